/*
 * Backs the favourites quote page. It loads the plate list and the chosen plate from
 * EsFavoriteListData, fills the inherited contract list for that plate, and maps the four toolbar
 * icons to screens or events. setPlateList must run before setData so that the plate id is set.
 * initToolbar sets the care-mode flag that the settings icon uses. getNameWidth sizes the name
 * column from the text-size setting and from the commodity names in the current list.
 */
package com.zenbenia.ui.quote.chosen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.bean.EsFavoriteListBean;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.quote.EsQuoteViewModel;
import com.zenbenia.ui.setting.EsSettingApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EsChosenViewModel extends EsQuoteViewModel {
    private static final String TAG = "EsChosenViewModel";

    /**
     * Host activity, set through setActivity and cleared in onDestroy; the multi-investment icon
     * does nothing while it is null.
     */
    private Activity mActivity;

    /**
     * True while the current plate has no contracts, so the empty page is shown.
     */
    public ObservableBoolean showDefaultPage = new ObservableBoolean(true);

    /**
     * Mirrors the last result of needWidthPlus.
     */
    public ObservableBoolean showWidthPlus = new ObservableBoolean(false);

    private List<EsFavoriteListBean> mPlateList = new ArrayList<>();

    // 选中的自选分类
    private String mChoosePlate = "";

    /**
     * Stays false until initToolbar reads the setting.
     */
    private boolean isCareMode = false;

    public EsChosenViewModel(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void initToolbar(String title) {
        // Left slots 1 and 2 are multi-investment and favourite settings; right slots 1 and 2 are
        // settings and search, matching the click handlers below.
        setLeftIcon(1, R.string.es_icon_multi_invest);
        setLeftIcon(2, R.string.es_icon_chosen_setting);

        setRightIcon(1, R.string.es_icon_toolbar_setting);
        setRightIcon(2, R.string.es_icon_chosen_search);

        setTitleText(title);

        isCareMode =  EsSettingApi.getSystemElderlyOriented() == 1;
    }

    public void setData() {
        // Uses whatever plate is chosen at call time; before setPlateList that is the empty
        // string.
        mContracts = EsFavoriteListData.getInstance().getContractListByPlate(mChoosePlate);
        // An empty list switches to the default page.
        showDefaultPage.set(mContracts.size() <= 0);
    }

    @Override
    public String getHeaderType() {
        return "future_header_setting";
    }

    @Override
    public List<EsMmkvBean> getHeaderListByPlate() {
        return EsQuoteHeaderSettings.getInstance().getFutureHeader(mContext, "chosen");
    }

    @Override
    protected void leftFirstIconOnClick() {
        // 多品种投资
        if (mActivity != null) {
            mActivity.startActivity(
                    new Intent(mActivity, EsFavoriteChosenModelActivity.class)
            );
        }
    }

    @Override
    protected void leftSecondIconOnClick() {
        // 自选设置
        if (isCareMode) {
            // Care mode opens the default-list editor, to match the default list used by the row
            // menu.
            EsUIApi.startFavoriteDefaultEditActivity();
        } else {
            EsUIApi.startFavoriteEditActivity();
        }
    }

    @Override
    protected void rightFirstIconOnClick() {
        // The event is posted on the default EventBus for a subscriber elsewhere to handle.
        EsEventMessage mMessage = new EsEventMessage(1, 2);
        EventBus.getDefault().post(mMessage);
    }

    @Override
    protected void rightSecondOnClick() {
        // 查询
        EsUIApi.startSearchActivity("EsChosenFragment");
    }

    @Override
    public void onDestroy() {
        // Drops the context and activity references before the base class is torn down.
        mContext = null;
        mActivity = null;

        super.onDestroy();
    }

    @Override
    public int getNameWidth() {
        // Text sizes 1 to 4 each map to a width, and any other value falls to the default. For
        // example, size 3 gives x418 when some commodity name is longer than three characters, and
        // x330 otherwise.
        mTextSizeType = EsSettingApi.getQuoteTextSize();
        if (needWidthPlus()) {
            switch (mTextSizeType) {
                case 1:
                    return (int) mContext.getResources().getDimension(R.dimen.x345);
                case 2:
                    return (int) mContext.getResources().getDimension(R.dimen.x380);
                case 3:
                    return (int) mContext.getResources().getDimension(R.dimen.x418);
                case 4:
                    return (int) mContext.getResources().getDimension(R.dimen.x460);
                default:
                    return (int) mContext.getResources().getDimension(R.dimen.x380);
            }
        } else {
            switch (mTextSizeType) {
                case 1:
                    return (int) mContext.getResources().getDimension(R.dimen.x235);
                case 2:
                    return (int) mContext.getResources().getDimension(R.dimen.x300);
                case 3:
                    return (int) mContext.getResources().getDimension(R.dimen.x330);
                case 4:
                    return (int) mContext.getResources().getDimension(R.dimen.x363);
                default:
                    return (int) mContext.getResources().getDimension(R.dimen.x272);
            }
        }
    }

    public boolean needWidthPlus() {
        // Scans until it finds the first commodity name longer than three characters, skipping
        // null contracts and commodities; an empty list returns false.
        for (Contract contract : mContracts) {
            if (contract == null) {
                continue;
            }

            Commodity commodity = contract.getCommodity();
            if (commodity == null) {
                continue;
            }

            String name = commodity.getCommodityName();
            //判断长度是否大于3
            if (!TextUtils.isEmpty(name) && name.length() > 3) {
                // Also updates showWidthPlus, so every call to getNameWidth keeps that flag in
                // step.
                showWidthPlus.set(true);
                return true;
            }
        }

        showWidthPlus.set(false);
        return false;
    }

    // 加载收藏列表，并且设置默认的自选分类
    public void setPlateList() {
        // The saved choice wins; if it is empty, the first plate's id is used; if there are no
        // plates, the choice stays empty.
        mPlateList = EsFavoriteListData.getInstance().getFavoriteBeanList();
        mChoosePlate = EsFavoriteListData.getInstance().getChoosePlate();
        if (TextUtils.isEmpty(mChoosePlate)) {
            if (mPlateList != null && mPlateList.size() > 0) {
                mChoosePlate = mPlateList.get(0).getId();
            }
        }
    }

    public List<EsFavoriteListBean> getPlateList() {
        return mPlateList;
    }

    public String getChoosePlate() {
        return mChoosePlate;
    }

    public void setChoosePlate(String choosePlate) {
        // The choice is saved so it survives reloads; the charge-dialog flag and sort flag are
        // reset so the new plate starts unsorted.
        mChoosePlate = choosePlate;
        EsFavoriteListData.getInstance().setChoosePlate(mChoosePlate);
        mChargeDialogObservable.set(false);
        mIsSorted.set(false);
    }

    public boolean isCareMode() {
        return isCareMode;
    }
}
