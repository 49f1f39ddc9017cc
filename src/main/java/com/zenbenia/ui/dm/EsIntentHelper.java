/*
 * Holds back a navigation target until the user is logged in. A caller hands over an event, a
 * callback or an Intent, which runs at once if the matching login already holds. Otherwise the
 * target is parked in this singleton's fields and a login screen opens. The login flow later calls
 * tradeLoginSuccess or quoteLoginSuccess. Either one replays at most one parked target, preferring
 * the event, then the Intent, then the callback, and then drops the parked event, Intent and
 * context.
 */
package com.zenbenia.ui.dm;

import android.content.Context;
import android.content.Intent;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.AbstractEvent;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.quote.EstarLoginActivity;

import org.greenrobot.eventbus.EventBus;

public class EsIntentHelper {

    private AbstractEvent mEvent;
    private Intent mIntent;
    private Context mContext;
    private IntentCallback mCallback;

    private static volatile EsIntentHelper instance = null;

    public static EsIntentHelper getInstance() {
        if (instance == null) {
            synchronized (EsIntentHelper.class) {
                if (instance == null) {
                    instance = new EsIntentHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Trade login counts as done whenever EsLoginAccountData reports a current account.
     */
    public boolean isTradeLogin()
    {
        return EsLoginAccountData.getInstance().getCurrentAccount() != null;
    }

    public boolean isQuoteLogin()
    {
        return EsDataApi.isQuoteLogin();
    }

    public void goTargetWhenTradeLogin(Context context, AbstractEvent event)
    {
        if(null == event)
        {
            return;
        }

        if(isTradeLogin())
        {
            EventBus.getDefault().post(event);
        }
        else
        {
            mContext = context;
            mEvent = event;
            EsUIApi.startLoginActivity();
        }
    }

    public void goTargetWhenTradeLogin(Context context, IntentCallback callback)
    {
        if(null == callback)
        {
            return;
        }

        if(isTradeLogin())
        {
            callback.loginSuccess();
        }
        else
        {
            // No context is stored on this path, since replaying a callback needs none.
            mCallback = callback;
            EsUIApi.startLoginActivity();
        }
    }

    public void goTargetWhenQuoteLogin(Context context, Intent intent)
    {
        if(null == intent)
        {
            return;
        }

        if(isQuoteLogin())
        {
            context.startActivity(intent);
        }
        else
        {
            // The caller's context is kept so that the success method can later start the parked
            // Intent from it.
            mContext = context;
            mIntent = intent;
            context.startActivity(new Intent(context, EstarLoginActivity.class));
        }
    }

    /**
     * Replays only when trade login now holds. The callback is cleared before it runs, so a new
     * callback parked from inside it is kept.
     */
    public void tradeLoginSuccess()
    {
        if(isTradeLogin())
        {
            if(null != mEvent)
            {
                EventBus.getDefault().post(mEvent);
            }
            else if(null != mIntent)
            {
                mContext.startActivity(mIntent);
            }
            else if(null != mCallback)
            {
                IntentCallback callback = mCallback;
                mCallback = null;
                callback.loginSuccess();
            }
        }
        // These three are cleared even when login did not succeed, so a failed login drops them.
        // mCallback stays set unless it has just run.
        mContext = null;
        mEvent = null;
        mIntent = null;
    }

    /**
     * Same replay as tradeLoginSuccess, but gated on quote login. A parked Intent from
     * goTargetWhenQuoteLogin is started here.
     */
    public void quoteLoginSuccess()
    {
        if(isQuoteLogin())
        {
            if(null != mEvent)
            {
                EventBus.getDefault().post(mEvent);
            }
            else if(null != mIntent)
            {
                mContext.startActivity(mIntent);
            }
            else if(null != mCallback)
            {
                IntentCallback callback = mCallback;
                mCallback = null;
                callback.loginSuccess();
            }
        }
        mContext = null;
        mEvent = null;
        mIntent = null;
    }

    public interface IntentCallback
    {
        void loginSuccess();
    }
}
