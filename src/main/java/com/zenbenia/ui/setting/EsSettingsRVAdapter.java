/*
 * Builds a settings screen as a RecyclerView list with 56 fixed rows. The ITEM_TYPE table sets
 * each row's layout, and each row's title comes from the caller's string list at the same index.
 * Each row constant is an adapter position, so binding, clicks, switch setup, value text and badge
 * keys all switch on the bound position. Arrow rows open a secondary settings activity or a
 * confirmation dialog. Text rows also show a stored value. Switch rows read a stored setting and
 * write it back when tapped. Hidden rows are collapsed to zero size rather than removed, so
 * positions never shift.
 */
package com.zenbenia.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.dm.EsAppManager;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.chart.EsAnalysisPeriodActivity;
import com.zenbenia.ui.setting.chart.EsChartDrawLineSettingActivity;
import com.zenbenia.ui.setting.chart.EsChartOfferContentActivity;
import com.zenbenia.ui.setting.chart.EsCommonIndexSettingActivity;
import com.zenbenia.ui.setting.chart.EsHighAndLowPriceBandActivity;
import com.zenbenia.ui.setting.chart.EsIndexParamActivity;
import com.zenbenia.ui.setting.chart.EsKlinePeriodSettingActivity;
import com.zenbenia.ui.setting.offer.EsOfferPlateSettingActivity;
import com.zenbenia.ui.setting.offer.EsOfferTitleSettingActivity;
import com.zenbenia.ui.setting.offer.EsPriceCalculateActivity;
import com.zenbenia.ui.setting.offer.EsShieldNotCareCommodityActivity;
import com.zenbenia.ui.setting.offer.EsSwitchQuoteAddressActivity;
import com.zenbenia.ui.setting.offer.EsSwitchTextSizeActivity;
import com.zenbenia.ui.setting.system.EsSystemChangeLanguageActivity;
import com.zenbenia.ui.setting.system.EsSystemCodeTableActivity;
import com.zenbenia.ui.setting.system.EsSystemColorSchemesActivity;
import com.zenbenia.ui.setting.system.EsSystemRemindModeActivity;
import com.zenbenia.ui.setting.system.EsUploadDailyActivity;
import com.zenbenia.ui.setting.trade.EsAddPriceParamsSettingActivity;
import com.zenbenia.ui.setting.trade.EsLockAccountActivity;
import com.zenbenia.ui.setting.trade.EsMarketPriceDefaultActivity;
import com.zenbenia.ui.setting.trade.EsPositionExpireRemindActivity;
import com.zenbenia.ui.setting.trade.EsTradeClearOrderPriceActivity;
import com.zenbenia.ui.setting.trade.EsTradeCoverTodayActivity;
import com.zenbenia.ui.setting.trade.EsTradeDefaultQtyActivity;
import com.zenbenia.ui.setting.trade.EsTradeDeviateSettingActivity;
import com.zenbenia.ui.setting.trade.EsTradeDrawLineActivity;
import com.zenbenia.ui.setting.trade.EsTradeExceedPriceParamsActivity;
import com.zenbenia.ui.setting.trade.EsTradeOrderConfirmActivity;
import com.zenbenia.ui.setting.trade.EsTradePageStyleSettingActivity;
import com.zenbenia.ui.setting.trade.EsTradeReverseOrderPriceActivity;
import com.zenbenia.ui.setting.trade.EsTradeSplitOrderActivity;
import com.zenbenia.ui.setting.trade.EsTradeStopLossParamsActivity;
import com.zenbenia.ui.setting.trade.EsTradeTitleSettingActivity;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds four holder classes in one adapter. onBindViewHolder picks its branch with instanceof on
 * the holder, not with the view type. A new row type therefore needs a holder class, a case in
 * onCreateViewHolder and a branch in onBindViewHolder.
 */
public class EsSettingsRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder, one per
     * layout. The plain arrow row is also the fallback for any unknown code.
     */
    private static final int COMMON_ITEM_TYPE = 0;
    /**
     * Two-option slide switch row; every position with this type has a case in setSlideButton.
     */
    private static final int HAS_CHOSEN_ITEM_TYPE = 1;
    /**
     * Arrow row that also shows the current stored value, built by getChosenSettingString.
     */
    private static final int HAS_TEXT_ITEM_TYPE = 2;
    /**
     * Section header row, used at positions 0, 6, 22 and 45.
     */
    private static final int BLANK_ITEM_TYPE = 3;

    /**
     * Receives switch changes and biometric requests. It is set by setSettingListener and called
     * without a null check inside the switch handlers, so the host must set it before any switch
     * is tapped.
     */
    private OnClickSettingListener mClickSettingListener;

    /**
     * From here on each constant is the adapter position of one row, not an independent ID. The
     * same value indexes ITEM_TYPE and the title list, and it is matched in the click, switch,
     * value text and badge switches. Moving a row means renumbering its constant and reordering
     * ITEM_TYPE and the title list together.
     */
    private static final int TO_PRICE_CALCULATE_ACTIVITY = 1;
    private static final int TO_OFFER_PLATE_SETTING_ACTIVITY = 2;
    private static final int TO_OFFER_TITLE_SETTING_ACTIVITY = 3;
    private static final int TO_SWITCH_TEXT_SIZE_ACTIVITY = 4;
    private static final int TO_SHIELD_COMMODITY_ACTIVITY = 5;
    /**
     * Position 6 is the second header, so the chart section starts at 7 and runs to 21.
     */
    private static final int SWITCH_CHART_H_OR_V = 7;
    private static final int SWITCH_CHART_H_CHILD_VIEW =8;
    private static final int SWITCH_K_LINE_V_DRAG =9;
    private static final int SWITCH_K_LINE_REMAINING_TIME =10;
    private static final int SWITCH_K_LINE_LIMIT_LINE =11;
    private static final int DEEP_BUY_RED_SELL_GREEN =12;
    private static final int SHOW_DOT_PUT_QTY_COLUMN=13;
    private static final int MIN_DETAIL_LAST_PRICE_POSITION=14;
    private static final int TO_CHART_DRAW_LINE_SETTING_ACTIVITY=15;
    private static final int TO_KLINE_PERIOD_SETTING_ACTIVITY=16;
    private static final int TO_KLINE_ANALYSIS_PERIOD =17;
    private static final int TO_HIGH_AND_LOW_PRICE_BAND_ACTIVITY =18;
    private static final int TO_CHART_OFFER_CONTENT_ACTIVITY =19;
    private static final int TO_COMMON_INDEX_SETTING_ACTIVITY =20;
    private static final int TO_COMMON_INDEX_PARAM_ACTIVITY=21;
    /**
     * Position 22 is the trade header, so trade rows start at 23. Switch rows 24 to 30 are
     * followed by value rows 31 to 33 and arrow rows 34 to 44.
     */
    private static final int TO_TRADE_ORDER_CONFIRM_ACTIVITY =23;
    private static final int SWITCH_TRADE_POP_UP_DIALOG =24;
    private static final int SWITCH_TRADE_VIEW_STYLE =25;
    private static final int SWITCH_TRADE_POSITION_FAVORITE_AUTO=26;
    private static final int SWITCH_TRADE_POSITION_QTY=28;
    private static final int SWITCH_TRADE_MATCH_ORDER_SUM=29;
    private static final int TO_TRADE_CLEAR_ORDER_PRICE_ACTIVITY=32;
    private static final int TO_TRADE_POSITION_EXPIRE_REMIND_ACTIVITY=33;
    private static final int TO_TRADE_STOP_LOSS_PARAMS_ACTIVITY=34;
    private static final int TO_TRADE_DRAW_LINE_ACTIVITY=35;
    private static final int TO_TRADE_COVER_TODAY_ACTIVITY=36;
    private static final int TO_TRADE_DEFAULT_QTY_ACTIVITY=37;
    private static final int TO_TRADE_EXCEED_PRICE_PARAMS_ACTIVITY=38;
    private static final int TO_TRADE_ADD_PRICE_PARAMS_ACTIVITY=39;
    private static final int TO_TRADE_SPLIT_ORDER_ACTIVITY=40;
    private static final int TO_TRADE_MARKET_PRICE_ACTIVITY=41;
    private static final int TO_TRADE_DEVIATE_PROMPT_ACTIVITY=42;
    private static final int TO_TRADE_TITLE_SETTING_ACTIVITY=43;
    private static final int TO_TRADE_PAGE_STYLE_SETTING_ACTIVITY=44;

    /**
     * The system section runs from 46 to 55. Positions 46 to 49 are declared further down.
     */
    private static final int SWITCH_KEEP_SCREEN_ON=50;
    private static final int TO_TRADE_LOCK_ACCOUNT_ACTIVITY=51;
    private static final int TO_SYSTEM_CODE_TABLE_ACTIVITY=52;
    private static final int SWITCH_QUOTE_ADDRESS=53;
    private static final int TO_SYSTEM_UPLOAD_DAILY_ACTIVITY=54;
    private static final int CLEAR_SAVED_ACCOUNT_INFO=55;
    /**
     * Declared out of numeric order, but still at positions 46, 27 and 30 of ITEM_TYPE, and all
     * three are switch rows.
     */
    private static final int CARE_MODE_BUTTON=46;
    private static final int SWITCH_TRADE_INTELLIGENT_AUTH=27;
    private static final int SWITCH_TRADE_INSURE_MODEL=30;

    private static final int TO_TRADE_REVERSE_ORDER_PRICE_ACTIVITY = 31;

    /**
     * 空白行常量
     */
    private static final int FIRST_BLANK_POSITION = 0;
    /**
     * Each header position has BLANK_ITEM_TYPE at the same index of ITEM_TYPE. The row just before
     * each header (5, 21, 44) hides its divider in onBindViewHolder.
     */
    private static final int SECOND_BLANK_POSITION = 6;
    private static final int THIRD_BLANK_POSITION = 22;
    private static final int FOURTH_BLANK_POSITION = 45;

    /**
     * 切换语言
     */
    private static final int TO_SYSTEM_CHANGE_LANGUAGE_ACTIVITY=47;
    /**
     * 切换提示方式
     */
    private static final int TO_SYSTEM_REMIND_MODE_ACTIVITY=48;
    /**
     * 切换主题背景
     */
    private static final int TO_SYSTEM_COLOR_SCHEMES_ACTIVITY=49;

    /**
     * One entry per row, so its length of 56 is the item count and ITEM_TYPE[p] is the layout of
     * position p. For example, index 4 is HAS_TEXT_ITEM_TYPE and gets a value string in
     * getChosenSettingString, index 46 is a switch handled in setSlideButton, and index 55 is a
     * plain arrow row that opens the clear-account dialog.
     */
    private static final int[] ITEM_TYPE = {
            BLANK_ITEM_TYPE, COMMON_ITEM_TYPE, COMMON_ITEM_TYPE, COMMON_ITEM_TYPE, HAS_TEXT_ITEM_TYPE, COMMON_ITEM_TYPE,
            BLANK_ITEM_TYPE, HAS_CHOSEN_ITEM_TYPE, HAS_CHOSEN_ITEM_TYPE, HAS_CHOSEN_ITEM_TYPE, HAS_CHOSEN_ITEM_TYPE,
            HAS_CHOSEN_ITEM_TYPE,HAS_CHOSEN_ITEM_TYPE,HAS_CHOSEN_ITEM_TYPE,HAS_CHOSEN_ITEM_TYPE,COMMON_ITEM_TYPE,
            COMMON_ITEM_TYPE,COMMON_ITEM_TYPE,COMMON_ITEM_TYPE,COMMON_ITEM_TYPE,
            COMMON_ITEM_TYPE,COMMON_ITEM_TYPE,BLANK_ITEM_TYPE,COMMON_ITEM_TYPE, HAS_CHOSEN_ITEM_TYPE,
            HAS_CHOSEN_ITEM_TYPE, HAS_CHOSEN_ITEM_TYPE, HAS_CHOSEN_ITEM_TYPE, HAS_CHOSEN_ITEM_TYPE,
            HAS_CHOSEN_ITEM_TYPE, HAS_CHOSEN_ITEM_TYPE,HAS_TEXT_ITEM_TYPE,HAS_TEXT_ITEM_TYPE,HAS_TEXT_ITEM_TYPE,
            COMMON_ITEM_TYPE, COMMON_ITEM_TYPE, COMMON_ITEM_TYPE, COMMON_ITEM_TYPE, COMMON_ITEM_TYPE,
            COMMON_ITEM_TYPE,COMMON_ITEM_TYPE, COMMON_ITEM_TYPE, COMMON_ITEM_TYPE, COMMON_ITEM_TYPE, COMMON_ITEM_TYPE,
            BLANK_ITEM_TYPE, HAS_CHOSEN_ITEM_TYPE, COMMON_ITEM_TYPE, COMMON_ITEM_TYPE, COMMON_ITEM_TYPE,
            HAS_CHOSEN_ITEM_TYPE, HAS_TEXT_ITEM_TYPE, COMMON_ITEM_TYPE,COMMON_ITEM_TYPE,COMMON_ITEM_TYPE,
            COMMON_ITEM_TYPE
    };

    /**
     * Positions hidden while care mode is on: language (47), text size (4), the switch at 30 and
     * order confirmation (23). onBindViewHolder matches them against the bound position, so the
     * values must stay positions.
     */
    private static final List<Integer> CARE_MODE_FORBID = Arrays.asList(TO_SYSTEM_CHANGE_LANGUAGE_ACTIVITY,
            TO_SWITCH_TEXT_SIZE_ACTIVITY,SWITCH_TRADE_INSURE_MODEL, TO_TRADE_ORDER_CONFIRM_ACTIVITY);

    /**
     * Used to start activities and dialogs, to read strings and dimensions, and by several
     * EsSettingApi calls that take a Context.
     */
    private final Context mContext;
    /**
     * Row titles indexed by position, including the header titles. Each visible row reads
     * get(position), so the list must reach at least index 55. Hidden rows never read it.
     */
    private final List<String> mList;
    /**
     * Positions collapsed on every bind. It is filled only in the constructor, so changes made
     * after construction need a rebind to show.
     */
    private final List<Integer> mUnUseItem = new ArrayList<>();

    /**
     * Read once in the constructor and never reassigned. Confirming the care mode switch stores
     * the new value and exits the app instead of updating this field.
     */
    private boolean mIsCareMode = false;
    /**
     * Pixel width given only to the switch at position 28, in place of the x320 width the other
     * switches get.
     */
    private int mFourTextWidth;

    /**
     * Resolves the wide width, care mode and hidden rows once. A later change to the stored care
     * mode flag or the biometric resource only applies to a newly built adapter.
     */
    public EsSettingsRVAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
        // getDimension returns float pixels for the current density; the cast truncates toward
        // zero.
        mFourTextWidth =(int)mContext.getResources().getDimension(R.dimen.x400);
        // A stored value of 1 means care mode. Any other stored value leaves it off.
        mIsCareMode = (EsSettingApi.getSystemElderlyOriented() == 1);
        // 关闭布局
        mUnUseItem.add(SWITCH_K_LINE_V_DRAG);
        // 配置文件设置不开启时
        if(!Boolean.parseBoolean(mContext.getString(R.string.es_open_biometric_check_account))){
            // Boolean.parseBoolean is true only for a case-insensitive "true" in the resource. Any
            // other text hides the biometric switch at position 27.
            mUnUseItem.add(SWITCH_TRADE_INTELLIGENT_AUTH);
        }
    }

    /**
     * Replaces any earlier listener. The switch handlers installed by setSlideButton read the
     * field when tapped, so they use whichever listener is set at that moment.
     */
    public void setSettingListener(OnClickSettingListener listener) {
        mClickSettingListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the view itself while the
        // view still gets RecyclerView.LayoutParams from the parent. onBindViewHolder relies on
        // those params when it casts them.
        switch (viewType) {
            case HAS_CHOSEN_ITEM_TYPE:
                return new HasChosenViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.es_item_with_switch, parent, false));
            case HAS_TEXT_ITEM_TYPE:
                return new HasTextViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.es_item_with_text_arrow, parent, false));
            case BLANK_ITEM_TYPE:
                return new BlankViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.es_item_setting_recyclerview_blank, parent, false));
            // COMMON_ITEM_TYPE and any unlisted type both get the plain arrow layout.
            default:
                return new CommonViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.es_item_with_arrow, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The && binds tighter than ||. Positions in mUnUseItem are always hidden, while the care
        // mode list only applies when mIsCareMode is true. With the constructor's defaults, 9 is
        // always hidden and 27 is hidden when the biometric resource is not "true".
        if (mUnUseItem.contains(position) || mIsCareMode && CARE_MODE_FORBID.contains(position)) {
            // Zero height and width plus GONE keep the item in the adapter at zero size, so the
            // count and every position constant stay valid.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            // Holders are recycled between positions of the same view type. A holder collapsed for
            // a hidden row must have its visibility and size restored here, or it would stay
            // invisible at a visible position.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            holder.itemView.setVisibility(View.VISIBLE);
            // Every visible row, headers included, gets the same single-line height from
            // resources.
            layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.es_app_list_single_line_height);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.setLayoutParams(layoutParams);
            if (holder instanceof CommonViewHolder) {
                final CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
                commonViewHolder.mSettingTitleName.setText(mList.get(position));
                // The anonymous listener captures this bind's final position and replaces the
                // previous one, so a recycled holder sends clicks to the row it now shows.
                commonViewHolder.mSettingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skipToNewActivity(position, commonViewHolder.mSettingTitleName);
                    }
                });
                // Positions 5, 21 and 44 are the last rows before the headers at 6, 22 and 45, so
                // their divider is hidden. Every other row shows it, which also restores the
                // divider on a holder recycled from one of those three.
                if (position == TO_SHIELD_COMMODITY_ACTIVITY ||
                        position == TO_COMMON_INDEX_PARAM_ACTIVITY ||
                        position == TO_TRADE_PAGE_STYLE_SETTING_ACTIVITY) {
                    commonViewHolder.mLine.setVisibility(View.GONE);
                } else {
                    commonViewHolder.mLine.setVisibility(View.VISIBLE);
                }

                //超链管理
                setBadgeTextViewKey(commonViewHolder.mSettingTitleName, position);

            } else if (holder instanceof HasTextViewHolder) {
                final HasTextViewHolder hasTextViewHolder = (HasTextViewHolder) holder;
                hasTextViewHolder.mSettingTitleName.setText(mList.get(position));
                // The value text is read from stored settings on each bind. It refreshes whenever
                // the row is rebound, for example after the host calls a notify method.
                hasTextViewHolder.mSettingText.setText(getChosenSettingString(position));
                // Same click routing as arrow rows: the tap goes through skipToNewActivity with
                // the bound position.
                hasTextViewHolder.mSettingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skipToNewActivity(position, hasTextViewHolder.mSettingTitleName);
                    }
                });
                // Same divider rule as the arrow rows. With the current table none of positions 5,
                // 21 or 44 is a text row, so this branch always shows the line.
                if (position == TO_SHIELD_COMMODITY_ACTIVITY ||
                        position == TO_COMMON_INDEX_PARAM_ACTIVITY ||
                        position == TO_TRADE_PAGE_STYLE_SETTING_ACTIVITY) {
                    hasTextViewHolder.mLine.setVisibility(View.GONE);
                } else {
                    hasTextViewHolder.mLine.setVisibility(View.VISIBLE);
                }

                //超链管理
                setBadgeTextViewKey(hasTextViewHolder.mSettingTitleName, position);

            } else if (holder instanceof HasChosenViewHolder) {

                final HasChosenViewHolder hasChosenViewHolder = (HasChosenViewHolder) holder;
                // Switch rows have no row click listener; taps reach the slide button's own
                // handler, installed by setSlideButton.
                hasChosenViewHolder.mSettingTitleName.setText(mList.get(position));

                //超链管理
                setBadgeTextViewKey(hasChosenViewHolder.mSettingTitleName, position);


                // Resets the switch width to x320 on each bind, before setSlideButton widens only
                // position 28. Without the reset, a holder recycled from 28 would keep the wider
                // width at another switch row.
                hasChosenViewHolder.mEsClickSlideButton.getLayoutParams().width=(int)mContext.getResources().getDimension(R.dimen.x320);
                setSlideButton(hasChosenViewHolder.mEsClickSlideButton, hasChosenViewHolder.mSettingTitleName, position);
                // None of 5, 21 or 44 is a switch row in ITEM_TYPE, so this check always ends with
                // the line visible.
                if (position == TO_SHIELD_COMMODITY_ACTIVITY ||
                        position == TO_COMMON_INDEX_PARAM_ACTIVITY ||
                        position == TO_TRADE_PAGE_STYLE_SETTING_ACTIVITY) {
                    hasChosenViewHolder.mLine.setVisibility(View.GONE);
                } else {
                    hasChosenViewHolder.mLine.setVisibility(View.VISIBLE);
                }
            } else if (holder instanceof BlankViewHolder) {
                BlankViewHolder blankViewHolder = (BlankViewHolder) holder;
                // Headers take their label from the title list at their own position, so the list
                // must hold the section names at 0, 6, 22 and 45.
                blankViewHolder.mSettingTitleName.setText(mList.get(position));
            }


        }
    }

    @Override
    public int getItemCount() {
        // Fixed by the table, not by mList. Hidden rows still count, so the list size never
        // changes with care mode or the biometric resource.
        return ITEM_TYPE.length;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks for positions below getItemCount, which is the table length, so
        // this index stays in range.
        return ITEM_TYPE[position];
    }

    /**
     * Arrow row holder: badge-capable title, the clickable container that routes to
     * skipToNewActivity, and the bottom divider.
     */
    class CommonViewHolder extends RecyclerView.ViewHolder {
        private final EsBadgeTextView mSettingTitleName;
        private final RelativeLayout mSettingLayout;
        private final View mLine;

        public CommonViewHolder(View itemView) {
            super(itemView);
            // The same view IDs are shared by the arrow, text and switch layouts. findViewById
            // returns null when an ID is missing from the inflated layout, which would fail on
            // first use during binding.
            mSettingTitleName = itemView.findViewById(R.id.es_item_text);
            mSettingLayout = itemView.findViewById(R.id.es_item_RL);
            mLine = itemView.findViewById(R.id.es_item_line);
        }
    }

    /**
     * Switch row holder: title, slide button and divider. There is no clickable container, because
     * the slide button receives the taps.
     */
    class HasChosenViewHolder extends RecyclerView.ViewHolder {
        private final EsBadgeTextView mSettingTitleName;
        private final EsClickSlideButton mEsClickSlideButton;
        private final View mLine;

        public HasChosenViewHolder(View itemView) {
            super(itemView);
            mSettingTitleName = itemView.findViewById(R.id.es_item_text);
            mEsClickSlideButton = itemView.findViewById(R.id.es_item_switch);
            mLine = itemView.findViewById(R.id.es_item_line);
        }

    }

    /**
     * Text row holder: like the arrow row, plus a TextView for the current value.
     */
    class HasTextViewHolder extends RecyclerView.ViewHolder {

        private final EsBadgeTextView mSettingTitleName;
        private final TextView mSettingText;
        private final RelativeLayout mSettingLayout;
        private final View mLine;

        public HasTextViewHolder(View itemView) {
            super(itemView);
            mSettingTitleName = itemView.findViewById(R.id.es_item_text);
            mSettingText = itemView.findViewById(R.id.es_item_select_text);
            mSettingLayout = itemView.findViewById(R.id.es_item_RL);
            mLine = itemView.findViewById(R.id.es_item_line);
        }

    }

    /**
     * Header holder with a plain TextView, so it cannot carry a badge key.
     */
    class BlankViewHolder extends RecyclerView.ViewHolder {

        private final TextView mSettingTitleName;

        public BlankViewHolder(@NonNull View itemView) {
            super(itemView);
            // The header layout uses its own ID for the title, not the es_item_text ID the other
            // layouts share.
            mSettingTitleName = itemView.findViewById(R.id.es_item_setting_name_text);
        }
    }

    /**
     * Callbacks to the hosting screen. It is package-private, so the host must be in the same
     * package to implement it.
     */
    interface OnClickSettingListener {
        /**
         * Called by most switch handlers with the tapped option index, 0 or 1, right after the
         * setting is written, or in the care mode and hedge cases before the dialog is answered.
         */
        void reSetView(int index);

        /**
         * Requested only when the biometric switch is turned on while trade support is present and
         * an account is logged in.
         */
        void showBiometricIdDialog();
    }

    /**
     * 跳转到各个二级设置的界面
     */
    private void skipToNewActivity(int position, EsBadgeTextView esBadgeTextView) {
        // Each arrow or text row starts its own settings activity from mContext, except 55, which
        // opens the clear-account dialog. Some cases also remove the title badge after launching,
        // and the rest leave it. Switch rows never reach here, and any position without a case
        // does nothing.
        switch (position) {
            case TO_PRICE_CALCULATE_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsPriceCalculateActivity.class));
                break;
            case TO_OFFER_PLATE_SETTING_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsOfferPlateSettingActivity.class));
                esBadgeTextView.removeBadge();
                break;
            case TO_OFFER_TITLE_SETTING_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsOfferTitleSettingActivity.class));
                break;
            case TO_SWITCH_TEXT_SIZE_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsSwitchTextSizeActivity.class));
                esBadgeTextView.removeBadge();
                break;
            case TO_SHIELD_COMMODITY_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsShieldNotCareCommodityActivity.class));
                esBadgeTextView.removeBadge();
                break;
            case TO_CHART_DRAW_LINE_SETTING_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsChartDrawLineSettingActivity.class));
                break;
            case TO_KLINE_PERIOD_SETTING_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsKlinePeriodSettingActivity.class));
                break;
            case TO_KLINE_ANALYSIS_PERIOD:
                mContext.startActivity(new Intent(mContext, EsAnalysisPeriodActivity.class));
                break;
            case TO_HIGH_AND_LOW_PRICE_BAND_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsHighAndLowPriceBandActivity.class));
                break;
            case TO_CHART_OFFER_CONTENT_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsChartOfferContentActivity.class));
                esBadgeTextView.removeBadge();
                break;
            case TO_COMMON_INDEX_SETTING_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsCommonIndexSettingActivity.class));
                esBadgeTextView.removeBadge();
                break;
            case TO_COMMON_INDEX_PARAM_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsIndexParamActivity.class));
                esBadgeTextView.removeBadge();
                break;
            case TO_TRADE_ORDER_CONFIRM_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsTradeOrderConfirmActivity.class));
                break;
            case TO_TRADE_REVERSE_ORDER_PRICE_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsTradeReverseOrderPriceActivity.class));
                esBadgeTextView.removeBadge();
                break;
            case TO_TRADE_CLEAR_ORDER_PRICE_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsTradeClearOrderPriceActivity.class));
                esBadgeTextView.removeBadge();
                break;
            case TO_TRADE_POSITION_EXPIRE_REMIND_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsPositionExpireRemindActivity.class));
                esBadgeTextView.removeBadge();
                break;
            case TO_TRADE_STOP_LOSS_PARAMS_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsTradeStopLossParamsActivity.class));
                break;
            case TO_TRADE_DRAW_LINE_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsTradeDrawLineActivity.class));
                break;
            case TO_TRADE_COVER_TODAY_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsTradeCoverTodayActivity.class));
                esBadgeTextView.removeBadge();
                break;
            case TO_TRADE_DEFAULT_QTY_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsTradeDefaultQtyActivity.class));
                esBadgeTextView.removeBadge();
                break;
            case TO_TRADE_EXCEED_PRICE_PARAMS_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsTradeExceedPriceParamsActivity.class));

                break;
            case TO_TRADE_ADD_PRICE_PARAMS_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsAddPriceParamsSettingActivity.class));
                esBadgeTextView.removeBadge();
                break;
            case TO_TRADE_SPLIT_ORDER_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsTradeSplitOrderActivity.class));
                break;
            case TO_TRADE_MARKET_PRICE_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsMarketPriceDefaultActivity.class));
                break;
            case TO_TRADE_DEVIATE_PROMPT_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsTradeDeviateSettingActivity.class));
                esBadgeTextView.removeBadge();
                break;
            case TO_TRADE_TITLE_SETTING_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsTradeTitleSettingActivity.class));
                break;
            case TO_TRADE_PAGE_STYLE_SETTING_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsTradePageStyleSettingActivity.class));
                esBadgeTextView.removeBadge();
                break;
            case TO_TRADE_LOCK_ACCOUNT_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsLockAccountActivity.class));
                esBadgeTextView.removeBadge();
                break;
            case TO_SYSTEM_CODE_TABLE_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsSystemCodeTableActivity.class));
                break;
            // An arrow row at 53 despite its SWITCH prefix, so it opens an activity like its
            // neighbours.
            case SWITCH_QUOTE_ADDRESS:
                mContext.startActivity(new Intent(mContext, EsSwitchQuoteAddressActivity.class));
                break;
            case TO_SYSTEM_UPLOAD_DAILY_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsUploadDailyActivity.class));
                esBadgeTextView.removeBadge();
                break;
            // Does not launch anything; the data is cleared only if the dialog is confirmed.
            case CLEAR_SAVED_ACCOUNT_INFO:
                clearAccountInfo();
                break;
            case TO_SYSTEM_CHANGE_LANGUAGE_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsSystemChangeLanguageActivity.class));
                esBadgeTextView.removeBadge();
                break;
            case TO_SYSTEM_REMIND_MODE_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsSystemRemindModeActivity.class));
                break;
            case TO_SYSTEM_COLOR_SCHEMES_ACTIVITY:
                mContext.startActivity(new Intent(mContext, EsSystemColorSchemesActivity.class));
                break;
            default:
                break;
        }
    }

    private void clearAccountInfo() {
        // Shows a two-button confirmation. Only onConfirm clears the saved login account and shows
        // the success toast. Cancel leaves everything as it was and does not touch the badge.
        final EsTwoButtonTipDialog esTwoButtonTipDialog = new EsTwoButtonTipDialog(mContext);
        esTwoButtonTipDialog.setTitle(mContext.getString(R.string.es_activity_system_setting_notice));
        esTwoButtonTipDialog.addContent(mContext.getString(R.string.es_activity_system_setting_is_delete_account_info));
        esTwoButtonTipDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                EsLoginAccountData.getInstance().clearSavedAccount();
                ToastHelper.showOnBlueBg(R.string.es_activity_system_setting_clear_successfully);
            }

            @Override
            public void onCancel() {
            }
        });
        esTwoButtonTipDialog.show();
    }

    /**
     * 选择状态设置值
     */
    private String getChosenSettingString(int position) {
        // Starts empty, so positions without a case, and any text size code the helper does not
        // map, show no value text.
        String setString = "";
        switch (position) {
            case TO_SWITCH_TEXT_SIZE_ACTIVITY:
                // Converts the stored text size code to a label through quoteTextSizeToStr.
                setString = quoteTextSizeToStr(mContext, EsSettingApi.getQuoteTextSize());
                break;
            case TO_TRADE_LOCK_ACCOUNT_ACTIVITY:
                int autoLockTime = EsSettingApi.getSystemLockAccountTime();
                // Zero means auto-lock is off. Otherwise the minute count is put before the minute
                // label, so a stored 5 shows "5" followed by that label.
                if (autoLockTime == 0) {
                    setString = mContext.getString(R.string.es_settings_lock_account_close);
                } else {
                    setString = autoLockTime + mContext.getString(R.string.es_period_keyboard_minute);
                }
                break;
            case TO_TRADE_REVERSE_ORDER_PRICE_ACTIVITY:
                // The helper builds the text from stored settings, called here with fixed
                // arguments 0 and false.
                setString =  EsSettingHelper.transReversePriceStr(mContext, 0, false);
                break;
            case TO_TRADE_CLEAR_ORDER_PRICE_ACTIVITY:
                setString = getClearOrderPriceString();
                break;
            case TO_TRADE_POSITION_EXPIRE_REMIND_ACTIVITY:
                setString = getTradePositionExpireRemindDateString();
                break;
            default:
                break;
        }
        return setString;
    }

    /**
     * 初始化空白Item的标题
     */
    private void initTitleText(int position, TextView textView) {
        // Maps the four header positions to their section title strings. Any other position leaves
        // the TextView unchanged.
        switch (position) {
            case FIRST_BLANK_POSITION:
                //行情设置
                textView.setText(mContext.getResources().getText(R.string.es_activity_setting_relate_quote));
                break;
            case SECOND_BLANK_POSITION:
                //图表设置
                textView.setText(mContext.getResources().getText(R.string.es_activity_setting_relate_graph));
                break;
            case THIRD_BLANK_POSITION:
                //交易设置
                textView.setText(mContext.getResources().getText(R.string.es_activity_setting_relate_trade));
                break;
            case FOURTH_BLANK_POSITION:
                //系统设置
                textView.setText(mContext.getResources().getText(R.string.es_activity_setting_relate_system));
                break;
            default:
                break;
        }

    }

    /**
     * 选择框 滑动栏 设置
     */
    private void setSlideButton(final EsClickSlideButton esClickSlideButton, final EsBadgeTextView esBadgeTextView, final int position) {
        // Each case builds a two-option list, converts the stored value to a 0-based index, and
        // installs a handler that writes back the chosen option. Most settings are stored 1-based,
        // so the index is stored value minus 1 and the write is index plus 1: stored 2 selects
        // index 1, and tapping index 0 stores 1. Positions without a case leave the button
        // untouched.
        ArrayList<EsClickWidgetBean> mSlideChosenList = new ArrayList<>();
        int chooseIndex;
        EsClickSlideButton.OnClickBtn onClickBtn;
        switch (position) {
            case CARE_MODE_BUTTON:
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_close), true));
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_open), true));
                // Care mode is read without the minus 1, because the confirm handler writes the
                // raw index and the constructor treats 1 as on.
                chooseIndex = EsSettingApi.getSystemElderlyOriented();
                onClickBtn = new EsClickSlideButton.OnClickBtn() {
                    @Override
                    public void clickBtn(final int index) {
                        // The badge, the host callback and the language row are updated at once,
                        // before the user answers the dialog. notifyItemChanged(47) rebinds the
                        // language row, which care mode can hide.
                        esBadgeTextView.removeBadge();
                        mClickSettingListener.reSetView(index);
                        notifyItemChanged(TO_SYSTEM_CHANGE_LANGUAGE_ACTIVITY);
                        final EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
                        dialog.setTitle(mContext.getString(R.string.es_login_password_notice));
                        dialog.addContent(mContext.getString(R.string.es_settings_care_mode_change_content));
                        dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                // The new care mode is saved only on confirm, and the app then
                                // exits through EsAppManager.
                                EsSettingApi.setSystemElderlyOriented(index);
                                EsAppManager.getAppManager().AppExit(mContext);
                            }

                            @Override
                            public void onCancel() {
                                // Cancel slides the button back to the index read when this row
                                // was bound, because the tap itself did not save anything.
                                esClickSlideButton.slideToIndex(chooseIndex);
                            }
                        });
                        dialog.show();
                    }
                };
                // A fresh holder's button has no options yet and gets setData. A recycled one
                // already holds options and is updated with reFreshData. Every case below follows
                // the same rule.
                if (esClickSlideButton.getData().isEmpty()) {
                    esClickSlideButton.setData(mSlideChosenList, chooseIndex, onClickBtn);
                } else {
                    esClickSlideButton.reFreshData(mSlideChosenList, chooseIndex, onClickBtn);
                }
                break;
            case SWITCH_TRADE_INTELLIGENT_AUTH:
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_close), true));
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_open), true));
                // The off branch writes 1, so stored 1 shows index 0 (off).
                chooseIndex = EsSettingApi.getTradeFacialAuthenticationLogin() - 1;
                onClickBtn = new EsClickSlideButton.OnClickBtn() {
                    @Override
                    public void clickBtn(final int index) {
                        // Turning the switch on never stores anything here, and the button always
                        // slides back to 0. Without trade support it only reverts. With no
                        // logged-in account it also marks a pending login on EsKLineData and opens
                        // the login screen.
                        if (index == 1) {
                            if (!EsDataApi.isContainTrade()) {
                                esClickSlideButton.slideToIndex(0);
                                return;
                            }
                            if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
                                esClickSlideButton.slideToIndex(0);
                                EsKLineData.getInstance().setToLogin(true);
                                EsUIApi.startLoginActivity();
                                return;
                            }
                            // With an account the switch still reverts, and the host's biometric
                            // dialog takes over the rest of the flow.
                            esClickSlideButton.slideToIndex(0);
                            mClickSettingListener.showBiometricIdDialog();
                        } else {
                            // Turning it off stores 1 directly, with no dialog.
                            EsSettingApi.setTradeFacialAuthenticationLogin(1);
                        }
                        // Reached only by the off branch and the biometric dialog branch; the two
                        // early returns leave the badge in place.
                        esBadgeTextView.removeBadge();
                    }
                };
                if (esClickSlideButton.getData().isEmpty()) {
                    esClickSlideButton.setData(mSlideChosenList, chooseIndex, onClickBtn);
                } else {
                    esClickSlideButton.reFreshData(mSlideChosenList, chooseIndex, onClickBtn);
                }
                break;
            case SWITCH_TRADE_INSURE_MODEL:
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_trade_table_title_setting_hedge), true));
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_trade_speculate), true));
                // Stored 1 or 2 maps to index 0 or 1, the first and second labels in the list
                // above.
                chooseIndex = EsSettingApi.getTradeHedgeType() - 1;
                onClickBtn = new EsClickSlideButton.OnClickBtn() {
                    @Override
                    public void clickBtn(final int index) {
                        // Picking index 0 asks for confirmation: confirm stores 1, and cancel
                        // slides back to index 1 without writing. Picking index 1 stores 2 at
                        // once.
                        if (index == 0) {
                            EsTwoButtonTipDialog esTwoButtonTipDialog = new EsTwoButtonTipDialog(mContext);
                            esTwoButtonTipDialog.setTitle(mContext.getString(R.string.es_login_password_notice));
                            esTwoButtonTipDialog.addContent(mContext.getString(R.string.es_activity_trade_setting_hedge_message));
                            esTwoButtonTipDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                                @Override
                                public void onConfirm() {
                                    EsSettingApi.setTradeHedgeType(index + 1);
                                }

                                @Override
                                public void onCancel() {
                                    esClickSlideButton.slideToIndex(1);
                                }
                            });
                            esTwoButtonTipDialog.show();
                        } else {
                            EsSettingApi.setTradeHedgeType(index + 1);
                        }
                        // These run right after the dialog is shown, not after it is answered, so
                        // reSetView gets the tapped index even if the user cancels.
                        esBadgeTextView.removeBadge();
                        mClickSettingListener.reSetView(index);
                    }
                };
                if (esClickSlideButton.getData().isEmpty()) {
                    esClickSlideButton.setData(mSlideChosenList, chooseIndex, onClickBtn);
                } else {
                    esClickSlideButton.reFreshData(mSlideChosenList, chooseIndex, onClickBtn);
                }
                break;
            case SWITCH_TRADE_POSITION_QTY:
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_trade_setting_all_available), true));
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_trade_setting_default_hand_amount), true));
                // Overrides the x320 width set in onBindViewHolder for this row only;
                // onBindViewHolder resets it on the next bind.
                esClickSlideButton.getLayoutParams().width=mFourTextWidth;
                //滑动按钮纠正Index
                chooseIndex = EsSettingApi.getTradeLotsWhenCLickPosition() - 1;
                onClickBtn = new EsClickSlideButton.OnClickBtn() {
                    @Override
                    public void clickBtn(int index) {
                        EsSettingApi.setTradeLotsWhenCLickPosition(index + 1);
                        esBadgeTextView.removeBadge();
                        mClickSettingListener.reSetView(index);
                    }
                };
                if (esClickSlideButton.getData().isEmpty()) {
                    esClickSlideButton.setData(mSlideChosenList, chooseIndex, onClickBtn);
                } else {
                    esClickSlideButton.reFreshData(mSlideChosenList, chooseIndex, onClickBtn);
                }
                break;
            case SWITCH_TRADE_MATCH_ORDER_SUM:
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_setting_chat_detail), true));
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_setting_chat_total), true));
                //滑动按钮纠正Index
                chooseIndex = EsSettingApi.getTradeOrderDetails() - 1;
                onClickBtn = new EsClickSlideButton.OnClickBtn() {
                    @Override
                    public void clickBtn(int index) {
                        EsSettingApi.setTradeOrderDetails(index + 1);
                        esBadgeTextView.removeBadge();
                        mClickSettingListener.reSetView(index);
                    }
                };
                if (esClickSlideButton.getData().isEmpty()) {
                    esClickSlideButton.setData(mSlideChosenList, chooseIndex, onClickBtn);
                } else {
                    esClickSlideButton.reFreshData(mSlideChosenList, chooseIndex, onClickBtn);
                }
                break;
            case SWITCH_TRADE_POP_UP_DIALOG:
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_close), true));
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_open), true));
                // This getter and its setter take mContext, unlike most of the switch settings
                // here.
                chooseIndex = EsSettingApi.getTradeReportShow(mContext) - 1;
                onClickBtn = new EsClickSlideButton.OnClickBtn() {
                    @Override
                    public void clickBtn(int index) {
                        EsSettingApi.setTradeReportShow(mContext, index + 1);
                        esBadgeTextView.removeBadge();
                        mClickSettingListener.reSetView(index);
                    }
                };
                if (esClickSlideButton.getData().isEmpty()) {
                    esClickSlideButton.setData(mSlideChosenList, chooseIndex, onClickBtn);
                } else {
                    esClickSlideButton.reFreshData(mSlideChosenList, chooseIndex, onClickBtn);
                }
                break;
            case SWITCH_TRADE_VIEW_STYLE:
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_setting_three_bond), true));
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_tradition), true));
                // Read without a Context, but the setter below takes mContext.
                chooseIndex = EsSettingApi.getTradeOrderStyles() - 1;
                onClickBtn = new EsClickSlideButton.OnClickBtn() {
                    @Override
                    public void clickBtn(int index) {
                        EsSettingApi.setTradeOrderStyles(mContext, index + 1);
                        esBadgeTextView.removeBadge();
                        mClickSettingListener.reSetView(index);
                    }
                };
                if (esClickSlideButton.getData().isEmpty()) {
                    esClickSlideButton.setData(mSlideChosenList, chooseIndex, onClickBtn);
                } else {
                    esClickSlideButton.reFreshData(mSlideChosenList, chooseIndex, onClickBtn);
                }
                break;

            case SWITCH_TRADE_POSITION_FAVORITE_AUTO:
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_close), true));
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_open), true));
                chooseIndex = EsSettingApi.getTradeAddFavoriteAuto() - 1;
                onClickBtn = new EsClickSlideButton.OnClickBtn() {
                    @Override
                    public void clickBtn(int index) {
                        EsSettingApi.setTradeAddFavoriteAuto(index + 1);
                        esBadgeTextView.removeBadge();
                        mClickSettingListener.reSetView(index);
                    }
                };
                if (esClickSlideButton.getData().isEmpty()) {
                    esClickSlideButton.setData(mSlideChosenList, chooseIndex, onClickBtn);
                } else {
                    esClickSlideButton.reFreshData(mSlideChosenList, chooseIndex, onClickBtn);
                }
                break;

            case SWITCH_CHART_H_OR_V:
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_trade_click_order_center_manul), true));
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_trade_click_order_center_auto), true));
                // A stored 1 shows the first option and 2 the second; the handler writes back
                // index plus 1.
                chooseIndex = EsSettingApi.getChartScreenSwitchWay() - 1;
                onClickBtn = new EsClickSlideButton.OnClickBtn() {
                    @Override
                    public void clickBtn(int index) {
                        EsSettingApi.setChartScreenSwitchWay(index + 1);
                        esBadgeTextView.removeBadge();
                        mClickSettingListener.reSetView(index);

                    }
                };
                if (esClickSlideButton.getData().isEmpty()) {
                    esClickSlideButton.setData(mSlideChosenList, chooseIndex, onClickBtn);
                } else {
                    esClickSlideButton.reFreshData(mSlideChosenList, chooseIndex, onClickBtn);
                }
                break;

            case SWITCH_CHART_H_CHILD_VIEW:
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_close), true));
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_open), true));
                // Stored 2 selects the open option at index 1; stored 1 selects close.
                chooseIndex = EsSettingApi.getChartShowSubLandscape() - 1;
                onClickBtn = new EsClickSlideButton.OnClickBtn() {
                    @Override
                    public void clickBtn(int index) {
                        EsSettingApi.setChartShowSubLandscape(index + 1);
                        esBadgeTextView.removeBadge();
                        mClickSettingListener.reSetView(index);

                    }
                };
                if (esClickSlideButton.getData().isEmpty()) {
                    esClickSlideButton.setData(mSlideChosenList, chooseIndex, onClickBtn);
                } else {
                    esClickSlideButton.reFreshData(mSlideChosenList, chooseIndex, onClickBtn);
                }
                break;
            // Fully set up like the others, though the constructor always puts position 9 in
            // mUnUseItem, so onBindViewHolder returns before reaching here for it.
            case SWITCH_K_LINE_V_DRAG:
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_close), true));
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_open), true));
                chooseIndex = EsSettingApi.getKlineCanDragProtrait(mContext) - 1;
                onClickBtn = new EsClickSlideButton.OnClickBtn() {
                    @Override
                    public void clickBtn(int index) {
                        EsSettingApi.setKlineCanDragProtrait(mContext, index + 1);
                        esBadgeTextView.removeBadge();
                        mClickSettingListener.reSetView(index);

                    }
                };
                if (esClickSlideButton.getData().isEmpty()) {
                    esClickSlideButton.setData(mSlideChosenList, chooseIndex, onClickBtn);
                } else {
                    esClickSlideButton.reFreshData(mSlideChosenList, chooseIndex, onClickBtn);
                }
                break;
            case SWITCH_K_LINE_REMAINING_TIME:
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_close), true));
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_open), true));
                // Read and written 1-based without a Context; tapping open (index 1) stores 2.
                chooseIndex = EsSettingApi.getShowKlineRemainingTime() - 1;
                onClickBtn = new EsClickSlideButton.OnClickBtn() {
                    @Override
                    public void clickBtn(int index) {
                        EsSettingApi.setShowKlineRemainingTime(index + 1);
                        esBadgeTextView.removeBadge();
                        mClickSettingListener.reSetView(index);
                    }
                };
                if (esClickSlideButton.getData().isEmpty()) {
                    esClickSlideButton.setData(mSlideChosenList, chooseIndex, onClickBtn);
                } else {
                    esClickSlideButton.reFreshData(mSlideChosenList, chooseIndex, onClickBtn);
                }
                break;
            case SWITCH_K_LINE_LIMIT_LINE:
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_close), true));
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_open), true));
                // Uses mContext for both read and write; stored 1 shows close.
                chooseIndex = EsSettingApi.getShowKlineLimitLine(mContext) - 1;
                onClickBtn = new EsClickSlideButton.OnClickBtn() {
                    @Override
                    public void clickBtn(int index) {
                        EsSettingApi.setShowKlineLimitLine(mContext, index + 1);
                        esBadgeTextView.removeBadge();
                        mClickSettingListener.reSetView(index);

                    }
                };
                if (esClickSlideButton.getData().isEmpty()) {
                    esClickSlideButton.setData(mSlideChosenList, chooseIndex, onClickBtn);
                } else {
                    esClickSlideButton.reFreshData(mSlideChosenList, chooseIndex, onClickBtn);
                }
                break;
            case DEEP_BUY_RED_SELL_GREEN:
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_close), true));
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_open), true));
                // Stored 2 shows open at index 1; the handler writes index plus 1.
                chooseIndex = EsSettingApi.getOpenDeepBuyRedSellGreen() - 1;
                onClickBtn = new EsClickSlideButton.OnClickBtn() {
                    @Override
                    public void clickBtn(int index) {
                        EsSettingApi.setOpenDeepBuyRedSellGreen(index + 1);
                        esBadgeTextView.removeBadge();
                        mClickSettingListener.reSetView(index);

                    }
                };
                if (esClickSlideButton.getData().isEmpty()) {
                    esClickSlideButton.setData(mSlideChosenList, chooseIndex, onClickBtn);
                } else {
                    esClickSlideButton.reFreshData(mSlideChosenList, chooseIndex, onClickBtn);
                }
                break;
            case SHOW_DOT_PUT_QTY_COLUMN:
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_close), true));
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_open), true));
                // Despite its is prefix this getter returns a number, read 1-based like the
                // others.
                chooseIndex = EsSettingApi.isShowDotPutQtyColumn() - 1;
                onClickBtn = new EsClickSlideButton.OnClickBtn() {
                    @Override
                    public void clickBtn(int index) {
                        EsSettingApi.setShowDotPutQtyColumn(index + 1);
                        esBadgeTextView.removeBadge();
                        mClickSettingListener.reSetView(index);

                    }
                };
                if (esClickSlideButton.getData().isEmpty()) {
                    esClickSlideButton.setData(mSlideChosenList, chooseIndex, onClickBtn);
                } else {
                    esClickSlideButton.reFreshData(mSlideChosenList, chooseIndex, onClickBtn);
                }
                break;
            case MIN_DETAIL_LAST_PRICE_POSITION:
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_setting_down), true));
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_setting_above), true));
                // Two labels, for below at index 0 and above at index 1, stored as 1 and 2.
                chooseIndex = EsSettingApi.getMinDetailLastPricePosition() - 1;
                onClickBtn = new EsClickSlideButton.OnClickBtn() {
                    @Override
                    public void clickBtn(int index) {
                        EsSettingApi.setMinDetailLastPricePosition(index + 1);
                        esBadgeTextView.removeBadge();
                        mClickSettingListener.reSetView(index);
                    }
                };
                if (esClickSlideButton.getData().isEmpty()) {
                    esClickSlideButton.setData(mSlideChosenList, chooseIndex, onClickBtn);
                } else {
                    esClickSlideButton.reFreshData(mSlideChosenList, chooseIndex, onClickBtn);
                }
                break;
            case SWITCH_KEEP_SCREEN_ON:
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_close), true));
                mSlideChosenList.add(new EsClickWidgetBean(mContext.getString(R.string.es_activity_search_open), true));
                // Read 1-based through EsSettingApi, so stored 2 shows index 1 (open).
                chooseIndex = EsSettingApi.getSystemKeepAwake() - 1;
                onClickBtn = new EsClickSlideButton.OnClickBtn() {
                    @Override
                    public void clickBtn(int index) {
                        // The write goes through EsSettingHelper as a boolean, true only for index
                        // 1, instead of the index plus 1 the other switches store.
                        EsSettingHelper.setSystemKeepAwake(index == 1);
                        esBadgeTextView.removeBadge();
                        mClickSettingListener.reSetView(index);

                    }
                };
                if (esClickSlideButton.getData().isEmpty()) {
                    esClickSlideButton.setData(mSlideChosenList, chooseIndex, onClickBtn);
                } else {
                    esClickSlideButton.reFreshData(mSlideChosenList, chooseIndex, onClickBtn);
                }
                break;
        }
    }

    /**
     * Maps stored text size codes 1 to 4 to their labels. Any other code gives an empty string, so
     * the value text stays blank.
     */
    private String quoteTextSizeToStr(Context context, int type) {
        switch (type) {
            case 1:
                return context.getString(R.string.es_system_setting_activity_switch_text_size_s);
            case 2:
                return context.getString(R.string.es_system_setting_activity_switch_text_size_m);
            case 3:
                return context.getString(R.string.es_system_setting_activity_switch_text_size_l);
            case 4:
                return context.getString(R.string.es_system_setting_activity_switch_text_size_xl);
            default:
                return "";
        }
    }


    /**
     * 获取清仓价格
     */
    private String getClearOrderPriceString() {
        // Codes 1, 2 and 3 pick their own labels. Any other code falls back to the label used for
        // 1, so the row is never blank.
        int price = EsSettingApi.getTradeClearPositionDefaultPrice(mContext);
        switch (price) {
            case 1:
                return mContext.getString(R.string.es_setting_trade_order_price_rival);
            case 2:
                return mContext.getString(R.string.es_setting_trade_order_price_market);
            case 3:
                return mContext.getString(R.string.es_setting_trade_order_price_over);
            default:
                return mContext.getString(R.string.es_setting_trade_order_price_rival);
        }
    }

    /**
     * 根据合约持仓到期提醒类型获取显示在主Item上的文字
     */
    private String getTradePositionExpireRemindDateString() {
        // Mode 2 shows the stored day count followed by the day label, so 3 shows "3" then that
        // label. Every other mode shows the close label.
        if (EsSettingApi.getTradePositionExpireRemind() == 2) {
            return EsSettingApi.getTradePositionExpireRemindDate() + mContext.getString(R.string.es_bill_benefit_query_day);
        } else {
            return mContext.getString(R.string.es_activity_search_close);
        }
    }

    /**
     * 设置超链
     * @param esBadgeTextView
     * @param position
     */
    private void setBadgeTextViewKey(EsBadgeTextView esBadgeTextView, int position) {
        // Calls setKey with one key string per row, all different, grouped below by section.
        // Positions with no case (the four headers, 54 and 55) get no setKey call. Several click
        // paths then call removeBadge on the same view.
        switch (position) {
            // 行情设置
            case TO_PRICE_CALCULATE_ACTIVITY:
                esBadgeTextView.setKey("R-S-O-U");
                break;
            case TO_OFFER_PLATE_SETTING_ACTIVITY:
                esBadgeTextView.setKey("R-S-O-SP");
                break;
            case TO_OFFER_TITLE_SETTING_ACTIVITY:
                esBadgeTextView.setKey("R-S-O-H");
                break;
            case TO_SWITCH_TEXT_SIZE_ACTIVITY:
                esBadgeTextView.setKey("R-S-O-Q");
                break;
            case TO_SHIELD_COMMODITY_ACTIVITY:
                esBadgeTextView.setKey("R-S-O-SC");
                break;
            // 图表设置
            case SWITCH_CHART_H_OR_V:
                esBadgeTextView.setKey("R-S-C-SS");
                break;
            case SWITCH_CHART_H_CHILD_VIEW:
                esBadgeTextView.setKey("R-S-C-SSL");
                break;
            case SWITCH_K_LINE_V_DRAG:
                esBadgeTextView.setKey("R-S-C-CDP");
                break;
            case SWITCH_K_LINE_REMAINING_TIME:
                esBadgeTextView.setKey("R-S-C-RT");
                break;
            case SWITCH_K_LINE_LIMIT_LINE:
                esBadgeTextView.setKey("R-S-C-SK");
                break;
            case DEEP_BUY_RED_SELL_GREEN:
                esBadgeTextView.setKey("R-S-C-DB");
                break;
            case SHOW_DOT_PUT_QTY_COLUMN:
                esBadgeTextView.setKey("R-S-C-SD");
                break;
            case MIN_DETAIL_LAST_PRICE_POSITION:
                esBadgeTextView.setKey("R-S-C-MD");
                break;
            case TO_CHART_DRAW_LINE_SETTING_ACTIVITY:
                esBadgeTextView.setKey("R-S-C-SL");
                break;
            case TO_KLINE_PERIOD_SETTING_ACTIVITY:
                esBadgeTextView.setKey("R-S-C-KP");
                break;
            case TO_KLINE_ANALYSIS_PERIOD:
                esBadgeTextView.setKey("R-S-C-AP");
                break;
            case TO_HIGH_AND_LOW_PRICE_BAND_ACTIVITY:
                esBadgeTextView.setKey("R-S-C-B");
                break;
            case TO_CHART_OFFER_CONTENT_ACTIVITY:
                esBadgeTextView.setKey("R-S-C-P");
                break;
            case TO_COMMON_INDEX_SETTING_ACTIVITY:
                esBadgeTextView.setKey("R-S-C-CI");
                break;
            case TO_COMMON_INDEX_PARAM_ACTIVITY:
                esBadgeTextView.setKey("R-S-C-IP");
                break;
            // 交易设置
            case TO_TRADE_ORDER_CONFIRM_ACTIVITY:
                esBadgeTextView.setKey("R-S-T-E");
                break;
            case SWITCH_TRADE_POP_UP_DIALOG:
                esBadgeTextView.setKey("R-S-T-R");
                break;
            case SWITCH_TRADE_VIEW_STYLE:
                esBadgeTextView.setKey("R-S-T-OS");
                break;
            case SWITCH_TRADE_POSITION_FAVORITE_AUTO:
                esBadgeTextView.setKey("R-S-T-AF");
                break;
            case SWITCH_TRADE_INTELLIGENT_AUTH:
                esBadgeTextView.setKey("R-S-T-FA");
                break;
            case SWITCH_TRADE_POSITION_QTY:
                esBadgeTextView.setKey("R-S-T-LW");
                break;
            case SWITCH_TRADE_MATCH_ORDER_SUM:
                esBadgeTextView.setKey("R-S-T-OD");
                break;
            case SWITCH_TRADE_INSURE_MODEL:
                esBadgeTextView.setKey("R-S-T-HT");
                break;
            case TO_TRADE_REVERSE_ORDER_PRICE_ACTIVITY:
                esBadgeTextView.setKey("R-S-T-RO");
                break;
            case TO_TRADE_CLEAR_ORDER_PRICE_ACTIVITY:
                esBadgeTextView.setKey("R-S-T-RCP");
                break;
            case TO_TRADE_POSITION_EXPIRE_REMIND_ACTIVITY:
                esBadgeTextView.setKey("R-S-T-PER");
                break;
            case TO_TRADE_STOP_LOSS_PARAMS_ACTIVITY:
                esBadgeTextView.setKey("R-S-T-SL");
                break;
            case TO_TRADE_DRAW_LINE_ACTIVITY:
                esBadgeTextView.setKey("R-S-T-D");
                break;
            case TO_TRADE_COVER_TODAY_ACTIVITY:
                esBadgeTextView.setKey("R-S-T-C");
                break;
            case TO_TRADE_DEFAULT_QTY_ACTIVITY:
                esBadgeTextView.setKey("R-S-T-DO");
                break;
            case TO_TRADE_EXCEED_PRICE_PARAMS_ACTIVITY:
                esBadgeTextView.setKey("R-S-T-EC");
                break;
            case TO_TRADE_ADD_PRICE_PARAMS_ACTIVITY:
                esBadgeTextView.setKey("R-S-T-AP");
                break;
            case TO_TRADE_SPLIT_ORDER_ACTIVITY:
                esBadgeTextView.setKey("R-S-T-SP");
                break;
            case TO_TRADE_MARKET_PRICE_ACTIVITY:
                esBadgeTextView.setKey("R-S-T-M");
                break;
            case TO_TRADE_DEVIATE_PROMPT_ACTIVITY:
                esBadgeTextView.setKey("R-S-T-DOP");
                break;
            case TO_TRADE_TITLE_SETTING_ACTIVITY:
                esBadgeTextView.setKey("R-S-T-T");
                break;
            case TO_TRADE_PAGE_STYLE_SETTING_ACTIVITY:
                esBadgeTextView.setKey("R-S-T-PG");
                break;
            // 系统设置
            case CARE_MODE_BUTTON:
                esBadgeTextView.setKey("R-S-S-CM");
                break;
            case TO_SYSTEM_CHANGE_LANGUAGE_ACTIVITY:
                esBadgeTextView.setKey("R-S-S-L");
                break;
            case TO_SYSTEM_REMIND_MODE_ACTIVITY:
                esBadgeTextView.setKey("R-S-S-A");
                break;
            case TO_SYSTEM_COLOR_SCHEMES_ACTIVITY:
                esBadgeTextView.setKey("R-S-S-C");
                break;
            case SWITCH_KEEP_SCREEN_ON:
                esBadgeTextView.setKey("R-S-S-K");
                break;
            // Position 51 is tagged in the system group even though its constant carries the
            // TO_TRADE prefix.
            case TO_TRADE_LOCK_ACCOUNT_ACTIVITY:
                esBadgeTextView.setKey("R-S-S-TLO");
                break;
            case TO_SYSTEM_CODE_TABLE_ACTIVITY:
                esBadgeTextView.setKey("R-S-S-CO");
                break;
            // Position 53 gets a system key although its constant starts with SWITCH; it is an
            // arrow row.
            case SWITCH_QUOTE_ADDRESS:
                esBadgeTextView.setKey("R-S-S-U");
                break;
            default:
                break;
        }

    }
}
