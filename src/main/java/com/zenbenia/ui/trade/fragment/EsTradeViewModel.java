/*
 * Holds the trade screen's toolbar state plus a snapshot of trade display settings read from
 * EsSettingApi at construction. Both constructors end in initData, which loads the settings and
 * builds the toolbar. The title shows the current login account, or a connection-failure text when
 * notifyStatusChanged finds that account cannot trade.
 */
package com.zenbenia.ui.trade.fragment;

import android.app.Application;
import android.content.Context;

import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.dm.EsNetStateNotification;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.model.EsToolbarViewModel;
import com.zenbenia.ui.setting.EsSettingApi;

import me.goldze.mvvmhabit.base.BaseModel;

import org.greenrobot.eventbus.EventBus;

public class EsTradeViewModel extends EsToolbarViewModel {
    private final Context mContext;


    public static final int THREE_KEY_ORDER_STYLE_KEY = 1;
    public static final int TRADITION_ORDER_STYLE_KEY = 2;

    public int mTradeOrderStyles = THREE_KEY_ORDER_STYLE_KEY;
    /**
     * These three read EsSettingApi in field initializers, which run before initData; the literal
     * defaults on the other setting fields are always overwritten by initData.
     */
    public int mTradeHedge = EsSettingApi.getTradeHedgeType();
    public int mMatchListDetails = EsSettingApi.getTradeOrderDetails();
    public int mAddFavoriteAuto = EsSettingApi.getTradeAddFavoriteAuto();
    public int mExceedPrice = 1;
    public int mUpAndDownStyle = 1;
    public int mMarketPrice = 1;
    public int isCareMode = 0;

    public EsTradeViewModel(Application application, BaseModel model) {
        super(application, model);
        mContext = application;

        initData();
    }

    public EsTradeViewModel(Application application) {
        this(application, null);
    }

    private void initData() {
        mTradeOrderStyles = EsSettingApi.getTradeOrderStyles();
        mExceedPrice = EsSettingApi.getTradeExceedBenchmarkPrice();
        mUpAndDownStyle = EsSettingApi.getSystemChangeColorStyle();
        mMarketPrice = EsSettingApi.getTradeMarketPrice();
        isCareMode = EsSettingApi.getSystemElderlyOriented();

        initToolbar();
    }

    public void initToolbar() {
        // 标题栏
        refreshTitle();
        setRightIcon(1, R.string.es_icon_toolbar_setting);
        setRightIcon(2, R.string.es_icon_refresh);
        setLeftIcon(1, R.string.es_icon_click_order);
        setLeftIcon(2, R.string.es_icon_kline);
        setExpendIconVisible(true);
    }

    @Override
    protected void rightFirstIconOnClick() {
        // Both first-icon handlers post an identical EsEventMessage(1, 2), so a subscriber cannot
        // tell from the message which side was tapped.
        EventBus.getDefault().post(new EsEventMessage(1, 2));
    }

    @Override
    protected void leftFirstIconOnClick() {
        EventBus.getDefault().post(new EsEventMessage(1, 2));
    }

    /**
     * 设置标题栏文字
     */
    public void refreshTitle() {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        // With no current account the title falls back to the trade tab name; otherwise user 1001
        // at company X with address type Y reads 1001（X Y）.
        String titleStr = mContext.getString(R.string.es_main_tab_name_trade);
        if (account != null) {
            // 有当前账号时显示登录的账号，格式为“账号（公司 地址类型）”
            titleStr = account.getUserNo() + "（" + account.getCompanyName()
                    + " " + account.getAddrTypeName() + "）";
        }

        setTitleText(titleStr);
    }

    /**
     * 判断某账号是否是当前登录账号
     */
    public boolean isCurrentAccount(String companyNo, String userNo, String adrTypeNo) {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        // All three identifiers must match the current account; with no current account the result
        // is false.
        return account != null
                && account.getUserNo().equals(userNo)
                && account.getCompanyNo().equals(companyNo)
                && account.getAddrTypeNo().equals(adrTypeNo);
    }

    /**
     * 通知状态改变， 需要确保当前账号是EsLoginAccountData.getInstance().getCurrentAccount
     * @param mContext 是否需要connectFailStrRes
     */
    public void notifyStatusChanged(Context mContext) {
        // 判断connect,login
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        // The parameter mContext shadows the field, so the failure text comes from the caller's
        // context and is skipped when that context is null, leaving the previous title.
        EsNetStateNotification netStateNotification = EsNetStateNotification.getInstance();
        boolean canTrade = netStateNotification.isAccountCanTrade(account);

        if (!canTrade) {
            if (mContext != null) {
                setTitleText(mContext.getString(R.string.es_trade_connect_fail));
            }
        } else {
            // When trading is possible, refreshTitle replaces any earlier failure text with the
            // account title.
            refreshTitle();
        }
    }
}
