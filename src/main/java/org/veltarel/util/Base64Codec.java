/*
 * Converts between byte arrays and standard Base64 text by pumping data through Base64InputStream
 * or Base64OutputStream over in-memory streams, turning an IOException into a RuntimeException.
 */
package org.veltarel.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Codec {
    public static byte[] decodeBase64(String vStr) {
        // The text is turned into bytes with the platform charset, and Base64 uses only ASCII. A
        // character outside the alphabet other than CR or LF, a truncated group, or misplaced
        // padding makes the decoder throw, which surfaces as a RuntimeException.
        byte[] data = vStr.getBytes();
        ByteArrayInputStream sbs = new ByteArrayInputStream(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Base64InputStream b64is = new Base64InputStream(sbs);
            byte[] buffer = new byte[1024];
            int rd = 0;
            while ((rd = b64is.read(buffer)) != -1) {
                out.write(buffer, 0, rd);
            }
        } catch (IOException e) {
            throw new RuntimeException("Unexpected I/O error", e);
        } finally {
            try {
                sbs.close();
            } catch (Throwable t) {
            }
            try {
                out.close();
            } catch (Throwable t) {
            }
        }
        return out.toByteArray();
    }

    /**
     * lineMax 0 disables line breaks. Example: 4 input bytes give one full group and one
     * single-byte group, which is 8 characters ending in "==".
     */
    public static String encodeBase64(byte[] data) {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            //Wrap the output stream in an encoder without line breaks
            Base64OutputStream b64os = new Base64OutputStream(out, 0);
            byte[] buffer = new byte[1024];
            int read = 0;
            while ((read = bais.read(buffer)) != -1)
                b64os.write(buffer, 0, read);
            // write emits characters only after every third byte, so without this flush the last 1
            // or 2 bytes would never be encoded.
            b64os.flushGroup();
        } catch (IOException e) {
            //Should never happen
            throw new RuntimeException("Unexpected I/O error", e);
        } finally {
            try {
                bais.close();
            } catch (Throwable t) {
            }
            try {
                out.close();
            } catch (Throwable t) {
            }
        }
        return new String(out.toByteArray());
    }
}
