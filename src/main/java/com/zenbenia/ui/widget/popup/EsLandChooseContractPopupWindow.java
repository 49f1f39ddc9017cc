/*
 * Builds a landscape popup that lists the favorite contracts which are not cloud contracts. The
 * contract currently in the K-line view is highlighted and scrolled into view. The outer class is
 * a chained builder: build creates the inner PopupWindow, setListener and bind prepare it, and
 * show opens it at the anchor. Building the inner window already dims the host activity, and alpha
 * returns to 1 on dismiss or on the empty-list path in show. The list and current contract are
 * read once at construction, so a window built earlier does not see later changes.
 */
package com.zenbenia.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.ToastHelper;

import java.util.List;

public class EsLandChooseContractPopupWindow {
    /**
     * Created in the constructor and never replaced, so every wrapper call reaches the same
     * window.
     */
    private final EsPopupWindowInner popupWindow;

    private EsLandChooseContractPopupWindow(Activity context) {
        popupWindow = new EsPopupWindowInner(context);
    }

    public static EsLandChooseContractPopupWindow build(Activity context) {
        return new EsLandChooseContractPopupWindow(context);
    }

    private final class EsPopupWindowInner extends PopupWindow {
        private View contentView;
        private final Activity mContext;
        private final RecyclerView mRv;
        private EsChooseContractListener mListener;
        private final List<Contract> mContractList;
        private final Contract mCurrentContract;

        public EsPopupWindowInner(Activity context) {
            super(context);
            this.mContext = context;
            initPopupWindow();
            // Looked up only after initPopupWindow, because contentView is inflated there.
            mRv = contentView.findViewById(R.id.es_land_contract_rv);
            mContractList = EsFavoriteListData.getInstance().getAllFavoriteNotCloudContractList();
            mCurrentContract = EsKLineData.getInstance().getContract();
        }

        public void setListener(EsChooseContractListener listener) {
            this.mListener = listener;
        }

        private void initPopupWindow() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.es_land_chosen_contract_popupwindow, null);
            // Size is fixed from resources: x892 high and x325 wide.
            setHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.x892));
            setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.x325));
            setContentView(contentView);
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The activity is dimmed here, at construction, to 0.8 when the color style setting is
            // 1 and to 0.4 otherwise. It stays dimmed until the dismiss listener or the empty-list
            // branch of showAtDropDownLeft sets alpha back to 1.
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            if(EsSettingApi.getSystemSelectColorStyle() == 1)
                lp.alpha = 0.8f;
            else
                lp.alpha = 0.4f;
            mContext.getWindow().setAttributes(lp);
            // This changes the activity window's own background, not only the popup's.
            mContext.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Runs on any dismissal, whether from a contract choice or a tap outside.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                    lp.alpha = 1f;
                    mContext.getWindow().setAttributes(lp);
                }
            });
            setAnimationStyle(R.style.es_pop_anim_style);
        }

        public void showAtDropDownLeft(View anchor, int xOff, int yOff) {
            // A second show while the window is open does nothing.
            if (isShowing()) {
                return;
            }
            // With a null or empty favorites list, only a toast is shown, the host activity's
            // alpha is restored to 1 and no window opens.
            if (mContractList == null || mContractList.isEmpty()){
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1f;
                mContext.getWindow().setAttributes(lp);
                ToastHelper.showOnBlueBg(mContext.getString(R.string.es_no_favorites_contract_tip));
                return;
            }

            if (anchor == null){
                // With no anchor, the activity's decor view is used so the window can still be
                // placed.
                anchor = mContext.getWindow().getDecorView();
            }

            // A GONE anchor puts the window at the top-left with the offsets ignored. Otherwise
            // xOff and yOff are measured from the top-start corner.
            if (anchor.getVisibility() == View.GONE) {
                showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
            }else {
                showAtLocation(anchor, Gravity.START | Gravity.TOP, xOff, yOff);
            }
        }

        /**
         * Must run before show, because the RecyclerView has no adapter until here. Each call
         * creates a new adapter.
         */
        public void bind() {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            EsLandChooseContractAdapter adapter = new EsLandChooseContractAdapter(mContractList, mCurrentContract);
            mRv.setLayoutManager(linearLayoutManager);

            // A choice closes the window only when a listener is set, and a null contract is
            // ignored.
            adapter.setListener(contract -> {
                if(contract != null) {
                    if(mListener != null) {
                        mListener.chooseContract(contract);
                        dismiss();
                    }
                }
            });

            mRv.setAdapter(adapter);
            // indexOf returns the first equal entry, and scrollToPosition brings it into view.
            if(mContractList.contains(mCurrentContract)) {
                linearLayoutManager.scrollToPosition(mContractList.indexOf(mCurrentContract));
            }
        }
    }

    /**
     * Returns this so calls can chain, e.g. build(activity).setListener(l).bind().show(anchor, x,
     * y).
     */
    public EsLandChooseContractPopupWindow setListener(EsChooseContractListener listener) {
        if (popupWindow != null){
            popupWindow.setListener(listener);
        }
        return this;
    }

    public EsLandChooseContractPopupWindow bind() {
        this.popupWindow.bind();
        return this;
    }

    public void show(View anchor, int x, int y) {
        this.popupWindow.showAtDropDownLeft(anchor, x, y);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public interface EsChooseContractListener {
        void chooseContract(Contract contract);
    }
}
