/*
 * Shows a dialog with a close icon and a three-column grid of commodity names, and reports the
 * chosen name before closing. Callers use create(), then setCancelListener and setData, then
 * show(). onCreate binds the views, gives mData and a click listener to the adapter, wires the
 * close icon and sets the window dim. Tapping a name calls chooseCommodity and dismisses; the
 * close icon only dismisses.
 */
package com.zenbenia.ui.widget.dialog.quote;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.recyclerview.EsMaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EsCommoditySelectDialog extends Dialog implements View.OnClickListener {

	/**
	 * One adapter per dialog, created with it and attached to the grid in initViewValue.
	 */
	private final EsCommodityChooseAdapter mAdatper = new EsCommodityChooseAdapter();
	private List<String> mData = new ArrayList<>();
	private EsMaxHeightRecyclerView mRv;
	private EsIconTextView mItvClose;
	private final int columnCount = 3;
	private CommoditySelectDialogListener mCancelListener;

	public static EsCommoditySelectDialog create(Context context) {
		return new EsCommoditySelectDialog(context);
	}

	public EsCommoditySelectDialog(@NonNull Context context) {
		super(context);
		mContxt = context;
	}

	public EsCommoditySelectDialog setCancelListener(CommoditySelectDialogListener listener) {
		this.mCancelListener = listener;
		return this;
	}

	/**
	 * The adapter receives mData only in initViewValue during onCreate, so the list must be set
	 * before the first show for the grid to use it. notifyDataSetChanged redraws the list the
	 * adapter already holds.
	 */
	public EsCommoditySelectDialog setData(List<String> data) {
		this.mData = data;
		mAdatper.notifyDataSetChanged();
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, because Android rejects
		// window features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.es_commodity_choose_dialog);
		bindView();
		initViewValue();
		bindOnClick();
		initDialogLayoutParams();
	}

	private void initDialogLayoutParams() {
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// The stored theme flag chooses the dim behind the dialog: true gives 0.2, false gives
			// 0.6.
			if (EsSPHelper.getTheme(getContext())) {
				layoutParams.dimAmount = 0.2f;
			} else {
				layoutParams.dimAmount = 0.6f;
			}
			window.setAttributes(layoutParams);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	private void initViewValue() {
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnCount);
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);
		mRv.setLayoutManager(layoutManager);
		// Declares that adapter changes do not change the RecyclerView's own size.
		mRv.setHasFixedSize(true);
		mAdatper.setData(mData);
		mAdatper.setListener(new EsCommodityChooseAdapter.ICommodityChooseListener() {
			@Override
			public void clickCommodity(String commodity) {
				// mCancelListener must be set before a name is tapped. The choice is reported
				// first, then the dialog closes.
				mCancelListener.chooseCommodity(commodity);
				dismiss();
			}
		});
		mRv.setAdapter(mAdatper);
	}

	private void bindOnClick() {
		mItvClose.setOnClickListener(this);
	}

	private void bindView() {
		mRv = findViewById(R.id.es_commodity_choose_rv);
		mItvClose = findViewById(R.id.es_commodity_choose_close);

		TextView nameTv = findViewById(R.id.es_commodity_choose_dialog_name);
		// The title size is set in pixels from the EsCareEngine dimension, overriding the size in
		// the layout.
		nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
	}

	private final Context mContxt;

	@Override
	public void onClick(View v) {
		if (v.getId() == mItvClose.getId()) {//关闭icon
			dismiss();
		}
	}

	public interface CommoditySelectDialogListener {
		void chooseCommodity(String commodity);
	}
}
