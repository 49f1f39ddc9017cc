/*
 * Binds a list of commodity names to a RecyclerView, one clickable text cell per name, and reports
 * the tapped name through ICommodityChooseListener. The list is held by reference and read on
 * every bind and item count, so setData must run before the RecyclerView asks for items.
 */
package com.zenbenia.ui.widget.dialog.quote;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.List;

public class EsCommodityChooseAdapter extends RecyclerView.Adapter<EsCommodityChooseAdapter.ViewHolder> {

	private List<String> mData;
	private ICommodityChooseListener mListener;

	public void setData(List<String> commodityList) {
		mData = commodityList;
	}

	public void setListener(ICommodityChooseListener listener) {
		mListener = listener;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_item_commodity_choose_list, parent, false);
		return new ViewHolder(inflate, true);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		// Positions outside the list and empty names return early and leave the holder as it
		// already is.
		if (position < 0 || position >= mData.size()) {
			return;
		}
		final String commodityName = mData.get(position);
		if (TextUtils.isEmpty(commodityName)) {
			return;
		}
		holder.tvCommodity.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
		holder.tvCommodity.setText(commodityName, -1);
		holder.tvCommodity.setChangeLineTextSize(30.0f);
		holder.tvCommodity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mListener must be set before any cell is tapped. The reported value is the name
				// captured when the cell was bound.
				mListener.clickCommodity(commodityName);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder {

		EsFixTextView tvCommodity;

		/**
		 * tvCommodity is looked up only when isBind is true; onCreateViewHolder always passes
		 * true.
		 */
		public ViewHolder(@NonNull View itemView, boolean isBind) {
			super(itemView);
			if (isBind) {
				this.tvCommodity = itemView.findViewById(R.id.es_item_commodity_choose_value);
			}
		}
	}

	public interface ICommodityChooseListener{
		void clickCommodity(String commodity);
	}
}
