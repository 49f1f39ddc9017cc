/*
 * Builds a panel of selectable quote plates. It loads every plate from the data API, drops the
 * ones the settings forbid and sorts the rest into five groups (a first row, inner, foreign, stock
 * and delayed). Each group is drawn as a grid of text items. The constructor runs a fixed
 * sequence: load the forbidden list, group the plates, choose the selected plate, find the grids,
 * then fill them. A click updates the single selection held in mCurrentPlate and
 * mCurrentEsFixTextView and posts EventBus messages. syncPlates later repeats the grouping against
 * a fresh forbidden list and redraws every grid except the first row.
 */
package com.example.appdemo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.quote.EsQuoteListData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.textview.EsFixTextView;
import com.example.appdemo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({"ConstantConditions", "unused"})
public class EsQuotePlate extends RelativeLayout {
    private static final String OPTION_PLATE_NO = "OPTION";
    private static final String SPD_PLATE_NO = "ZenbeniaSpread";
    private static final String FUNDS_PLATE_NO = "FUNDS";
    private static final String ESCI4_NO = "ESCI4";
    private static final String CHN_PLATE_NO = "CHN";
    private static final String FOREIGN_PLATE_NO = "FOR";
    private static final String ZCE_PLATE_NO = "ZCE";
    private static final String MAIN_PLATE_NO = "MAIN";
    private static final String DELAY_PLATE_NO = "DELAY";

    // Every plate as fetched once in initPlateData; syncPlateData regroups this same list and does
    // not fetch it again.
    private List<Plate> mPlatesList;

    private final List<Plate> mPlatesInnerList = new ArrayList<>();
    private final List<Plate> mPlatesFirstList = new ArrayList<>();
    private final List<Plate> mPlatesForeignList = new ArrayList<>();
    private final List<Plate> mPlatesStockList = new ArrayList<>();
    private final List<Plate> mPlatesDelayList = new ArrayList<>();

    // Plate numbers to hide; a plate whose number is here is left out of every group.
    private List<String> mForbidPlate;
    // The selected plate, matched to grid items with equals(); it can be a synthesized MAIN plate
    // that belongs to no group.
    private Plate mCurrentPlate;
    private GridLayout mGLInnerTrade;
    private GridLayout mGLForeignTrade;
    private GridLayout mGLStockMarket;
    private GridLayout mGLFirstPlates;
    private GridLayout mGLDelayQuote;
    // Item view of the selected plate, so a later click can clear its highlight; only set when a
    // built item equals mCurrentPlate.
    private EsFixTextView mCurrentEsFixTextView;
    // Last ZCE and MAIN plates seen while grouping, kept so sortInnerPlates can move them to the
    // front.
    private Plate mZcePlate;
    private Plate mMainPlate;
    // Grid column count: 1 when the elderly-oriented setting is 1, otherwise 2.
    private int mColumn;

    private EsQuoteListData mEsQuoteListData;

    // Order of this list is both the membership test and the display order of the first grid.
    private static final List<String> FIRST_PLATES = Arrays.asList(OPTION_PLATE_NO,
            SPD_PLATE_NO, FUNDS_PLATE_NO, ESCI4_NO);
    // Stock plates are picked by their own plate number, not by parent number.
    private static final List<String> STOCK_PLATE = Arrays.asList("SSE", "SZSE", "BSE");

    public EsQuotePlate(Context context) {
        super(context);
        initWidget(context);
    }

    public EsQuotePlate(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public EsQuotePlate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    // Order matters: grouping reads mForbidPlate, the selection needs the grouped lists, and
    // filling the grids needs the views bound first.
    private void initWidget(Context context) {
        mEsQuoteListData = EsQuoteListData.getInstance();
        LayoutInflater.from(context).inflate(R.layout.es_quote_plate_new, this);
        initForbidPlateData();
        initPlateData();
        initCurrentPlate();
        bindView();
        initView();
    }

    private void initPlateData() {
        mPlatesList = EsDataApi.getPlate();
        mColumn = (EsSettingApi.getSystemElderlyOriented() == 1) ? 1 : 2;
        for (Plate plate : mPlatesList) {
            String plateNo = plate.getPlateNo();
            String parentPlateNo = plate.getParentPlateNo();
            if (mForbidPlate.contains(plateNo)) {
                continue;
            }

            // Branches are tried in order, so a plate fits at most one group. A plate with parent
            // CHN goes to the inner group even if its number ends in DELAY. Plates matching no
            // branch are shown nowhere.
            if (CHN_PLATE_NO.equals(parentPlateNo)) {
                if (MAIN_PLATE_NO.equals(plateNo)) {
                    mMainPlate = plate;
                } else if (ZCE_PLATE_NO.equals(plateNo)) {
                    mZcePlate = plate;
                }
                mPlatesInnerList.add(plate);
            } else if (FOREIGN_PLATE_NO.equals(parentPlateNo)) {
                mPlatesForeignList.add(plate);
            } else if (STOCK_PLATE.contains(plateNo)) {
                mPlatesStockList.add(plate);
            } else if (FIRST_PLATES.contains(plateNo)) {
                mPlatesFirstList.add(plate);
            } else if (plateNo.endsWith(DELAY_PLATE_NO)) {
                mPlatesDelayList.add(plate);
            }
        }

        // The funds entry is made here rather than taken from the data, so it is added without any
        // forbidden-list check.
        Plate fundsPlate = new Plate();
        fundsPlate.setPlateName(getResources().getString(R.string.es_fragment_funds_title));
        fundsPlate.setPlateNo(FUNDS_PLATE_NO);
        mPlatesFirstList.add(fundsPlate);
        // After sorting, FUNDS sits after OPTION and the spread plate and before ESCI4, following
        // its index in FIRST_PLATES.
        sortFirstPlates();
        sortInnerPlates();
    }

    private void bindView() {
        mGLFirstPlates = findViewById(R.id.Gl_quote_plate_first);
        mGLInnerTrade = findViewById(R.id.Gl_quote_plate_inner);
        mGLForeignTrade = findViewById(R.id.Gl_quote_plate_foreign);
        mGLStockMarket = findViewById(R.id.Gl_quote_plate_stock);
        mGLDelayQuote = findViewById(R.id.Gl_quote_plate_delayList);
    }

    private void initView() {
        addGridLayoutViews(mGLFirstPlates, mPlatesFirstList);
        addGridLayoutViews(mGLInnerTrade, mPlatesInnerList);
        addGridLayoutViews(mGLForeignTrade, mPlatesForeignList);
        addGridLayoutViews(mGLStockMarket, mPlatesStockList);
        addGridLayoutViews(mGLDelayQuote, mPlatesDelayList);
    }

    private void addGridLayoutViews(GridLayout gridLayout, List<Plate> plates) {
        // Rows are the plate count divided by columns, rounded up: 5 plates in 2 columns gives 5 %
        // 2 = 1, so 5 / 2 + 1 = 3 rows; 0 plates gives 0 rows.
        gridLayout.setRowCount((plates.size() % mColumn) == 0 ?
                plates.size() / mColumn : plates.size() / mColumn + 1);
        gridLayout.setColumnCount(mColumn);
        for (final Plate plate : plates) {
            View childView = LayoutInflater.from(gridLayout.getContext())
                    .inflate(R.layout.es_quote_plate_item_group_new, gridLayout, false); // NOLINT
            final EsFixTextView esFixTextView = childView.findViewById(R.id.es_plate_group_name);
            EsSkinEngine.getInstance().setTextColor(esFixTextView,
                    R.color.es_quote_plate_text_color);
            EsSkinEngine.getInstance().setBackgroundDrawable(esFixTextView,
                    R.drawable.es_bg_es_quote_plate_item);
            esFixTextView.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x50));
            esFixTextView.setText(plate.getPlateName());

            // Only the item equal to the current plate starts highlighted, and it becomes the view
            // a later click deselects.
            if (plate.equals(mCurrentPlate)) {
                esFixTextView.setSelected(true);
                mCurrentEsFixTextView = esFixTextView;
            }

            esFixTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection only changes for a different plate, but navigation runs on every
                    // click, including a click on the plate already selected.
                    if (!plate.equals(mCurrentPlate)) {
                        if (mCurrentEsFixTextView != null) {
                            mCurrentEsFixTextView.setSelected(false);
                        }
                        esFixTextView.setSelected(true);
                        mCurrentEsFixTextView = esFixTextView;
                        mCurrentPlate = plate;
                    }
                    navigatePlate(plate);
                }
            });

            gridLayout.addView(childView);
        }
    }

    // The first message carries the plate and an action picked by plate kind: funds, option, or
    // any other. Only the last kind also becomes the shared list's plate. A second message with a
    // fixed code and sender follows each time.
    private void navigatePlate(Plate plate) {
        if (plate == null) {
            return;
        }

        EsEventMessage.Builder builder = new EsEventMessage.Builder(0);
        if (FUNDS_PLATE_NO.equals(plate.getPlateNo())) {
            builder.setAction(27);
        } else if (plate.isOptionPlate()) {
            builder.setAction(23);
        } else {
            mEsQuoteListData.setPlate(plate);
            builder.setAction(24);
        }
        builder.setData(plate);
        EventBus.getDefault().post(builder.buildEvent());
        EventBus.getDefault().post(
                new EsEventMessage.Builder(11)
                        .setSender(3).buildEvent());
    }

    // Fallback order: first inner plate, else first foreign plate, else a synthesized MAIN plate
    // that belongs to no grid, so no item is highlighted.
    private void initCurrentPlate() {
        if (mCurrentPlate == null) {
            if (mPlatesInnerList.size() > 0) {
                mCurrentPlate = mPlatesInnerList.get(0);
                mEsQuoteListData.setPlate(mCurrentPlate);
            } else if (mPlatesForeignList.size() > 0) {
                mCurrentPlate = mPlatesForeignList.get(0);
                mEsQuoteListData.setPlate(mCurrentPlate);
            } else {
                Plate plate = new Plate();
                plate.setPlateName(getResources().getString(R.string.es_main_plate));
                plate.setPlateNo(MAIN_PLATE_NO);
                mCurrentPlate = plate;
                mEsQuoteListData.setPlate(mCurrentPlate);
            }
        }
    }

    private void sortFirstPlates() {
        if (mPlatesFirstList.size() >= 2) {
            Collections.sort(mPlatesFirstList, new Comparator<Plate>() {
                @Override
                public int compare(Plate p1, Plate p2) {
                    // Compares by position in FIRST_PLATES: with FUNDS (index 2) and OPTION (index
                    // 0), 2 - 0 is positive, so OPTION comes first.
                    return FIRST_PLATES.indexOf(p1.getPlateNo()) -
                            FIRST_PLATES.indexOf(p2.getPlateNo());
                }
            });
        }
    }

    // ZCE is moved to the front first and MAIN after it, so the list starts MAIN, ZCE, then the
    // rest in data order. The contains checks skip a plate that is absent, null or no longer in
    // the list.
    private void sortInnerPlates() {
        if (mPlatesInnerList.contains(mZcePlate)) {
            mPlatesInnerList.remove(mZcePlate);
            mPlatesInnerList.add(0, mZcePlate);
        }
        if (mPlatesInnerList.contains(mMainPlate)) {
            mPlatesInnerList.remove(mMainPlate);
            mPlatesInnerList.add(0, mMainPlate);
        }
    }

    private void initForbidPlateData() {
        mForbidPlate = EsSettingApi.getForbidPlate();
    }

    // Re-reads the forbidden list and rebuilds the grids. If the selected plate became forbidden,
    // selection moves to the first plate of its own group, or else as in initCurrentPlate. A
    // selected plate outside these groups is kept as it is.
    public void syncPlates() {
        initForbidPlateData();
        syncPlateData();
        // mCurrentPlate is never null here, since initCurrentPlate always assigns one during
        // construction.
        if (mForbidPlate.contains(mCurrentPlate.getPlateNo())) {
            String plateNo = mCurrentPlate.getPlateNo();
            String parentPlateNo = mCurrentPlate.getParentPlateNo();
            if (CHN_PLATE_NO.equals(parentPlateNo)) {
                // An inner plate gets the general fallback, which tries the first inner plate
                // before the foreign one.
                selectFallbackPlate();
            } else if (FOREIGN_PLATE_NO.equals(parentPlateNo)) {
                if (mPlatesForeignList.size() > 0) {
                    mCurrentPlate = mPlatesForeignList.get(0);
                } else {
                    selectFallbackPlate();
                }
            } else if (STOCK_PLATE.contains(plateNo)) {
                if (mPlatesStockList.size() > 0) {
                    mCurrentPlate = mPlatesStockList.get(0);
                } else {
                    selectFallbackPlate();
                }
            } else if (plateNo.endsWith(DELAY_PLATE_NO)) {
                if (mPlatesDelayList.size() > 0) {
                    mCurrentPlate = mPlatesDelayList.get(0);
                } else {
                    selectFallbackPlate();
                }
            }
            // Applies only when the selection changed; a plate that is not forbidden stays
            // selected without updating the shared list.
            mEsQuoteListData.setPlate(mCurrentPlate);
        }
        syncLayoutViews();
    }

    // Clearing first is required, since initCurrentPlate only chooses a plate when none is set.
    private void selectFallbackPlate() {
        mCurrentPlate = null;
        initCurrentPlate();
    }

    // The first-row grid is not cleared or rebuilt, matching syncPlateData, which does not regroup
    // that list.
    private void syncLayoutViews() {
        mGLInnerTrade.removeAllViews();
        mGLForeignTrade.removeAllViews();
        mGLStockMarket.removeAllViews();
        mGLDelayQuote.removeAllViews();

        addGridLayoutViews(mGLInnerTrade, mPlatesInnerList);
        addGridLayoutViews(mGLForeignTrade, mPlatesForeignList);
        addGridLayoutViews(mGLStockMarket, mPlatesStockList);
        addGridLayoutViews(mGLDelayQuote, mPlatesDelayList);
    }

    // Same grouping as initPlateData, minus the first-row branch and the funds entry. A plate
    // forbidden since the last pass can still be held in mMainPlate or mZcePlate, but
    // sortInnerPlates only moves plates that are in the list.
    private void syncPlateData() {
        mPlatesInnerList.clear();
        mPlatesForeignList.clear();
        mPlatesStockList.clear();
        mPlatesDelayList.clear();
        for (Plate plate : mPlatesList) {
            String plateNo = plate.getPlateNo();
            String parentPlateNo = plate.getParentPlateNo();
            if (mForbidPlate.contains(plateNo)) {
                continue;
            }

            if (CHN_PLATE_NO.equals(parentPlateNo)) {
                if (MAIN_PLATE_NO.equals(plateNo)) {
                    mMainPlate = plate;
                } else if (ZCE_PLATE_NO.equals(plateNo)) {
                    mZcePlate = plate;
                }
                mPlatesInnerList.add(plate);
            } else if (FOREIGN_PLATE_NO.equals(parentPlateNo)) {
                mPlatesForeignList.add(plate);
            } else if (STOCK_PLATE.contains(plateNo)) {
                mPlatesStockList.add(plate);
            } else if (plateNo.endsWith(DELAY_PLATE_NO)) {
                mPlatesDelayList.add(plate);
            }
        }
        sortInnerPlates();
    }
}
