/*
 * Bridges the account-opening SDK's result callback to an Android Handler: each cfmmcBack call
 * packs the code and result string into a Bundle on a what=10 Message and posts it. One static
 * instance is shared, it is Serializable so it can travel as an Intent extra, and it keeps the
 * Handler passed on the first getInstance call; later arguments are ignored.
 */
package io.dcloud.uniplugin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cfmmc.app.cfmmckh.handle.CfmmcCallback;

import java.io.Serializable;

public class MyCallback implements CfmmcCallback, Serializable {
    private static MyCallback callback;
    private int code;
    private int jsonArray;
    private static Handler handler;

    public static MyCallback getInstance(Handler handler1) {
        if (callback == null) {
            callback = new MyCallback();
            handler = handler1;
        }
        return callback;
    }

    @Override
    public void cfmmcBack(int code, String result) {
        Log.e("callback", "开户云返回码：" + code + "  返回值：" + result);
        Message message = new Message();
        message.what = 10;

        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("jsonArray", result);

        message.setData(bundle);

        handler.sendMessage(message);
    }

    public int getCode() {
        return code;
    }

    public int getJsonArray() {
        return jsonArray;
    }


}
