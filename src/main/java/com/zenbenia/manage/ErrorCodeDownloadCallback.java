/*
 * Handles the result of the OSS get-object request that ErrorCodeManager starts. When the object's
 * MD5 differs from the saved one, it writes the body over the cached JSON file and saves the new
 * MD5. In every outcome it then hands control back to the manager's loadErrorCodes, which reads
 * whatever file is on disk.
 */
package com.zenbenia.manage;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.zenbenia.data.util.EsLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class ErrorCodeDownloadCallback implements OSSCompletedCallback {
    final ErrorCodeManager owner;

    ErrorCodeDownloadCallback(ErrorCodeManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(OSSRequest ossRequest, OSSResult ossResult) {
        GetObjectResult getObjectResult = (GetObjectResult) ossResult;
        int statusCode = getObjectResult.getStatusCode();
        // A non-200 status skips the write, so the previous cached file, if any, is what gets
        // loaded below.
        if (statusCode == 200) {
            String hashCode = owner.getHashCode(owner.type);
            String currentHashCode = getObjectResult.getMetadata().getContentMD5();

            if (!hashCode.equals(currentHashCode)) {
                InputStream is = getObjectResult.getObjectContent();
                byte[] buffer = new byte[2048];
                int len;
                FileOutputStream outstream = null;
                try {
                    outstream = new FileOutputStream(owner.filePath);
                    while ((len = is.read(buffer)) != -1) {
                        outstream.write(buffer, 0, len);
                    }
                    outstream.flush();
                    outstream.close();

                    // The MD5 is saved only after the stream is flushed and closed, so an
                    // IOException during the write leaves the old MD5 in place and the next head
                    // check still sees a mismatch.
                    owner.saveHashCode(currentHashCode, owner.type);
                } catch (IOException e) {
                    EsLog.e("ErrorCodeManager", "getOssFile onSuccess", e);
                }
            }
        }

        owner.loadErrorCodes();
    }

    @Override
    public final void onFailure(OSSRequest ossRequest, ClientException clientException, ServiceException serviceException) {
        // A failed download still loads the existing cache; if that fails, the manager's retry
        // count decides whether to check again.
        owner.loadErrorCodes();
        EsLog.e("ErrorCodeManager", "getOssFile onFailure", serviceException);
    }
}
