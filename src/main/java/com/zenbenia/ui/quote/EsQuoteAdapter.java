/*
 * Binds quote contracts to rows made of a fixed name column and a horizontally scrollable strip of
 * value cells, one cell for each shown header column after the first. All row scroll views and any
 * title views share one move list, so EsHorizontalScrollView keeps them at the same offset. mFixX
 * holds the offset that new or reattached rows scroll to. The size setters, setHeaderBeanList and
 * setRecyclerView have to be called before rows are created, because onCreateViewHolder builds
 * each row's cells only once from those values. Clicks open the K-line screen, and long presses go
 * to the OnAdapterListener.
 */
package com.zenbenia.ui.quote;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.icon.EsMainIconView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情数据列表适配器
 */
public class EsQuoteAdapter extends RecyclerView.Adapter<EsQuoteViewHolder> {

    /**
     * Views added through addSortView; this class only stores them and hands them out.
     */
    protected List<View> mSortViewList = new ArrayList<>();
    /**
     * This single list instance is given to every row's scroll view, so a scroll in any row or
     * title view reaches all the others.
     */
    private final List<View> mMoveViewList = new ArrayList<>();
    private final Context mContext;
    /**
     * The adapter's own copy of the data; click handlers pass this list to the K-line screen.
     */
    private final List<Contract> mDataList = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private int mItemViewHeight;
    private int mNameViewHeight;
    private int mNameViewWidth;
    private List<Integer> mItemViewWidth;
    private List<EsMmkvBean> mHeaderBeanList;
    /**
     * Current shared horizontal offset, applied to rows when they are created and again when they
     * are attached.
     */
    private int mFixX;
    private boolean mShowHeart;
    private EsQuoteRecyclerView mRecyclerView;

    protected EsQuoteViewHolder.onItemCommonClickListener mCommonClickListener;

    /**
     * Builds the click handlers up front, so they exist before any row is bound.
     */
    public EsQuoteAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        initListener();
    }

    /**
     * The contents are copied, so later changes to the caller's list do not affect the adapter; a
     * null argument would fail in addAll.
     */
    public void setDataList(List<Contract> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public List<Contract> getDataList() {
        return mDataList;
    }

    public void setHeaderBeanList(List<EsMmkvBean> list) {
        mHeaderBeanList = list;
    }

    public void setShowHeart(boolean isShowHeart) {
        mShowHeart = isShowHeart;
    }

    public void addTitleMoveView(View view) {
        mMoveViewList.add(view);
    }

    @Override
    public EsQuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.es_fragment_quote_item_layout,
                parent, false);
        final EsQuoteViewHolder holder = new EsQuoteViewHolder(itemView, R.id.id_item_layout,
                R.id.id_move_layout);

        LinearLayout commodityName = (LinearLayout) holder.getView(R.id.item_quote_name);
        ViewGroup.LayoutParams params = commodityName.getLayoutParams();
        // The width comes from setNameViewWidth, but the height uses mItemViewHeight so that the
        // name column matches the value cells.
        params.width = mNameViewWidth;
        params.height = mItemViewHeight;
        commodityName.setLayoutParams(params);

        EsHorizontalScrollView moveLayout = (EsHorizontalScrollView) holder.getMoveView();
        // A new row starts at the offset other rows already have.
        moveLayout.scrollTo(mFixX, 0);

        mMoveViewList.add(moveLayout);
        moveLayout.setMoveViewList(mMoveViewList);
        // mRecyclerView must already be set, otherwise the row reports its scrolls to a null
        // listener.
        moveLayout.setOnScrollListener(mRecyclerView);

        // The cells are built once per holder from the current header list; binding only fills
        // them, so header changes only take effect on newly created holders.
        fillChildView(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(EsQuoteViewHolder holder, int position) {
        // Guards against binding a position that the list no longer holds.
        if (position >= mDataList.size()) {
            return;
        }
        Contract ctp = mDataList.get(position);
        if (ctp == null) {
            return;
        }

        setNameData(holder, ctp);
        setContractData(holder, ctp);
        holder.setCommonClickListener(mCommonClickListener);
    }

    @Override
    public void onViewAttachedToWindow(final EsQuoteViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        final EsHorizontalScrollView moveLayout = (EsHorizontalScrollView) holder.getMoveView();
        if (moveLayout != null) {
            // Posted so the scroll runs after the attach pass, once the row has been laid out; it
            // realigns recycled rows that scrolled away while the offset changed.
            moveLayout.post(new Runnable() {
                @Override
                public void run() {
                    moveLayout.scrollTo(mFixX, 0);
                }
            });
        }
        if (mListener != null) {
            mListener.onViewAttachWindow();
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    private void setNameData(EsQuoteViewHolder holder, Contract contract) {
        // INVISIBLE, not GONE, keeps the heart's space. The heart only shows when the contract is
        // a favorite and hearts are enabled.
        int visibility = View.INVISIBLE;
        boolean isFavorite = EsFavoriteListData.getInstance().isFavoriteContract(contract.getContractNo());
        if (isFavorite && mShowHeart) {
            visibility = View.VISIBLE;
        }
        holder.setViewVisibility(R.id.title_item_heart, visibility);

        EsFixTextView nameView = (EsFixTextView) holder.getView(R.id.title_item_fix_name);

        // When the language setting is 3, the name view is removed (GONE) and only the contract
        // code is shown.
        if (EsSettingApi.getSystemSettingLanguage() != 3) {
            nameView.setVisibility(View.VISIBLE);

            String contractName = contract.getContractName();

            nameView.setMaxTextSize(getNameMaxTextSize());
            nameView.setMinTextSize((int) mContext.getResources().getDimension(R.dimen.x17));

            nameView.setTextColor(EsSkinEngine.getInstance().
                    getTextColor(R.color.es_theme_color_text_quote_main_contract_color));
            // Cloud arbitrage contracts get one plain line; other contracts also pass the length
            // of their commodity name.
            if (contract.isCloudArbitrageContract()) {
                nameView.setMaxLines(1);
                nameView.setText(contractName);
            } else {
                nameView.setText(contractName, contract.getCommodity().getCommodityName().length());
            }

        } else {
            nameView.setVisibility(View.GONE);
        }

        EsMainIconView contractNo = (EsMainIconView) holder.getView(R.id.title_item_contract_no);
        contractNo.setText(transContractCode(contract));
        contractNo.setMinTextSize((int) mContext.getResources().getDimension(R.dimen.x17));
        // The icon is shown for main contracts whose number does not already contain "MAIN".
        contractNo.setHasIcon(!contract.getContractNo().contains("MAIN") && contract.isMain());
        EsSkinEngine.getInstance().putViewInCache(contractNo);
        contractNo.invalidate();
    }

    private void setContractData(EsQuoteViewHolder holder, Contract contract) {
        // Without a header list, fillChildView built no cells, so there is nothing to fill.
        if (mHeaderBeanList == null) {
            return;
        }

        QuoteBetData data = new QuoteBetData(contract);
        EsHorizontalScrollView layout = (EsHorizontalScrollView) holder.getView(R.id.id_move_layout);

        int headerListSize = mHeaderBeanList.size();
        int linePos = 0;
        // Header entry 0 is skipped, as in fillChildView. linePos counts only shown entries, so
        // the cells line up. For example, with headers 1 and 3 shown and 2 hidden, cell 0 gets
        // header 1's value and cell 1 gets header 3's value.
        for (int i = 1; i < headerListSize; i++) {
            EsMmkvBean bean = mHeaderBeanList.get(i);
            if (bean.isShow()) {
                // The header list must still match the one used when this holder was created, or
                // the cell index can point at a missing child.
                LinearLayout parentLayout = (LinearLayout) layout.getChildAt(0);
                EsFixTextView view = (EsFixTextView) parentLayout.getChildAt(linePos);
                view.setText(EsQuoteHeaderSettings.getInstance().getHeaderValue(mContext, contract, data, bean.getId()));

                EsSkinEngine.getInstance().setTextColor(view, EsQuoteHeaderSettings.getInstance().
                        getHeaderTextColor(mContext, contract, data, bean.getId()));

                int color = EsQuoteHeaderSettings.getInstance().
                        getHeaderBackground(mContext, contract, data, bean.getId());

                // A background of 0 means no specific color, so the cell falls back to the theme's
                // main background.
                if (color != 0) {
                    EsSkinEngine.getInstance().setBackgroundColor(view, color);
                } else {
                    EsSkinEngine.getInstance().setBackgroundColor(view, R.color.es_theme_color_bg_main_color);
                }

                linePos++;
            }
        }
    }

    private void fillChildView(EsQuoteViewHolder holder) {
        if (mHeaderBeanList == null) {
            return;
        }

        EsHorizontalScrollView layout = (EsHorizontalScrollView) holder.getView(R.id.id_move_layout);
        // All cells go into one LinearLayout, because a HorizontalScrollView holds a single child.
        LinearLayout parentLayout = new LinearLayout(mContext);
        layout.addView(parentLayout);

        int headerListSize = mHeaderBeanList.size();
        int pos = 0;
        for (int i = 1; i < headerListSize; i++) {
            EsMmkvBean bean = mHeaderBeanList.get(i);
            if (bean.isShow()) {
                EsFixTextView view = new EsFixTextView(mContext);
                view.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                view.setPadding(0,0,(int)mContext.getResources().getDimension(R.dimen.x10),0);
                view.setMaxTextSize(getContractTextSize());
                view.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_gray));
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams
                        (mItemViewWidth.get(pos), mItemViewHeight);
                parentLayout.addView(view, param);
                pos++;
            }
        }

        parentLayout.setOnClickListener(v -> EsUIApi.startEsKLineActivity(holder.getAdapterPosition(), mDataList));

        parentLayout.setOnLongClickListener(v -> {
            // Checking NO_POSITION skips long presses on a row whose adapter position has been
            // lost, for example during a data change.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                mListener.onLongClick(v, adapterPosition, mDataList.get(adapterPosition));
                return true;
            }
            return false;
        });
    }

    public List<View> getMoveViewList() {
        return mMoveViewList;
    }

    /**
     * Only stored here; rows pick up the value when they are next created or attached.
     */
    public void setFixX(int x) {
        mFixX = x;
    }

    /**
     * 添加排序positionview
     * @param view 需要添加处理
     */
    public void addSortView(View view) {
        mSortViewList.add(view);
    }

    public List<View> getSortViewList() {
        return mSortViewList;
    }

    protected void initListener() {
        mCommonClickListener = new EsQuoteViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                EsUIApi.startEsKLineActivity(position, mDataList);
            }

            @Override
            public void onItemLongClickListener(View view, int position) {
                mListener.onLongClick(view, position, mDataList.get(position));
            }
        };
    }

    /**
     * Maps text-size setting 1 to 4 to a maximum name size of 45, 50, 55 or 60. Any other value
     * uses 50, the same as setting 2.
     */
    private int getNameMaxTextSize() {
        int maxTextSize;
        switch (EsSettingApi.getQuoteTextSize()) {
            case 1:
                maxTextSize = 45;
                break;

            case 2:
                maxTextSize = 50;
                break;

            case 3:
                maxTextSize = 55;
                break;

            case 4:
                maxTextSize = 60;
                break;

            default:
                maxTextSize = 50;
                break;
        }

        return maxTextSize;
    }

    /**
     * Maps setting 1 to 4 to dimensions x40, x45, x50 or x55 for the value cells; any other value
     * uses x45.
     */
    private float getContractTextSize() {
        float textSize;
        switch (EsSettingApi.getQuoteTextSize()) {
            case 1:
                textSize = mContext.getResources().getDimension(R.dimen.x40);
                break;

            case 2:
                textSize = mContext.getResources().getDimension(R.dimen.x45);
                break;

            case 3:
                textSize = mContext.getResources().getDimension(R.dimen.x50);
                break;

            case 4:
                textSize = mContext.getResources().getDimension(R.dimen.x55);
                break;

            default:
                textSize = mContext.getResources().getDimension(R.dimen.x45);
                break;
        }
        return textSize;
    }

    /**
     * Numbers starting with "SPD" keep getCode(). Other numbers are split on "|" and checked on
     * field 1, ignoring case. For example, "X|S|AB|12|34" gives "AB12|34" and "X|M|AB|12" gives
     * "AB12"; any other type keeps getCode(). The type needs at least two fields, "s" needs five
     * and "m" needs four.
     */
    private String transContractCode(Contract ctp) {
        String contractNo = ctp.getContractNo();

        String text = ctp.getCode();
        if (!contractNo.startsWith("SPD")) {
            String[] code = contractNo.split("\\|");
            if (code[1].toLowerCase().equals("s")) {
                text = code[2] + code[3] + "|" + code[4];
            } else if (code[1].toLowerCase().equals("m")) {
                text = code[2] + code[3];
            }
        }
        return text;
    }

    public void setNameViewWidth(int width) {
        mNameViewWidth = width;
    }

    public void setNameViewHeight(int height) {
        mNameViewHeight = height;
    }

    public void setItemViewWidth(List<Integer> widthList) {
        mItemViewWidth = widthList;
    }

    public void setItemViewHeight(int height) {
        mItemViewHeight = height;
    }

    private OnAdapterListener mListener;

    public void setAdapterListener(OnAdapterListener listener) {
        mListener = listener;
    }

    /**
     * onViewAttachWindow fires on every row attach. Both long-press paths call onLongClick with
     * the row's contract.
     */
    public interface OnAdapterListener {
        void onViewAttachWindow();
        void onLongClick(View view, int position, Contract contractInfo);
    }

    /**
     * This view receives every row's markFixX and markIdle calls, so it has to be set before the
     * first row is created.
     */
    public void setRecyclerView(EsQuoteRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }
}
