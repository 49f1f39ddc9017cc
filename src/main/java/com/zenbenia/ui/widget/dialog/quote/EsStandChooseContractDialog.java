/*
 * Shows the favorites contract list from EsFavoriteListData in a three-column grid and reports the
 * tapped contract through ContractChooseDialogListener. The current K-line contract and the list
 * are captured once in the constructor, so later changes to either are not reflected in this
 * instance. Callers should open it through showDialog, which shows a toast instead of the dialog
 * when the list is empty. onCreate then styles the window, inflates the layout, binds the views
 * and fills the grid, in that order.
 */
package com.zenbenia.ui.widget.dialog.quote;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.recyclerview.EsMaxHeightRecyclerView;

import java.util.List;

public class EsStandChooseContractDialog extends Dialog {

    private final Context mContext;
    private ContractChooseDialogListener mListener;

    private EsIconTextView mCloseIcon;
    private EsMaxHeightRecyclerView mRv;
    private final Contract mCurrentContract;
    private TextView mTitle;
    private LinearLayout mLL;

    private final List<Contract> mContractList;

    public EsStandChooseContractDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        // A snapshot taken at construction. The adapter highlights this contract and the grid
        // scrolls to it.
        mCurrentContract = EsKLineData.getInstance().getContract();
        mContractList = EsFavoriteListData.getInstance().getAllFavoriteNotCloudContractList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initDialogLayoutParams();
        setContentView(R.layout.es_stand_choose_contract_dialog);
        // bindView must run before initView, which dereferences every view field that bindView
        // assigns.
        bindView();
        initView();
    }

    private void bindView() {
        mCloseIcon = findViewById(R.id.es_contract_choose_close);
        mRv = findViewById(R.id.es_contract_choose_rv);
        mTitle = findViewById(R.id.es_contract_choose_dialog_name);
        mLL = findViewById(R.id.es_contract_choose_dialog_ll);
    }

    private void initView() {
        mCloseIcon.setOnClickListener(v -> dismiss());
        EsStandChooseContractAdapter adapter = new EsStandChooseContractAdapter(mContractList, mCurrentContract);
        adapter.setListener(contract -> {
            // The dialog closes only when a listener is set; otherwise a tap leaves it open. Null
            // contracts are ignored.
            if (mListener != null && contract != null) {
                mListener.chooseContract(contract);
                dismiss();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRv.setLayoutManager(gridLayoutManager);
        mRv.setHasFixedSize(true);
        mRv.setAdapter(adapter);
        int height = (int) mContext.getResources().getDimension(R.dimen.x586);
        mRv.setMaxHeight(height);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x43));
        //滚动到选中项
        if (mContractList.contains(mCurrentContract)) {
            gridLayoutManager.scrollToPosition(mContractList.indexOf(mCurrentContract));
        }

        mLL.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_corners_radius_dialog));

        ColorStateList textMainColorStateList =
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color);
        mTitle.setTextColor(textMainColorStateList);
    }

    public void setListener(ContractChooseDialogListener listener) {
        this.mListener = listener;
    }

    private void initDialogLayoutParams() {
        Window window = getWindow();
        if (null == window) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 设置透明度
        if (EsSettingApi.getSystemSelectColorStyle() == 1) {
            layoutParams.dimAmount = 0.2f;
        } else {
            layoutParams.dimAmount = 0.6f;
        }
        window.setAttributes(layoutParams);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showDialog() {
        // A null or empty list shows a tip toast instead of an empty dialog. Calling show()
        // directly skips this check.
        if (mContractList == null || mContractList.isEmpty()) {
            ToastHelper.showOnBlueBg(mContext.getString(R.string.es_no_favorites_contract_tip));
            return;
        }

        show();
    }

    public interface ContractChooseDialogListener {
        void chooseContract(Contract contract);
    }
}
