package com.example.appdemo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.MessageData;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.widget.dialog.tip.EsCustomMessageDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The bottom navigation bar of MainActivity. Each button shows its fragment, made from its ARouter
 * route, in the container given to setup; the quote button shows the fragment of the plate chosen
 * in the quote plate (quote, funds or option). Without a trade account the trade button opens the
 * login, which shows the trade page once logged in.
 */
public class EsNavFragment extends Fragment implements View.OnClickListener {
    public static final int NAV_CHOSEN = 0;
    public static final int NAV_QUOTE = 1;
    public static final int NAV_NEWS = 2;
    public static final int NAV_TRADE = 3;

    static final String ROUTE_CHOSEN = "/quote/chosenFragment";
    static final String ROUTE_QUOTE = "/quote/quoteFragment";
    static final String ROUTE_FUNDS = "/quote/fundsFragment";
    static final String ROUTE_OPTION = "/quote/optionFragment";
    static final String ROUTE_NEWS = "/common/newsFragment";
    static final String ROUTE_TRADE = "/trade/tradeFragment";

    private final Map<String, Fragment> mFragments = new HashMap<>();
    private final TextView[] mButtons = new TextView[4];
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private NavClickListener mNavClickListener;
    private int mCurrentNav = -1;
    private String mCurrentRoute;
    // The fragment the quote button shows, following the plate events.
    private String mQuoteRoute = ROUTE_QUOTE;

    public interface NavClickListener {
        void onNavClickListener(int flag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_es_nav, container, false);
        mButtons[NAV_CHOSEN] = view.findViewById(R.id.es_nav_chosen);
        mButtons[NAV_QUOTE] = view.findViewById(R.id.es_nav_quote);
        mButtons[NAV_NEWS] = view.findViewById(R.id.es_nav_news);
        mButtons[NAV_TRADE] = view.findViewById(R.id.es_nav_trade);
        for (TextView button : mButtons) {
            button.setOnClickListener(this);
        }
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void setNavClickListener(NavClickListener listener) {
        mNavClickListener = listener;
    }

    /**
     * Keeps the manager and container the fragments go to and shows the quote page.
     */
    public void setup(FragmentManager fragmentManager, int containerId, Context context) {
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
        checkTradeFragment();
        select(NAV_QUOTE);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mButtons.length; i++) {
            if (mButtons[i] == v) {
                select(i);
            }
        }
    }

    private void select(int nav) {
        if (nav == NAV_TRADE && EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            // the login first; once logged in it shows the trade page (location 13: event 3)
            EsUIApi.startLoginActivity(13);
            return;
        }
        mCurrentNav = nav;
        switch (nav) {
            case NAV_CHOSEN:
                showFragment(ROUTE_CHOSEN);
                break;
            case NAV_NEWS:
                showFragment(ROUTE_NEWS);
                break;
            case NAV_TRADE:
                showFragment(ROUTE_TRADE);
                break;
            default:
                showFragment(mQuoteRoute);
                break;
        }
        changeMode();
        if (mNavClickListener != null) {
            mNavClickListener.onNavClickListener(nav);
        }
    }

    /**
     * Shows the fragment of the route, made once, and hides the one shown before.
     */
    private void showFragment(String route) {
        if (route.equals(mCurrentRoute) || mFragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment current = mFragments.get(mCurrentRoute);
        if (current != null) {
            transaction.hide(current);
        }
        Fragment fragment = mFragments.get(route);
        if (fragment == null) {
            fragment = (Fragment) ARouter.getInstance().build(route).navigation();
            mFragments.put(route, fragment);
            transaction.add(mContainerId, fragment, route);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        mCurrentRoute = route;
    }

    /**
     * The route of the fragment now shown.
     */
    String getCurrentRoute() {
        return mCurrentRoute;
    }

    /**
     * Colours the buttons with the current skin, the selected one in the theme colour.
     */
    public void changeMode() {
        for (int i = 0; i < mButtons.length; i++) {
            if (mButtons[i] == null) {
                continue;
            }
            EsSkinEngine.getInstance().setTextColor(mButtons[i], i == mCurrentNav
                    ? com.zenbenia.ui.R.color.es_theme_color_text_quote_blue
                    : com.zenbenia.ui.R.color.es_theme_color_text_main_color);
        }
    }

    /**
     * The trade button shows only when the package holds trade.
     */
    public void checkTradeFragment() {
        if (mButtons[NAV_TRADE] != null) {
            mButtons[NAV_TRADE].setVisibility(EsDataApi.isContainTrade() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Goes to the trade page; the trade fragment takes the contract from event 3 itself.
     */
    public void showTradeFragment(String contractNo, int exchangeNo) {
        select(NAV_TRADE);
    }

    public void showReceiveUnReadMessageByDialog(Object data) {
        if (data instanceof MessageData && getActivity() != null) {
            new EsCustomMessageDialog(getActivity(), (MessageData) data).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EsEventMessage message) {
        // The quote plate names the page of the chosen plate: 24 quote, 23 option, 27 funds.
        switch (message.getAction()) {
            case 24:
                mQuoteRoute = ROUTE_QUOTE;
                break;
            case 23:
                mQuoteRoute = ROUTE_OPTION;
                break;
            case 27:
                mQuoteRoute = ROUTE_FUNDS;
                break;
            default:
                return;
        }
        select(NAV_QUOTE);
    }
}
