/*
 * Declares the int-returning login, certificate-init and certificate-export operations that a
 * concrete configuration must supply. It also provides a static helper, shared with subclasses,
 * that copies a bundled asset into a given directory under the same file name.
 */
package com.zenbenia.data.util.guomi;

import android.content.Context;

import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.data.component.socket.SocketDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class AbstractGMConfig {

    protected abstract int login(TradeLogin tradeLogin);

    protected abstract int loginWithSocket(SocketDispatcher dispatcher,
                                           TradeLogin tradeLogin,
                                           AddrInfo addrInfo);

    protected abstract int initCertFiles(String rootCert, String clientCert, String clientKey);

    protected abstract int initCertFilesWithKey(String appKey, String key, String environment, String workPath);

    protected abstract int exportCertFiles(String rootCert, String clientCert, String clientKey);

    protected abstract int exportCertFilesWithKey(String appKey, String key, String environment, String workPath);


    /**
     * Held for subclasses; this class never assigns it, and the static helper takes its own
     * Context instead.
     */
    protected Context context;

    /**
     * 将 assets 中的文件复制到指定目录，目标文件已存在且大于10字节时不再复制。
     *
     * @return 复制是否成功
     */
    protected static boolean copyAssetToFile(Context context, String path, String fileName) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                // Creates any missing parent directories so that the createNewFile call below has
                // a place to go.
                file.mkdirs();
            }
            File rootCertFile = new File(file, fileName);
            if (!rootCertFile.exists()) {
                boolean newRootFile = rootCertFile.createNewFile();
                if (!newRootFile) {
                    return false;
                }
            } else if (rootCertFile.length() > 10) {
                // A file of 10 bytes or fewer counts as incomplete and is overwritten. For
                // example, a 4-byte file is recopied, while a 2048-byte file returns true without
                // reading the asset.
                return true;
            }

            // The asset is looked up by the same fileName used for the target, so the two names
            // must match.
            InputStream open = context.getAssets().open(fileName);
            FileOutputStream outputStream = new FileOutputStream(rootCertFile);
            int len;
            byte buf[] = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            while ((len = open.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();
            open.close();
            outputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
