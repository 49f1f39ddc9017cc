package com.zenbenia.data.util.error;

import android.content.Context;
import android.text.TextUtils;

import com.zenbenia.manage.EsBaseApi;

/**
 * Text of an error code of one of the APIs.
 */
public class EsErrorCode {

    /**
     * @param api      "QuoteApi", "GuoMi", or the trade address a trade error came from
     * @param code     the error code
     * @param srvText  the server's own text, used when no local text is known
     */
    public static String getErrorMessage(String api, int code, String srvText) {
        if ("GuoMi".equals(api)) {
            return GuoMiErrorCode.getErrorMessage(code);
        }
        Context context = EsBaseApi.getInstance().getContext();
        String message = "";
        if (context != null) {
            message = "QuoteApi".equals(api) ? ErrorMessageResolver.getErrorMessage(context, code)
                    : ErrorCodeMessages.getErrorMessage(context, code);
        }
        if (TextUtils.isEmpty(message)) {
            message = EsBaseApi.getInstance().getErrorCodeMap(String.valueOf(code));
        }
        if (TextUtils.isEmpty(message)) {
            message = srvText;
        }
        return message;
    }
}
