/*
 * Feeds a RecyclerView of option rows, each showing a strike price between two horizontally
 * scrolled strips: the left strip holds cells for the pair's first contract and the right strip
 * for its second. The caller supplies the header list, column widths and scroll offset before rows
 * are created, then the rows through setDataList. onCreateViewHolder builds one text cell per
 * shown header in each strip and records every strip in two shared lists, so outside code can
 * scroll all rows together. Binding fills the cells from the header settings and shades them by
 * moneyness against the series' target contract last price. Clicks resolve to a contract by which
 * strip was touched.
 */
package com.zenbenia.ui.option;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.OptionContractPair;
import com.zenbenia.data.bean.quote.OptionSeries;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.widget.layout.FlingLinearLayout;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.List;

public class EsOptionAdapter extends RecyclerView.Adapter<EsOptionViewHolder> {

    /**
     * Source of the target contract for moneyness shading; set through setDataList, and it must be
     * set before binding because refreshValue and updateItemParams dereference it.
     */
    private OptionSeries mOptionSeries;
    private final List<OptionContractPair> mDataList = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;

    /**
     * Every strip created by onCreateViewHolder is appended here and never removed by this class;
     * the getters expose the lists so a caller can move all rows' strips at once.
     */
    private final List<View> mLeftMoveViewList = new ArrayList<>();
    private final List<View> mRightMoveViewList = new ArrayList<>();

    /**
     * Order and isShow flags of these beans decide how many cells each strip gets and in which
     * order; fillChildView and refreshValue both walk this list and must see the same shown set.
     */
    private List<EsMmkvBean> mHeaderBeanList;

    protected EsOptionViewHolder.onItemCommonClickListener mCommonClickListener;

    private int mLeftMoveLayoutId;
    private int mRightMoveLayoutId;

    private int mItemLayoutId;

    /**
     * Shared horizontal offset: left strips are scrolled to -mFixX and right strips to +mFixX, so
     * the two sides move in mirror image.
     */
    private int mFixX;
    private int mOptionModel;

    /**
     * Widths indexed by shown-column position, not by header index: with headers A (hidden), B, C,
     * B uses entry 0 and C uses entry 1. It needs an entry for each shown header before rows are
     * created.
     */
    private List<Integer> mItemViewWidth;

    private OnLongClickListener mLongClickListener;

    public interface OnLongClickListener {
        void onLongClick(View view, int position, Contract contract);
    }

    public EsOptionAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        initListener();
    }

    /**
     * Copies the rows into the adapter's own list but does not notify the RecyclerView; the caller
     * has to trigger the refresh.
     */
    public void setDataList(OptionSeries optionSeries, List<OptionContractPair> dataList) {
        mOptionSeries = optionSeries;
        mDataList.clear();
        mDataList.addAll(dataList);
    }

    public List<OptionContractPair> getDataList() {
        return mDataList;
    }

    /**
     * Affects only holders created afterwards; existing holders keep the cells fillChildView built
     * for them.
     */
    public void setHeaderBeanList(List<EsMmkvBean> headerBeanList) {
        mHeaderBeanList = headerBeanList;
    }

    public void setOptionModel(int optionModel) {
        mOptionModel = optionModel;
    }

    public int getOptionModel() {
        return mOptionModel;
    }

    @NonNull
    @Override
    public EsOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = mLayoutInflater.inflate(
                R.layout.es_fragment_option_item_layout, parent, false);
        EsOptionViewHolder viewHolder = new EsOptionViewHolder(itemView, R.id.id_left_move_layout,
                R.id.id_right_move_layout);

        FlingLinearLayout leftMoveView = (FlingLinearLayout) viewHolder.getMoveView(true);
        leftMoveView.scrollTo(-mFixX, 0);
        mLeftMoveViewList.add(leftMoveView);

        FlingLinearLayout rightMoveView = (FlingLinearLayout) viewHolder.getMoveView(false);
        rightMoveView.scrollTo(mFixX, 0);
        rightMoveView.setOtherFlingLinearLayout(leftMoveView);
        mRightMoveViewList.add(rightMoveView);

        fillChildView(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull EsOptionViewHolder holder, int position) {
        // The same shared click listener is reattached on every bind.
        bindData(holder, mDataList.get(position));
        holder.setCommonClickListener(mCommonClickListener);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull EsOptionViewHolder holder) {
        // mFixX may change while a holder is detached, so both strips are moved back to the
        // current offset when it reappears.
        super.onViewAttachedToWindow(holder);
        FlingLinearLayout leftMoveView = (FlingLinearLayout) holder.getMoveView(true);
        if (leftMoveView != null) {
            leftMoveView.scrollTo(-mFixX, 0);
        }
        FlingLinearLayout rightMoveView = (FlingLinearLayout) holder.getMoveView(false);
        if (rightMoveView != null) {
            rightMoveView.scrollTo(mFixX, 0);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Sets the strike text, prefixed "C " in model 2 and "P " in model 3 (strike 3500 in model 2
     * shows "C 3500"), then fixes strip visibility and refills the cells.
     */
    public void bindData(EsOptionViewHolder holder, OptionContractPair data) {
        // 模式2只显示Contract1一侧，模式3只显示Contract2一侧
        if (mOptionModel == 2) {
            holder.setText(R.id.es_option_item_strike_price,
                    "C " + data.getStrikePrice());
        } else if (mOptionModel == 3) {
            holder.setText(R.id.es_option_item_strike_price,
                    "P " + data.getStrikePrice());
        } else {
            holder.setText(R.id.es_option_item_strike_price, data.getStrikePrice());
        }

        ((TextView) holder.getView(R.id.es_option_item_strike_price)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x40));

        updateItemParams(holder, data);
        refreshValue(holder, data);
    }

    /**
     * The left strip is filled walking the headers backwards because fillChildView inserted its
     * cells at the front, so left child 0 is the last shown header. With shown headers A, B, C the
     * left strip reads C, B, A and the right strip A, B, C, mirroring around the strike.
     */
    private void refreshValue(EsOptionViewHolder holder, OptionContractPair data) {
        if (mHeaderBeanList == null) {
            return;
        }
        Contract targetContact = mOptionSeries.getTargetContract();
        QuoteBetData targetQuoteBetData = new QuoteBetData(targetContact);
        int headerSize = mHeaderBeanList.size();
        Contract leftContract = data.getContract1();
        QuoteBetData leftQuoteBetData = new QuoteBetData(leftContract);

        FlingLinearLayout leftLinearLayout = (FlingLinearLayout) holder.getView(R.id.id_left_move_layout);
        // Counts only shown headers, so it indexes the cells actually built rather than header
        // positions.
        int leftIndex = 0;
        // 先填充左边Contract1的数据
        for (int i = headerSize - 1; i >= 0; i--) {
            EsMmkvBean bean = mHeaderBeanList.get(i);

            if (!bean.isShow()) {
                continue;
            }

            EsFixTextView leftTvValue = (EsFixTextView) leftLinearLayout.getChildAt(leftIndex);

            final String value = EsQuoteHeaderSettings.getInstance().getHeaderValue(mContext,
                    leftContract, leftQuoteBetData, bean.getId());
            leftTvValue.setText(value);
            leftTvValue.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
            EsSkinEngine.getInstance().setTextColor(leftTvValue,
                    EsQuoteHeaderSettings.getInstance().getOptionHeaderTextColor(mContext,
                            leftContract, leftQuoteBetData, bean.getId()));
            final int leftViewBg = EsQuoteHeaderSettings.getInstance().getHeaderBackground(mContext,
                    leftContract, leftQuoteBetData, bean.getId());
            // 自定义headerBackground是优先显示的
            if (leftViewBg != 0) {
                EsSkinEngine.getInstance().setBackgroundColor(leftTvValue, leftViewBg);
            } else {
                // 背景色为0时，才按实值虚值显示背景
                setOutOfMoneyViewColor(data, leftTvValue, targetQuoteBetData.getLastPrice(), true);
            }
            leftIndex++;
        }

        // 再填充Contract2的数据
        Contract rightContract = data.getContract2();
        QuoteBetData rightQuoteBetData = new QuoteBetData(rightContract);
        FlingLinearLayout rightLinearLayout = (FlingLinearLayout) holder.getView(R.id.id_right_move_layout);

        int rightIndex = 0;
        for (int i = 0; i < headerSize; i++) {
            EsMmkvBean bean = mHeaderBeanList.get(i);

            if (!bean.isShow()) {
                continue;
            }

            EsFixTextView rightTvValue = (EsFixTextView) rightLinearLayout.getChildAt(rightIndex);

            final String value = EsQuoteHeaderSettings.getInstance().getHeaderValue(mContext,
                    rightContract, rightQuoteBetData, bean.getId());
            rightTvValue.setText(value);
            rightTvValue.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
            EsSkinEngine.getInstance().setTextColor(rightTvValue,
                    EsQuoteHeaderSettings.getInstance().getOptionHeaderTextColor(mContext,
                            rightContract, rightQuoteBetData, bean.getId()));
            final int rightViewBg = EsQuoteHeaderSettings.getInstance().getHeaderBackground(mContext,
                    rightContract, rightQuoteBetData, bean.getId());
            if (rightViewBg != 0) {
                EsSkinEngine.getInstance().setBackgroundColor(rightTvValue, rightViewBg);
            } else {
                setOutOfMoneyViewColor(data, rightTvValue, targetQuoteBetData.getLastPrice(), false);
            }
            rightIndex++;
        }
    }

    /**
     * Left cells are judged as the call side and right cells as the put side; an out-of-money
     * contract gets the colour id for false and an in-the-money one the id for true.
     */
    private void setOutOfMoneyViewColor(OptionContractPair data, View view, double targetPrice, boolean isCallView) {
        if (data.isOutOfMoney(isCallView, targetPrice)) {
            EsSkinEngine.getInstance().setBackgroundColor(view,
                    EsUpAndDownColorManager.getInstance().getOptionQuoteColorId(false));
        } else {
            EsSkinEngine.getInstance().setBackgroundColor(view,
                    EsUpAndDownColorManager.getInstance().getOptionQuoteColorId(true));
        }
    }

    /**
     * When no header list is set the holder gets no cells, and refreshValue returns early for the
     * same condition.
     */
    private void fillChildView(EsOptionViewHolder holder) {
        if (mHeaderBeanList == null) {
            return;
        }
        int childIndex = 0;

        FlingLinearLayout leftMoveLayout = (FlingLinearLayout) holder.getView(R.id.id_left_move_layout);
        FlingLinearLayout rightMoveLayout = (FlingLinearLayout) holder.getView(R.id.id_right_move_layout);

        final int headerSize = mHeaderBeanList.size();
        for (int i = 0; i < headerSize; i++) {
            EsMmkvBean bean = mHeaderBeanList.get(i);
            if (!bean.isShow()) {
                continue;
            }

            // 添加左边Contract1 的view
            EsFixTextView leftTextView = new EsFixTextView(mContext);
            leftTextView.setGravity(Gravity.CENTER);
            leftTextView.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
            leftTextView.setPadding(0, 0,
                    (int) mContext.getResources().getDimension(R.dimen.x20), 0);

            // Cell width comes from mItemViewWidth at the shown-column index; height fills the
            // strip.
            LinearLayout.LayoutParams leftLinearLayoutParams =
                    new LinearLayout.LayoutParams(mItemViewWidth.get(childIndex), ViewGroup.LayoutParams.MATCH_PARENT);
            // Inserting at index 0 reverses the left strip relative to the header order, which
            // refreshValue's backward loop relies on.
            leftMoveLayout.addView(leftTextView, 0, leftLinearLayoutParams);

            // 添加右边Contract2 的view
            EsFixTextView rightTextView = new EsFixTextView(mContext);
            rightTextView.setGravity(Gravity.CENTER);
            rightTextView.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
            rightTextView.setPadding(0, 0,
                    (int) mContext.getResources().getDimension(R.dimen.x20), 0);

            LinearLayout.LayoutParams rightLinearLayoutParams =
                    new LinearLayout.LayoutParams(mItemViewWidth.get(childIndex), ViewGroup.LayoutParams.MATCH_PARENT);
            rightMoveLayout.addView(rightTextView, rightLinearLayoutParams);

            childIndex++;
        }
    }

    /**
     * Resets each strip's offset, hides the left strip in model 3 and the right strip in model 2,
     * and shades the whole strip by moneyness as a backdrop for cells that refreshValue does not
     * colour.
     */
    private void updateItemParams(EsOptionViewHolder holder, OptionContractPair data) {
        Contract targetContact = mOptionSeries.getTargetContract();
        QuoteBetData targetQuoteBetData = new QuoteBetData(targetContact);

        FlingLinearLayout leftMoveView = (FlingLinearLayout) holder.getMoveView(true);
        if (leftMoveView != null) {
            leftMoveView.scrollTo(-mFixX, 0);

            if (mOptionModel == 3) {
                leftMoveView.setVisibility(View.GONE);
            } else {
                leftMoveView.setVisibility(View.VISIBLE);
            }
            setOutOfMoneyViewColor(data, leftMoveView, targetQuoteBetData.getLastPrice(), true);
        }

        FlingLinearLayout rightMoveView = (FlingLinearLayout) holder.getMoveView(false);
        if (rightMoveView != null) {
            rightMoveView.scrollTo(mFixX, 0);

            if (mOptionModel == 2) {
                rightMoveView.setVisibility(View.GONE);
            } else {
                rightMoveView.setVisibility(View.VISIBLE);
            }
            setOutOfMoneyViewColor(data, rightMoveView, targetQuoteBetData.getLastPrice(), false);
        }
    }

    public List<View> getLeftMoveViewList() {
        return mLeftMoveViewList;
    }

    public List<View> getRightMoveViewList() {
        return mRightMoveViewList;
    }

    public void setFixX(int fixX) {
        mFixX = fixX;
    }

    /**
     * Called from the constructor; the listener built here is shared by every holder through
     * onBindViewHolder.
     */
    protected void initListener() {

        mCommonClickListener = new EsOptionViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Contract contract = findContract(view, position);
                if (contract == null) {
                    return;
                }
                // Opens the K-line screen at the row position with the contract column of the
                // touched side.
                EsUIApi.startEsKLineActivity(position,
                        getContracts(view.getId() == R.id.id_left_move_layout));
            }

            @Override
            public void onItemLongClickListener(View view, int position) {
                Contract contract = findContract(view, position);
                if (contract != null && mLongClickListener != null) {
                    mLongClickListener.onLongClick(view, position, contract);
                }
            }
        };
    }

    /**
     * Returns null when the row pair is null or the view is neither strip, which makes both click
     * handlers do nothing.
     */
    private Contract findContract(View view, int position) {
        OptionContractPair pair = mDataList.get(position);
        if (pair == null) {
            return null;
        }
        Contract clickContract;
        if (view.getId() == R.id.id_left_move_layout) {
            clickContract = pair.getContract1();
        } else if (view.getId() == R.id.id_right_move_layout) {
            clickContract = pair.getContract2();
        } else {
            return null;
        }
        return clickContract;
    }

    /**
     * Collects the first or second contract of each non-null row in list order.
     */
    private List<Contract> getContracts(boolean isGetContract1) {
        List<Contract> contracts = new ArrayList<>();
        for (OptionContractPair data : mDataList) {
            if (data == null) {
                continue;
            }
            if (isGetContract1) {
                contracts.add(data.getContract1());
            } else {
                contracts.add(data.getContract2());
            }
        }
        return contracts;
    }

    public void setItemViewWidth(List<Integer> itemViewWidth) {
        mItemViewWidth = itemViewWidth;
    }

    public void setLongClickListener(OnLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }
}
