/*
 * Displays quote server addresses grouped by place: each RecyclerView row is one place, and
 * binding it rebuilds a vertical list of address views, each with a name, a probe status and a
 * check icon. The host supplies the map and the place order through setListData, and a click
 * listener through setListener. A tap records that item's icon in mClickView and reports the
 * address to the listener. When the host then calls exchangeChosen, the check mark moves from
 * mChosenView to that icon, and mChosenInfo becomes the new address that later rebinds compare
 * against.
 */
package com.zenbenia.ui.setting.quote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.HashMap;
import java.util.List;

public class EsQuoteAddressAdapter extends RecyclerView.Adapter<EsQuoteAddressAdapter.QuoteAddressViewHolder> {

    private List<String> mPlaceList;
    private HashMap<String, List<AddrInfo>> mListData;
    private boolean mIsAllCheckFinish = false;
    private Context mContext;
    /**
     * Address matched by ip and port while rows are built to decide which one shows the check
     * mark; null leaves every row unchecked.
     */
    private AddrInfo mChosenInfo;
    /**
     * Icon currently showing the check mark; it is reassigned whenever a rebind builds the
     * matching address's view.
     */
    private EsIconTextView mChosenView;
    /**
     * Icon of the last tapped address, kept until exchangeChosen swaps the marks.
     */
    private EsIconTextView mClickView;
    private onQuoteAddressClick mListener;

    public EsQuoteAddressAdapter(Context context, AddrInfo addrInfo) {
        this.mContext = context;
        this.mChosenInfo = addrInfo;
    }

    @NonNull
    @Override
    public QuoteAddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.es_quote_address_place_item_layout, parent, false);
        return new QuoteAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuoteAddressViewHolder holder,
        int position) {
        // Positions past the end of the place list bind nothing, because the item count comes from
        // the map rather than from this list.
        if (mPlaceList == null || mPlaceList.size() <= position) {
            return;
        }
        String name = mPlaceList.get(position);
        holder.mPlaceName.setText(name);
        EsSkinEngine.getInstance()
            .setBackgroundColor(holder.mMainLayout, R.color.es_theme_color_bg_main_color);
        setIpLayout(name, holder.mIpLayout);
    }

    @Override
    public int getItemCount() {
        // Count is the number of map groups; when the map is filled through addAddrInfoToData,
        // each group adds exactly one place name, so this equals the place list size.
        if (mPlaceList == null || mPlaceList.size() == 0 || mListData == null || mListData.size() == 0) {
            return 0;
        }
        return mListData.size();
    }

    public void setListData(HashMap<String, List<AddrInfo>> map,
        List<String> nameList) {
        mListData = map;
        mPlaceList = nameList;
    }

    /**
     * Expects a prior tap so mClickView holds that item's icon: the old icon is unchecked, the
     * tapped one checked, and mChosenInfo is updated so later rebinds mark the same address.
     */
    public void exchangeChosen(AddrInfo clickInfo) {
        if (mChosenView != null) {
            mChosenView.setText(mContext.getString(R.string.es_icon_keyboard_uncheck));
        }
        if (mClickView != null) {
            mClickView.setText(mContext.getString(R.string.es_icon_keyboard_check));
        }
        mChosenView = mClickView;
        mChosenInfo = clickInfo;
    }

    public void setListener(onQuoteAddressClick listener) {
        this.mListener  = listener;
    }

    private void setIpLayout(String place, LinearLayout layout) {
        if (layout == null) {
            return;
        }
        // Old child views are removed first, because a recycled row still holds the address views
        // of the place it showed before.
        layout.removeAllViews();
        List<AddrInfo> list = mListData.get(place);
        if (list == null) {
            return;
        }

        for (AddrInfo addrInfo : list) {

            addItemView(layout, addrInfo);
        }

    }

    private void addItemView(LinearLayout layout, AddrInfo addrInfo) {
        View view = View.inflate(mContext, R.layout.es_quote_address_chose_item_layout, null);
        TextView name = view.findViewById(R.id.es_quote_address_item_ip_place);
        TextView status = view.findViewById(R.id.es_quote_address_item_status);
        LinearLayout mainLayout = view.findViewById(R.id.es_quote_address_item_layout);
        EsIconTextView checkIcon = view.findViewById(R.id.es_quote_address_item_check_icon);
        String addrName = addrInfo.getName();
        EsSkinEngine.getInstance().setBackgroundColor(mainLayout, R.color.es_theme_color_bg_main_color);

        // Matching is by ip and port, not by object identity, so the chosen address is found even
        // in a different instance; the matching icon becomes mChosenView so exchangeChosen can
        // uncheck it.
        if (mChosenInfo != null && addrInfo.getIp().equals(mChosenInfo.getIp()) && addrInfo.getPort() == mChosenInfo
            .getPort()) {
            checkIcon.setText(mContext.getString(R.string.es_icon_keyboard_check));
            mChosenView = checkIcon;
        } else {
            checkIcon.setText(mContext.getString(R.string.es_icon_keyboard_uncheck));
        }

        name.setText(addrName);
        // A speed of -1 is the value the activity sets before each probe round; -100 shows the
        // timeout text in red; any other value is shown in green as milliseconds, e.g. 42 becomes
        // "42ms".
        if (addrInfo.getSpeed() == -1L) {
            status.setText(mContext.getString(R.string.es_during_check));
            status.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        } else if (addrInfo.getSpeed() == -100L) {
            status.setText(mContext.getString(R.string.es_connection_timed_out));
            status.setTextColor(mContext.getResources().getColor(R.color.liji_material_red_700));
        } else {
            status.setText(addrInfo.getSpeed() + "ms");
            status.setTextColor(mContext.getResources().getColor(R.color.es_green));
        }

        // The icon is stored before notifying the listener so that exchangeChosen, called after
        // the host confirms, knows which icon to check.
        view.setOnClickListener((v) -> {
            mClickView = checkIcon;
            if (mListener != null) {
                mListener.clickAddr(addrInfo);
            }
        });
        layout.addView(view);

    }

    class QuoteAddressViewHolder extends RecyclerView.ViewHolder {

        TextView mPlaceName;
        LinearLayout mIpLayout;
        ConstraintLayout mMainLayout;

        public QuoteAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            mPlaceName = itemView.findViewById(R.id.es_quote_address_place_name);
            mIpLayout = itemView.findViewById(R.id.es_quote_address_place_ip_layout);
            mMainLayout = itemView.findViewById(R.id.es_quote_address_place_layout);
        }
    }

    public interface onQuoteAddressClick {

        void clickAddr(AddrInfo addrInfo);
    }
}
