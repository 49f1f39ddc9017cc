/*
 * Singleton that stores the application Context and, in init, passes the same context to the
 * badge, login-account and quotation-header data singletons. init must run before getContext
 * returns anything but null, and each later call replaces the stored context.
 */
package com.zenbenia.ui.dm;

import android.content.Context;

import com.zenbenia.ui.dm.header.EsQuotationHeaderData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;

public class EsContextData {

    private Context mContext;

    private static volatile EsContextData instance = null;

    private EsContextData(){}

    public static EsContextData getInstance() {
        if(instance == null) {
            synchronized(EsLoginAccountData.class) {
                if(instance == null) {
                    instance = new EsContextData();
                }
            }
        }
        return instance;
    }

    public void init(Context context)
    {
        mContext = context;
        EsBadgeDataManger.getInstance().init(context);
        EsLoginAccountData.getInstance().init(context);
        EsQuotationHeaderData.getInstance().init(context);
    }

    public Context getContext()
    {
        return mContext;
    }
}
