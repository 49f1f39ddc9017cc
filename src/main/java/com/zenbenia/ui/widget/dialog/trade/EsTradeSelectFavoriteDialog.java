/*
 * Bottom sheet listing favorite contract numbers to pick from. The constructor reads the list from
 * EsFavoriteListData once and builds the adapter, so setOnListener and setContractNo work before
 * show, while views are inflated and bound only in onCreate. Items flow in wrapping rows under a
 * flexbox layout manager. Handling a tap and dismissing the sheet are left to the adapter, which
 * holds a reference to this dialog.
 */
package com.zenbenia.ui.widget.dialog.trade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.search.FlexBoxLayoutMaxLines;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public class EsTradeSelectFavoriteDialog extends Dialog {

    private final Context mContext;
    private EsTradeSelectFavoriteRVAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private FlexBoxLayoutMaxLines mFlexboxLayoutManager;
    private EsIconTextView mCloseIcon;

    public void setOnListener(EsTradeSelectFavoriteRVAdapter.OnListener onListener) {
        mAdapter.setOnListener(onListener);
    }

    /**
     * The adapter is not refreshed here, so the highlight applies to rows bound afterwards, such
     * as on the first show.
     */
    public void setContractNo(String no){
        mAdapter.setContractNo(no);
    }

    public EsTradeSelectFavoriteDialog(@NonNull Context context) {
        super(context);

        // The list is read once here and passed to the adapter, which keeps that same reference.
        List<String> mContractNoList = EsFavoriteListData.getInstance().getFavoriteNotCloudContractNoList();
        mContext = context;
        mAdapter = new EsTradeSelectFavoriteRVAdapter(context,mContractNoList,this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.es_dialog_select_favorite);

        // Docked at the bottom, at full width and wrap-content height. The transparent window
        // background lets the layout's own background show.
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        bindView();
        initView();
    }



    private void bindView() {
        mCloseIcon = findViewById(R.id.es_dialog_select_favorite_close_icon);
        mRecyclerView = findViewById(R.id.es_dialog_select_favorite_recyclerview);
        TextView tv = findViewById(R.id.es_dialog_select_title);
        // EsCareEngine returns a size in pixels, hence COMPLEX_UNIT_PX rather than sp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x52));
    }

    private void initView(){
        initRecyclerView();

        mCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsTradeSelectFavoriteDialog.this.dismiss();
            }
        });
    }

    private void initRecyclerView() {
        // Items run left to right, wrap onto new lines, are centered vertically within a line and
        // are packed toward the start.
        mFlexboxLayoutManager = new FlexBoxLayoutMaxLines(mContext);
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mFlexboxLayoutManager.setAlignItems(AlignItems.CENTER);
        mFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mRecyclerView.setLayoutManager(mFlexboxLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }


}
