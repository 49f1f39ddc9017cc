/*
 * Reads whole files into memory, deletes single files, and packs a file or folder tree into a zip
 * archive. ZipFolder splits the source path into its parent directory and its own name, then
 * ZipFiles recurses with the parent kept fixed. As a result, every entry name is relative to that
 * parent and starts with the folder's own name. File contents in both reading and zipping are
 * copied through a 4096-byte buffer.
 */
package com.zenbenia.ui.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class EsFileUtil {

    /***
     * 获取文件byte
     * @param file
     * @return
     * @throws IOException
     */
    public static byte[] getFileBytes(File file) throws IOException{

        // Both streams start as null so the finally block closes only those that were actually
        // opened; close failures are swallowed so they cannot replace the returned bytes or the
        // original exception.
        ByteArrayOutputStream bos = null;
        InputStream in = null;
        try {
            byte[] buf = new byte[4096];
            bos = new ByteArrayOutputStream();
            in = new FileInputStream(file);
            int len;
            // read returns -1 at end of file and fills only len bytes per pass, e.g. a 10000-byte
            // file is copied as 4096, 4096 and 1808 bytes.
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            return bos.toByteArray();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

    }

    /***
     * 删除文件
     * @param fileFullPath
     * @return
     */
    public static boolean deleteFile(String fileFullPath){

        File file = new File(fileFullPath);
        return deleteFile(file);
    }

    /***
     * 删除文件
     * @param file
     * @return
     */
    public static boolean deleteFile(File file) {
        // Returns false when nothing exists at the path, the same result as when delete itself
        // fails.
        if (file.isFile() || file.exists()) {
            return file.delete();
        }
        return false;
    }


    /**
     * 文件打包
     * @param folderPath folder path
     * @param zipFullPath zip target path
     * @throws Exception
     */
    public static void ZipFolder(String folderPath, String zipFullPath) throws Exception {  
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFullPath));//压缩包路径  
        File file = new File(folderPath);
        String fileName = file.getName();  
        String fileParent = file.getParent();
        // Example: folderPath "/sdcard/logs" gives parent "/sdcard" and name "logs", so entries
        // are named "logs/a.txt" rather than full paths.
        ZipFiles(fileParent+ File.separator, fileName, zos);//分别取出跟文件名和父目录，方便生成相对路径  
        // finish writes the archive's closing zip data while the file stream is still open.
        zos.finish();  
        zos.close();  
    }

    private static void ZipFiles(String folderPath, String fileName, ZipOutputStream zipOutputSteam) throws Exception {
        if (zipOutputSteam == null)
            return;
        // folderPath stays the fixed parent across recursion while fileName grows with each nested
        // level, so their join is the real location and fileName alone is the entry name.
        File file = new File(folderPath + fileName);//路径+文件名  
        if (file.isFile()) {  
            ZipEntry zipEntry = new ZipEntry(fileName);  
            FileInputStream inputStream = new FileInputStream(file);
            zipOutputSteam.putNextEntry(zipEntry);  
            int len;  
            byte[] buffer = new byte[4096];  
            while ((len = inputStream.read(buffer)) != -1) {
                zipOutputSteam.write(buffer, 0, len);  
            }
            inputStream.close();
            zipOutputSteam.closeEntry();
        }else {  
            String fileList[] = file.list();
            //没有子文件和压缩  
            if (fileList.length <= 0) {  
                // An empty directory produces no file entries, so an entry whose name ends in a
                // separator is written to keep the folder in the archive.
                ZipEntry zipEntry = new ZipEntry(fileName+File.separator);  
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();  
            }  
            //子文件和递归 
            for (int i = 0; i < fileList.length; i++) {
                // Children are joined with "/", the zip entry separator, e.g. "logs/sub/b.txt".
                ZipFiles(folderPath, fileName+"/"+fileList[i], zipOutputSteam);  
            }
        }  
    }

}
