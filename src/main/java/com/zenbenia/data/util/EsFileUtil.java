/*
 * Packs a folder into a zip file, unpacks a zip stream into a directory, deletes files and reads a
 * whole file into memory. ZipFolder passes the folder's parent path and the folder's own name to
 * the recursive addToZip, so every entry name starts with the folder name. doDecompress checks
 * each entry with isInsideDir, creates parent folders with ensureParentDir and copies file entries
 * with writeStreamToFile, closing the stream it was given.
 */
package com.zenbenia.data.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 提供ZipList打包和写文件工具方法的工具方法类
 *
 */

public class EsFileUtil {
    /**
     * Chunk size in bytes for writeStreamToFile; addToZip and getFileBytes use their own 4096-byte
     * buffers.
     */
    public static final int DEFAULT_BUFF_SIZE = 1024;

    //要压缩文件夹的路径sourceFolderPath
    //要生成的zip文件zipPath
    public static void ZipFolder(String sourceFolderPath, String zipPath)
            throws IOException {
        //创建ZIP  
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath));
        //创建文件
        File sourceFile = new File(sourceFolderPath);
        //压缩  
        addToZip(sourceFile.getParent() + File.separator, sourceFile.getName(), zip);
        //完成和关闭  
        zip.finish();
        // finish writes the trailing zip directory before close releases the file; for
        // sourceFolderPath "/data/a" the entries are named "a/..." because addToZip got "/data/"
        // as its base path.
        zip.close();
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first; the added separator
     * keeps "/out/ab" from counting as inside "/out/a".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

    /**
     * Creates any missing ancestors of file but never file itself; does nothing when the parent
     * already exists.
     */
    private static void ensureParentDir(File file) {
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            ensureParentDir(parentFile);
            parentFile.mkdirs();
        }
    }

    /**
     * 将zip输入流文件写入到目标文件
     *
     * @param targetFile 写入的目标文件
     * @param zipInputStream zip文件输入流
     * @throws IOException IO异常
     */
    private static void writeStreamToFile(File targetFile, ZipInputStream zipInputStream) throws IOException {
        BufferedOutputStream dest = new BufferedOutputStream(
                new FileOutputStream(targetFile));
        int count;
        byte data[] = new byte[DEFAULT_BUFF_SIZE];
        // read returns -1 at the end of the current entry, not of the archive, so the caller can
        // move on with getNextEntry; only dest is closed here.
        while ((count = zipInputStream.read(data, 0, DEFAULT_BUFF_SIZE))
                != -1) {
            dest.write(data, 0, count);
        }
        dest.close();
    }

    /**
     * An entry is named by srcFile, which is the path relative to path, so folder structure is
     * kept. For example, "b/sub/y.txt" stays entry "b/sub/y.txt".
     */
    private static void addToZip(String path, String srcFile, ZipOutputStream zip)
            throws IOException {
        if (zip == null) {
            return;
        }

        File file = new File(path + srcFile);
        if (file.isFile()) {
            ZipEntry entry = new ZipEntry(srcFile);
            FileInputStream fi = new FileInputStream(file);
            zip.putNextEntry(entry);

            int len;
            byte[] buffer = new byte[4096];

            try {
                while ((len = fi.read(buffer)) != -1) {
                    zip.write(buffer, 0, len);
                }
            } finally {
                fi.close();
            }
            zip.closeEntry();
        } else {
            String fileList[] = file.list();

            //if file list is empty
            if (fileList.length <= 0) {
                // An empty folder has no file entries to carry it, so it gets its own entry ending
                // in the separator and survives unpacking.
                zip.putNextEntry(new ZipEntry(srcFile + File.separator));
                zip.closeEntry();
            }

            //if file list is not empty
            for (int i = 0; i < fileList.length; i++) {
                addToZip(path, srcFile + "/" + fileList[i], zip);
            }
        }
    }

    /**
     * 删除指定的文件
     *
     * @param file 需要删除的文件
     * @return 是否删除成功
     * true：删除成功 ；false：删除失败
     */
    public static boolean deleteFile(File file) {
        // Returns false when nothing exists at the path; otherwise returns the result of delete,
        // which is false for a non-empty directory.
        if (!file.isFile() && !file.exists()) {
            return false;
        }
        return file.delete();
    }

    public static boolean deleteFile(String filePath) {
        return deleteFile(new File(filePath));
    }

    /**
     * 解压输入流中的文件到目标文件中
     *
     * @param targetFile 解压到的目标文件目录
     * @param zipInput 包含zip的输入流
     * @return 是否解压成功
     */
    public static boolean doDecompress(File targetFile, ZipInputStream zipInput) {
        ZipEntry entry = null;
        String entryName;
        try {
            while ((entry = zipInput.getNextEntry()) != null) {
                entryName = entry.getName();
                // Entries with "__MACOSX" anywhere in their name are skipped and not written.
                if (entryName.contains("__MACOSX")) {
                    continue;
                }
                String outFileString = targetFile.getPath() + File.separator
                        + entryName;
                File temp = new File(outFileString);
                // An entry like "../x.txt" resolves outside targetFile; the exception is caught
                // below, so the method returns false and files already written stay on disk.
                if (!isInsideDir(targetFile, temp)) {
                    throw new IOException("Entry is outside of the target dir: " + entryName);
                }
                ensureParentDir(temp);
                if (entry.isDirectory()) {
                    temp.mkdirs();
                } else {
                    writeStreamToFile(temp, zipInput);
                }
                zipInput.closeEntry();
            }
            zipInput.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipInput != null) {
                try {
                    zipInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the file in 4096-byte chunks into memory and returns all of it, or an empty array for
     * an empty file; open and read errors propagate, while close errors are ignored.
     */
    public static byte[] getFileBytes(File file) throws IOException {
        ByteArrayOutputStream bos = null;
        InputStream in = null;
        try {
            byte[] buffer = new byte[4096];
            bos = new ByteArrayOutputStream();
            in = new FileInputStream(file);
            int n = 0;
            while ((n = in.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            return bos.toByteArray();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    //ignore
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    // ignore
                }
            }
        }
    }
}
