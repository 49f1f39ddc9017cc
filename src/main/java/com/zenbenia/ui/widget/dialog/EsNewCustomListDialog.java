/*
 * Shows a single-choice list that slides up from the bottom of the screen, sized to fit up to five
 * rows. The constructor stores the title, data, mode flag and listener, and optional setters
 * adjust the other flags. onCreate then sizes the window, binds the views, sets button visibility
 * from the flags and builds an EsNewCustomListDialogAdapter. Row taps flow from the adapter back
 * into LeaveMyDialogListener, and delete taps go to DealItemListener. The flags are read once in
 * onCreate, so their setters must be called before the first show().
 */
package com.zenbenia.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.List;

/**
 *
 *从底部弹出的单选列表对话框.
 *通过构造参数 isNeedConfirmBtn 确定是否需要确定按钮, 需要时选中项显示√
 *通过setIsShowPrice / setIsSwitchAccount 也可让选中项显示√
 *通过setNeedHideIcon()确定是否显示隐藏图标按钮.
 */
public class EsNewCustomListDialog extends Dialog implements View.OnClickListener {
    public Context mContext;
    /**
     * These four fields hold dimension resource ids, not pixels; initDialogLayoutParams converts
     * them with getDimensionPixelSize.
     */
    private final int LIST_ITEM_HEIGHT = (R.dimen.y123);
    private final int DIVIDE_LINE_HEIGHT = (R.dimen.y1);
    private final int TITLE_HEIGHT = (R.dimen.y122);
    private final int MARGIN_BOTTOM = (R.dimen.y20);

    //生成对应view,title,confirm button
    private TextView tv_title;
    private TextView tv_confirm;
    private EsIconTextView itv_hide;
    private RecyclerView rv_list;
    private EsNewCustomListDialogAdapter newCustomListDialogAdapter;

    //显示的数据列表及标题
    private List<String> mData;
    public String title;
    public String inputType;
    //是否需要确定按钮
    private boolean mIsNeedConfirmBtn = false;
    /**
     * These flags, like mIsShowPrice and mNeedHideIcon, are read in onCreate; setIsNeedMultiLogin
     * also updates tv_login directly if it is already bound.
     */
    private boolean mIsNeedMultiLogin = false;
    private boolean mIsSwitchAccount = false;
    private TextView tv_login;
    private EsIconTextView icon_delete;

    private LeaveMyDialogListener listener;
    private boolean mIsShowPrice;
    private boolean mNeedHideIcon = false;
    private DealItemListener dealItemListener;

    /**
     * mData must be non-null by show(), since onCreate sizes the window from mData.size();
     * listener is required because item taps call it directly.
     */
    public EsNewCustomListDialog(Context context, String title,
                                 List<String> mData, boolean isNeedConfirmBtn, LeaveMyDialogListener listener) {
        super(context);
        this.title = title;
        this.mContext = context;
        this.mData = mData;
        this.mIsNeedConfirmBtn = isNeedConfirmBtn;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.es_new_custom_list_dialog);
        initDialogLayoutParams();
        bindView();
        bindViewValue();
        bindOnClick();
        // The adapter is created only here, so setDefaultCheckIndex and setIsCheckSingleVisible
        // have an adapter to work with only after show() has run onCreate.
        bindRecyclerview();
    }

    private void bindRecyclerview() {
        newCustomListDialogAdapter = new EsNewCustomListDialogAdapter(mContext, mData);
        newCustomListDialogAdapter.setIsNeedConfirm(mIsNeedConfirmBtn);
        newCustomListDialogAdapter.setIsShowprice(mIsShowPrice);
        newCustomListDialogAdapter.setIsSwitchAccount(mIsSwitchAccount);
        newCustomListDialogAdapter.setOnItemListener(new EsNewCustomListDialogAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int position, String content) {
                // Marks the tapped row, then reports its value. Without a confirm button the tap
                // is the final choice, so onClick fires and the dialog closes; with one, the
                // dialog stays open until a button is pressed.
                newCustomListDialogAdapter.setDefSelect(position);
                listener.useSelectValue(mData.get(position), position);
                if (!mIsNeedConfirmBtn){
                    listener.onClick(view);
                    dismiss();
                }
            }

            @Override
            public void onDeleteItem(View view, int position) {
                // Deletion is left to dealItemListener, which is expected to change the shared
                // list; every row is then redrawn. With no dealItemListener, the tap does nothing.
                if(dealItemListener!=null){
                    dealItemListener.onDealItem(view,position);
                    newCustomListDialogAdapter.notifyDataSetChanged();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_list.setAdapter(newCustomListDialogAdapter);
        rv_list.setLayoutManager(layoutManager);
    }

    private void bindOnClick() {
        tv_confirm.setOnClickListener(this);
        itv_hide.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        icon_delete.setOnClickListener(this);
    }


    private void bindViewValue() {
        tv_title.setText(title);
        if (mIsNeedConfirmBtn){
            tv_confirm.setVisibility(View.VISIBLE);
            tv_login.setVisibility(View.GONE);
        }else{
            tv_confirm.setVisibility(View.GONE);
            tv_login.setVisibility(View.VISIBLE);
        }
        // Later blocks override earlier ones: tv_login ends visible only when multi-login is on,
        // whatever the confirm flag set, and itv_hide ends visible only when mNeedHideIcon is set.
        if (mIsNeedMultiLogin){
            tv_login.setVisibility(View.VISIBLE);
            itv_hide.setVisibility(View.GONE);
        }else{
            tv_login.setVisibility(View.GONE);
            itv_hide.setVisibility(View.VISIBLE);
        }

        if (mNeedHideIcon){
            itv_hide.setVisibility(View.VISIBLE);
        }else{
            itv_hide.setVisibility(View.GONE);
        }

    }

    private void bindView() {
        rv_list = (RecyclerView) findViewById(R.id.es_new_custom_list_dialog_rv_list);
        tv_title = (TextView) findViewById(R.id.es_new_custom_list_dialog_tv_title);
        tv_confirm = (TextView) findViewById(R.id.es_new_custom_list_dialog_tv_confirm);
        itv_hide = (EsIconTextView) findViewById(R.id.es_new_custom_list_dialog_etv_hide);
        tv_login =(TextView) findViewById(R.id.es_new_custom_list_dialog_tv_loginall);
        icon_delete =(EsIconTextView) findViewById(R.id.es_new_custom_list_delete_icon);
    }

    private void initDialogLayoutParams() {
        Window dialogWindow = getWindow();

        WindowManager m = dialogWindow.getWindowManager();

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // When EsSPHelper.getTheme returns true the dim behind the dialog is lighter, 0.2 instead
        // of 0.6.
        if (EsSPHelper.getTheme(mContext)) {
            p.dimAmount = 0.2f;
        } else {
            p.dimAmount = 0.6f;
        }

        Display d = m.getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);

        // Each row slot is its item height plus one divider, and the title also carries one
        // divider.
        int listItemHeight = mContext.getResources().getDimensionPixelSize(LIST_ITEM_HEIGHT) + mContext.getResources().getDimensionPixelSize(DIVIDE_LINE_HEIGHT);
        int titileHeight = mContext.getResources().getDimensionPixelSize(TITLE_HEIGHT) + mContext.getResources().getDimensionPixelSize(DIVIDE_LINE_HEIGHT);

        p.width = size.x;
        // At most five rows are counted, so longer lists scroll. For example, 8 items give 5 row
        // slots + title + bottom margin, and 3 items give 3 slots + title + margin.
        p.height = (mData.size() > 5 ? (listItemHeight * (5)) : (listItemHeight * (mData.size())))
                + titileHeight + mContext.getResources().getDimensionPixelSize(MARGIN_BOTTOM);


        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // A transparent window background lets the layout's own background and corners show.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setDealItemListener(DealItemListener listener) {
        this.dealItemListener = listener;
    }

    public void setIsNeedMultiLogin(boolean isNeedMultiLogin) {
        this.mIsNeedMultiLogin = isNeedMultiLogin;
        if (tv_login!=null) tv_login.setVisibility(mIsNeedMultiLogin?View.VISIBLE:View.GONE);
    }
    public void setIsSwitchAccount(boolean isSwitchAccount) {
        this.mIsSwitchAccount = isSwitchAccount;
    }

    public void setNeedHideIcon(boolean needHideIcon) {
        this.mNeedHideIcon = needHideIcon;}

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.es_new_custom_list_dialog_tv_confirm) {
            dismiss();
        } else if (i == R.id.es_new_custom_list_dialog_etv_hide) {
            dismiss();
        } else if (i == R.id.es_new_custom_list_dialog_tv_loginall) {
            dismiss();
        }else if (i == R.id.es_new_custom_list_delete_icon) {
            dismiss();
        }
        // All four buttons close the dialog, but the listener hears of the click only in confirm
        // or multi-login mode.
        if (listener != null && (mIsNeedConfirmBtn ||  mIsNeedMultiLogin)) {
            listener.onClick(v);
        }
    }

    /**
     * Selects position and, for lists of five or more, scrolls to bring the row into view. With 10
     * items, position 5 scrolls to 3, position 1 scrolls to 1 and position 9 scrolls to 5;
     * position 2 matches no branch, so the list stays put.
     */
    public void setDefaultCheckIndex(int position) {
        if(newCustomListDialogAdapter !=null){
            newCustomListDialogAdapter.setDefSelect(position);
            if (newCustomListDialogAdapter.getDataSize() < 5) return;
            if (position-2>0 && position+2<newCustomListDialogAdapter.getDataSize()){
                rv_list.scrollToPosition(position-2);
            }else if (position-2<0){
                rv_list.scrollToPosition(position);
            }else if (position+2>=newCustomListDialogAdapter.getDataSize()){
                rv_list.scrollToPosition(position-4);
            }
        }
    }

    /**
     * Null is ignored. Before onCreate only mData changes and the adapter picks it up when
     * created. The window height is not recomputed after show().
     */
    public void setData(List<String> mData) {
        if (mData!=null){
            this.mData = mData;
            if (newCustomListDialogAdapter !=null){
                newCustomListDialogAdapter.setDataList(mData);
                newCustomListDialogAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Passing false sets the selection to -1, which matches no row, so no row is highlighted; call
     * this only after show().
     */
    public void setIsCheckSingleVisible(boolean isVisible) {
        if (!isVisible){
            newCustomListDialogAdapter.setDefSelect(-1);
        }
    }

    public void setIsShowPrice(boolean isShowPrice) {
        this.mIsShowPrice = isShowPrice;
    }

    @Override
    public void show() {
        super.show();
    }

    public interface LeaveMyDialogListener {
        void onClick(View view);

        /**
         * Called with the tapped string and its index before onClick.
         */
        void useSelectValue(String constructPath, int mState);

    }
    public interface DealItemListener {
        void onDealItem(View view, int position);
    }
}
