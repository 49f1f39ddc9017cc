/*
 * Builds a Runnable that posts a request, reads an AES-encrypted response, decrypts it with the
 * handler's key and IV, and writes the status, message and parsed formulas into the handler's
 * ApiResult. Construction only builds the task, and the network call happens when the caller
 * invokes task.run(), on that caller's thread. The payload is either form-encoded pairs from a map
 * or a raw body string, and a non-empty body also sets a JSON content type. doPost performs the
 * exchange and returns an HttpResponse, and the task branches on its status code: 200 goes through
 * decryption and JSON parsing, while any other code copies the error text and code into the
 * result.
 */
package org.veltarel.net;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpPostTask {
    /**
     * Set by buildTask, which the constructor always calls.
     */
    public Runnable task;

    public HttpPostTask(String url, final String body, final Map<String, String> headers, final ResponseHandler handler) {
        // Passing null form data makes the body string the request payload.
        buildTask(url, null, body, headers, handler);
    }

    /**
     * A non-null data map takes precedence over body as the payload, but the content type depends
     * on body alone. The handler must be a BytesResponseHandler, because both outcome branches
     * cast it to that type.
     */
    public final void buildTask(String url, final Map<String, String> data, final String body, final Map<String, String> headers, final ResponseHandler handler) {
        task = new Runnable() {
            @Override
            public void run() {
                //1.组装参数
                String requestData = null;
                // Example: a map holding a=1 and b="x y" becomes "a=1&b=x+y". Ampersands go only
                // between pairs, and the pair order follows the map's iteration order.
                if (data != null) {
                    StringBuilder sbParams = new StringBuilder();
                    try {
                        boolean bFirstParam = true;
                        for (Map.Entry<String, String> entry : data.entrySet()) {
                            if (bFirstParam) {
                                bFirstParam = false;
                            } else {
                                sbParams.append("&");
                            }
                            sbParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                            sbParams.append("=");
                            sbParams.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                        }
                        requestData = sbParams.toString();
                    } catch (UnsupportedEncodingException ex) {

                    }
                } else {
                    // A null or empty body leaves requestData null, so doPost writes no request
                    // body.
                    if (!TextUtils.isEmpty(body))
                        requestData = body;
                }
                //2.组装HTTP contentType
                String contentType = null;
                if (!TextUtils.isEmpty(body))
                    contentType = "application/json;charset=utf-8";
                //3.执行Http操作
                HttpResponse response = doPost(url, headers, requestData, contentType);
                //4.返回执行结果
                if (response.statusCode == 200) {
                    // The whole body is read into memory in 1 KB chunks, because AES-CBC with
                    // padding needs the complete ciphertext in doFinal.
                    InputStream in = response.bodyStream;
                    byte[] encrypted = null;
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        out.close();
                        in.close();
                        encrypted = out.toByteArray();
                    } catch (Exception ex) {

                    }
                    ResponseHandler.BytesResponseHandler bytesHandler = (ResponseHandler.BytesResponseHandler) handler;
                    try {
                        // The response body is encrypted with the AES key and IV sent with the request
                        byte[] decrypted = null;
                        try {
                            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(bytesHandler.aesKey, "AES"), new IvParameterSpec(bytesHandler.aesIv));
                            decrypted = cipher.doFinal(encrypted);
                        } catch (Exception ex) {

                        }
                        // The decrypted bytes are decoded with the platform default charset. They
                        // must hold "status" and "message", or getInt and getString throw, and the
                        // catch below then sets the status to -1.
                        JSONObject json = new JSONObject(new String(decrypted));
                        int status = json.getInt("status");
                        String message = json.getString("message");
                        ApiResult result = bytesHandler.result;
                        result.message = message;
                        result.status = status;
                        // Only status 1000 gets its "data" parsed. That field is a string that
                        // itself holds a JSON array, hence the second parse. Other statuses keep
                        // the server's status and message, and data stays null.
                        if (status == 1000) {
                            JSONArray array = new JSONArray(json.getString("data"));
                            // An empty array also leaves result.data null, the same as a status
                            // other than 1000.
                            if (array.length() > 0) {
                                ArrayList<IndicatorFormula> list = new ArrayList<>();
                                bytesHandler.result.data = list;
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = (JSONObject) array.get(i);
                                    // The value is discarded, but getString still throws when an
                                    // item lacks indicatorId, and that fails the whole result.
                                    item.getString("indicatorId");
                                    String formulaText = item.getString("formula");
                                    int firstActivateFlag = item.getInt("firstActivateFlag");
                                    IndicatorFormula formula = new IndicatorFormula();
                                    formula.formula = formulaText;
                                    formula.firstActivateFlag = firstActivateFlag;
                                    list.add(formula);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // The list may already be attached and partly filled when this runs, since
                        // it is set before the loop.
                        ex.printStackTrace();
                        bytesHandler.result.message = ex.getMessage();
                        bytesHandler.result.status = -1;
                    }
                } else {
                    String errMsg;
                    // doPost sets bodyStream only for 200, so the text here comes from
                    // errorStream. When the connection itself failed, error holds the exception
                    // and statusCode stays 0, which becomes the result's status.
                    InputStream in = response.bodyStream;
                    if (in == null)
                        in = response.errorStream;
                    if (in != null)
                        errMsg = ResponseHandler.readString(in);
                    else if (response.error != null)
                        errMsg = response.error.getMessage();
                    else
                        errMsg = "";
                    ApiResult result = ((ResponseHandler.BytesResponseHandler) handler).result;
                    result.message = errMsg;
                    result.status = response.statusCode;
                }
            }
        };
    }

    /**
     * Always returns a non-null HttpResponse. On success it carries the status code and streams,
     * and on any exception it is a new response holding only the error.
     */
    private HttpResponse doPost(String url, Map<String, String> headers, String data, String contentType) {
        HttpURLConnection connection = null;
        HttpResponse httpResponse = null;
        try {
            URL urlObject = new URL(url);
            connection = (HttpURLConnection) urlObject.openConnection();
            int timeoutMillis = 10 * 1000;
            connection.setConnectTimeout(timeoutMillis);
            // The connect timeout is 10 s and the read timeout is 15 s, each in milliseconds.
            connection.setReadTimeout(15 * 1000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);

            if (!TextUtils.isEmpty(contentType))
                connection.setRequestProperty("Content-Type", contentType);

            if (headers == null)
                headers = new HashMap<>();
            // When the caller passed a map, this header is added to that same map and remains
            // there after the call.
            headers.put("version", "1.2.0");
            for (String name : headers.keySet())
                connection.setRequestProperty(name, headers.get(name));
            connection.connect();

            if (!TextUtils.isEmpty(data)) {
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                writer.write(data);
                writer.close();
            }
            httpResponse = new HttpResponse();
            // Reading the response code completes sending the request and reads the status line
            // from the server.
            httpResponse.statusCode = connection.getResponseCode();
            connection.getContentLength();
            httpResponse.errorStream = connection.getErrorStream();
            // The input stream is opened only for 200 and stays open for the task to read; the
            // connection is disconnected only on failure.
            if (httpResponse.statusCode == 200)
                httpResponse.bodyStream = connection.getInputStream();
        } catch (Exception ex) {
            if (connection != null)
                connection.disconnect();
            ex.printStackTrace();

            httpResponse = new HttpResponse();
            httpResponse.error = ex;
        }
        return httpResponse;
    }

}
