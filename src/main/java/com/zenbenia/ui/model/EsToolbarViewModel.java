/*
 * Toolbar view model whose public observable fields drive a bound layout: a title, three left and
 * three right icon slots (each a glyph string plus a visibility), and an optional expand icon. The
 * click listeners forward to empty protected hooks, so a subclass supplies the behaviour of each
 * slot. It also manages two badges on one icon view: a dot and a number that counts the current
 * account's active strategy orders. Call setRedDot first, because it creates both badges, and
 * updateBadgeViewStrategyNum and setMessageBadgeView use them without a null check.
 * addPositionContracts can also copy the account's position contracts into the default favorites
 * list.
 */
package com.zenbenia.ui.model;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.EsBadgeView;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Generic over the model type so that subclasses can pass their own BaseModel through to
 * BaseViewModel; the one-argument constructor passes a null model.
 */
public class EsToolbarViewModel<M extends BaseModel> extends BaseViewModel<M> {
    public EsToolbarViewModel(Application application, M m) {
        super(application, m);
    }

    public EsToolbarViewModel(Application application) {
        this(application, null);
    }

    /**
     * Starts as an empty string rather than null, so the bound title has text before setTitleText
     * is called.
     */
    public ObservableField<String> titleText = new ObservableField<>("");

    public ObservableField<String> leftFirstIcon = new ObservableField<>();
    /**
     * All slot visibilities start as GONE, so a slot stays hidden until setLeftIcon or
     * setRightIcon fills it.
     */
    public ObservableInt leftFirstIconVisibleObservable = new ObservableInt(View.GONE);
    public ObservableField<String> leftSecondIcon = new ObservableField<>();
    public ObservableInt leftSecondIconVisibleObservable = new ObservableInt(View.GONE);
    public ObservableField<String> leftThirdIcon = new ObservableField<>();
    public ObservableInt leftThirdIconVisibleObservable = new ObservableInt(View.GONE);

    public ObservableField<String> rightFirstIcon = new ObservableField<>();
    public ObservableInt rightFirstIconVisibleObservable = new ObservableInt(View.GONE);
    public ObservableField<String> rightSecondIcon = new ObservableField<>();
    public ObservableInt rightSecondIconVisibleObservable = new ObservableInt(View.GONE);
    public ObservableField<String> rightThirdIcon = new ObservableField<>();
    public ObservableInt rightThirdIconVisibleObservable = new ObservableInt(View.GONE);

    public ObservableInt expendIconVisibleObservable = new ObservableInt(View.GONE);

    public void setTitleText(String titleStr) {
        titleText.set(titleStr);
    }

    /**
     * leftLocation is 1, 2 or 3 from the outside in, and any other value changes nothing. The slot
     * receives the text of the string resource, not the resource id, so leftNameId must name a
     * string resource that holds the icon's glyph text.
     */
    public void setLeftIcon(int leftLocation, int leftNameId) {
        // Visibility is set before the text, and no public method sets a slot back to GONE once it
        // has been shown.
        setLeftIconVisible(leftLocation, View.VISIBLE);
        String strDrawableName = getApplication().getString(leftNameId);
        switch (leftLocation) {
            case 1:
                leftFirstIcon.set(strDrawableName);
                break;
            case 2:
                leftSecondIcon.set(strDrawableName);
                break;
            case 3:
                leftThirdIcon.set(strDrawableName);
                break;
        }
    }

    private void setLeftIconVisible(int leftLocation, int visibility) {
        switch (leftLocation) {
            case 1:
                leftFirstIconVisibleObservable.set(visibility);
                break;
            case 2:
                leftSecondIconVisibleObservable.set(visibility);
                break;
            case 3:
                leftThirdIconVisibleObservable.set(visibility);
                break;
        }
    }

    /**
     * Mirrors setLeftIcon for the right-hand slots and follows the same 1 to 3 rule for
     * rightLocation.
     */
    public void setRightIcon(int rightLocation, int rightNameId) {
        setRightIconVisible(rightLocation, View.VISIBLE);
        String  strDrawableName = getApplication().getString(rightNameId);
        switch (rightLocation) {
            case 1:
                rightFirstIcon.set(strDrawableName);
                break;
            case 2:
                rightSecondIcon.set(strDrawableName);
                break;
            case 3:
                rightThirdIcon.set(strDrawableName);
                break;
        }
    }

    private void setRightIconVisible(int rightLocation, int visibility) {
        switch (rightLocation) {
            case 1:
                rightFirstIconVisibleObservable.set(visibility);
                break;
            case 2:
                rightSecondIconVisibleObservable.set(visibility);
                break;
            case 3:
                rightThirdIconVisibleObservable.set(visibility);
                break;
        }
    }

    public void setExpendIconVisible(boolean isExpendIconVisible) {
        expendIconVisibleObservable.set(isExpendIconVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty hooks for subclasses to override; each one is reached only through the matching
     * listener field further down.
     */
    protected void leftFirstIconOnClick() {}
    protected void leftSecondIconOnClick() {}
    protected void leftThirdIconOnClick() {}
    protected void rightFirstIconOnClick() {
    }
    protected void rightSecondOnClick() {

    }
    protected void rightThirdIconOnClick() {

    }

    /**
     * The back action closes the page through BaseViewModel.finish().
     */
    public final BindingCommand backOnClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public View.OnClickListener leftFirstIconOnClick = view -> leftFirstIconOnClick();
    public View.OnClickListener leftSecondIconOnClick = view -> leftSecondIconOnClick();
    public View.OnClickListener leftThirdIconOnClick = view -> leftThirdIconOnClick();

    public View.OnClickListener rightFirstIconOnClick = view -> rightFirstIconOnClick();
    /**
     * This listener calls rightSecondOnClick, so a subclass must override that exact name to
     * handle the second right icon.
     */
    public View.OnClickListener rightSecondIconOnClick = view -> rightSecondOnClick();
    public View.OnClickListener rightThirdIconOnClick = view -> rightThirdIconOnClick();

    public EsBadgeView mBadgeView;
    private EsBadgeView mBadgeViewNum;

    /**
     * Gives bindings a typed reference to this instance.
     */
    public EsToolbarViewModel toolbarViewModel = this;

    /**
     * Attaches both badges to the same icon view: a 20x20 dot in the top-right corner and a
     * numeric badge. It then hides the dot and sizes the numeric badge from the current strategy
     * count.
     */
    public void setRedDot(EsIconTextView rightFirstTextView, Context context) {
        mBadgeView = new EsBadgeView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.x20),
                context.getResources().getDimensionPixelSize(R.dimen.x20),
                Gravity.TOP | Gravity.RIGHT);

        mBadgeView.setTargetView(rightFirstTextView);
        mBadgeView.setLayoutParams(layoutParams);
        mBadgeView.setHideOnNull(false);
        mBadgeView.setBackground(10, EsSkinEngine.getInstance().getColor(R.color.es_badge_view_message_notice));
        mBadgeView.setBadgeMargin(5);

        mBadgeViewNum = new EsBadgeView(context);

        mBadgeViewNum.setTargetView(rightFirstTextView);
        mBadgeViewNum.setHideOnNull(false);
        mBadgeViewNum.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_badgeview_num));
        mBadgeViewNum.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_priceUpColor));
        // Passing 0 here, which is View.VISIBLE, does not equal View.GONE, so the strategy count
        // is really queried. The second argument GONE means the dot stays hidden when there are no
        // strategies.
        updateBadgeViewStrategyNum(0, View.GONE, rightFirstTextView, context);
        setMessageBadgeView(View.GONE);
    }

    /**
     * The first argument is only compared with View.GONE: GONE hides the numeric badge and returns
     * early, and any other value refreshes it. Sizes by count: 7 gives 51x53 and shows 7, 42 gives
     * 70x58 and shows 42, and 150 gives 70x58 and shows the text 99+.
     */
    public void updateBadgeViewStrategyNum(int noNeedStragegyNum, int messageBadgeViewVisiable, EsIconTextView esIconTextView, Context context) {
        if (noNeedStragegyNum == View.GONE) {
            mBadgeViewNum.setVisibility(View.GONE);
            return;
        }

        int strategyNum = queryStrategyNum();
        if (strategyNum > 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    context.getResources().getDimensionPixelSize(R.dimen.x70),
                    context.getResources().getDimensionPixelSize(R.dimen.x58),
                    Gravity.TOP | Gravity.RIGHT);

            if (strategyNum > 100) {
                mBadgeViewNum.setText("99+");
            } else {
                if (strategyNum < 10) {
                    layoutParams = new FrameLayout.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.x51),
                            context.getResources().getDimensionPixelSize(R.dimen.x53),
                            Gravity.TOP | Gravity.RIGHT);
                }
                mBadgeViewNum.setBadgeCount(strategyNum);
            }

            mBadgeViewNum.setLayoutParams(layoutParams);
            mBadgeViewNum.setBadgeMargin(0, 5, 5, 0);
            mBadgeViewNum.setPadding(0, 0, 0, 0);
            // The numeric badge appears only when the target view's text equals the settings-icon
            // string. It replaces the dot there, since the two badges share the same corner.
            if (context.getString(R.string.es_icon_toolbar_setting).equals(esIconTextView.getText().toString())) {
                if (mBadgeView.getVisibility() == View.VISIBLE) {
                    mBadgeView.setVisibility(View.GONE);
                }
                mBadgeViewNum.setVisibility(View.VISIBLE);
            } else {
                mBadgeViewNum.setVisibility(View.GONE);
            }
        } else {
            // With no active strategies, the numeric badge hides and the dot takes the visibility
            // passed as the second argument.
            mBadgeViewNum.setVisibility(View.GONE);
            if (messageBadgeViewVisiable == View.VISIBLE) {
                setMessageBadgeView(View.VISIBLE);
            } else {
                setMessageBadgeView(View.GONE);
            }

        }
    }

    /**
     * Counts the current account's orders whose strategy type is in one of the three groups and
     * whose state passes that group's check. Null orders and other strategy types are skipped, and
     * the result is 0 when nobody is logged in.
     */
    private int queryStrategyNum() {

        int num = 0;
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (loginAccount != null) {
            for (OrderData orderData : EsDataApi.getOrderData(loginAccount.getCompanyNo(), loginAccount.getUserNo(), loginAccount.getAddrTypeNo(), true, "")) {
                if (orderData == null) {
                    continue;
                }
                // The first and third groups use the stricter stop-loss/take-profit check, and the
                // second group uses the condition-order check.
                switch (orderData.getStrategyType()) {
                    case 'S':
                    case 'T':
                    case 'U': {
                        if (!judgeStopLpState(orderData.getOrderState())) {
                            continue;
                        }
                        ++num;
                        break;
                    }
                    case 'A':
                    case 'C':
                    case 'E':
                    case 'D': {
                        if (!judgeConditionState(orderData.getOrderState())) {
                            continue;
                        }
                        ++num;
                        break;
                    }
                    case 'L':
                    case 'O':
                    case 'P':
                    case 'B':
                    case 'F': {
                        if (!judgeStopLpState(orderData.getOrderState())) {
                            continue;
                        }
                        ++num;
                        break;
                    }
                    default:
                        break;
                }

            }
        }
        return num;
    }

    /**
     * The dot is forced to GONE whenever the numeric badge is visible and an account is logged in,
     * so the two never show together. Otherwise it takes the requested visibility.
     */
    public void setMessageBadgeView(int visiable) {
        if (mBadgeViewNum.getVisibility() == View.VISIBLE && EsLoginAccountData.getInstance().getCurrentAccount() != null) {
            mBadgeView.setVisibility(View.GONE);
        } else {
            mBadgeView.setVisibility(visiable);
        }
    }

    /**
     * Runs only when the auto-add-favorite setting returns 2 and an account is logged in. Each
     * summed position's contract number is then looked up as a quote contract and added to the
     * default favorites list.
     */
    public void addPositionContracts() {
        if (2 != EsSettingApi.getTradeAddFavoriteAuto()) {
            return;
        }
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (loginAccount == null) {
            return;
        }
        for (PositionData data : EsDataApi.getSumPositionData(loginAccount.getCompanyNo(), loginAccount.getUserNo(), loginAccount.getAddrTypeNo())) {
            Contract contract = EsDataApi.getQuoteContract(data.getContractNo());
            EsFavoriteListData.getInstance().addFavoriteContractToDefaultList(contract);
        }
    }

    //判断是否是条件单
    private boolean judgeConditionState(char state) {
        // Returns true for every state character except the six listed. The '\0' case also rejects
        // an order whose state was never set.
        if (state != 'H' &&
                state != 'M' &&
                state != 'B' &&
                state != '9' &&
                state != 'F' &&
                state != '\0') {

            return true;
        }
        return false;
    }

    //判断是否是止损止盈单
    private boolean judgeStopLpState(char state) {
        // Same as judgeConditionState, but 'N' and 'S' are also rejected, so fewer
        // stop-loss/take-profit orders count as active.
        if (state != 'H' &&
                state != 'M' &&
                state != 'B' &&
                state != '9' &&
                state != 'F' &&
                state != 'N' &&
                state != 'S' &&
                state != '\0') {
            return true;
        }
        return false;
    }
}
