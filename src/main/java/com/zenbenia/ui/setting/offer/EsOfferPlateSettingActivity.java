/*
 * Lets the user choose which quote plates are blocked, shown as four three-column grids of
 * domestic commodity, foreign, stock and delayed plates. initPreData reads the blocked plate
 * numbers and sorts every plate into the four lists, which initView then turns into grids, so it
 * has to run first. A cell is selected when its plate is not blocked; a click flips it, updates
 * mForbidPlate and saves the whole list. Only the domestic grid is counted, which keeps at least
 * one of its plates unblocked. A change is posted over EventBus when the screen pauses.
 */
package com.zenbenia.ui.setting.offer;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置板块屏蔽的页面
 */
public class EsOfferPlateSettingActivity extends EsBaseActivity {
    /**
     * Plate placed at the front of the domestic list.
     */
    private final static String MAIN_PLATE_NO = "MAIN";

    // 国内版块
    private final static String CHN_PLATE_NO = "CHN";

    // 外盘版块
    private final static String FOREIGN_PLATE_NO = "FOR";
    // 外盘主要内容
    private final static String FOREIGN_MAIN_PLATE_NO = "FOREIGN_MAIN";
    // 郑州交易所
    private final static String ZCE_PLATE_NO = "ZCE";

    // 外汇版块
    private final static String FOREIGN_EX_PLATE_NO = "FOREX";

    // 外盘点差版块
    private final static String FOREIGN_SPREAD_PLATE_NO = "SPREAD_FOREIGN";

    // 股票版块
    private final static List<String> STOCK_PLATE = Arrays.asList("SSE", "SZSE", "BSE");

    // 延时版块
    private final static String DELAY_PLATE_NO = "DELAY";

    /**
     * Cells per grid row; also sets how many invisible cells pad the last row.
     */
    private static final int COLUMN_NUM = 3;
    // 商品交易
    private final List<Plate> mPlatesInnerList = new ArrayList<>();
    // 外盘交易
    private final List<Plate> mPlatesForList = new ArrayList<>();

    // 股票
    private final List<Plate> mPlatesStockList = new ArrayList<>();

    // 延时
    private final List<Plate> mPlatesDelayList = new ArrayList<>();
    private GridLayout mGLInnerTrade;
    private GridLayout mGLForTrade;
    private GridLayout mGLStockMarket;
    private GridLayout mGLDelayQuote;
    private EsBaseToolBar mToolBar;
    /**
     * Plate numbers that are currently blocked. Shared by all four grids and written back whole on
     * every toggle.
     */
    private List<String> mForbidPlate;
    /**
     * Number of unblocked plates in the domestic grid, the only grid built with countable set.
     */
    private int mCount;
    /**
     * Set by any click and never reset, so every later pause also posts the change event.
     */
    private boolean hasChanged = false;

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();
    }

    @Override
    protected int getContentView() {
        return R.layout.es_activity_offer_plate_setting;
    }

    public void bindView() {
        mToolBar = findViewById(R.id.es_activity_offer_plate_toolbar);
        mGLInnerTrade = findViewById(R.id.es_activity_trade_inner_gridlayout);
        mGLForTrade = findViewById(R.id.es_activity_trade_for_gridlayout);
        mGLStockMarket = findViewById(R.id.es_activity_stock_market_gridlayout);
        mGLDelayQuote = findViewById(R.id.es_activity_delay_quote_gridlayout);
    }

    @Override
    public void initPreData() {
        mForbidPlate = EsSettingApi.getForbidPlate();

        initPlateData();
    }

    public void initView() {
        mToolBar.setSimpleBack(getString(R.string.es_activity_quotation_plate_setting));

        initGridLayout(mGLInnerTrade, mPlatesInnerList, true);
        initGridLayout(mGLForTrade, mPlatesForList, false);
        initGridLayout(mGLStockMarket, mPlatesStockList, false);
        initGridLayout(mGLDelayQuote, mPlatesDelayList, false);
    }

    private void initPlateData() {
        List<Plate> originPlates = EsDataApi.getPlate();

        // Each plate goes to the first rule it matches: domestic parent, then foreign parent, then
        // a stock plate number, then a plate number ending in DELAY. Plates that match none are
        // left out.
        for (Plate plate : originPlates) {
            String plateNo = plate.getPlateNo();
            String parentPlateNo = plate.getParentPlateNo();

            // MAIN goes to index 0 and ZCE to index 1 when the list is long enough; otherwise they
            // are appended, which puts them in the same place. The positions hold only at the
            // moment of insertion: if ZCE is placed at 1 and MAIN arrives later, MAIN takes 0 and
            // ZCE moves to 2.
            if (CHN_PLATE_NO.equals(parentPlateNo)) {
                if (MAIN_PLATE_NO.equals(plateNo)) {
                    if (mPlatesInnerList.size() > 0) {
                        mPlatesInnerList.add(0, plate);
                        continue;
                    }
                } else if (ZCE_PLATE_NO.equals(plateNo)) {
                    if (mPlatesInnerList.size() > 1) {
                        mPlatesInnerList.add(1, plate);
                        continue;
                    }
                }

                mPlatesInnerList.add(plate);
            } else if (FOREIGN_PLATE_NO.equals(parentPlateNo)) {
                mPlatesForList.add(plate);
            } else if (STOCK_PLATE.contains(plateNo)) {
                mPlatesStockList.add(plate);
            } else if (plateNo.endsWith(DELAY_PLATE_NO)) {
                mPlatesDelayList.add(plate);
            }
        }
    }

    private void initGridLayout(GridLayout gridLayout, List<Plate> plates, boolean countable) {
        gridLayout.setColumnCount(COLUMN_NUM);
        // For example, 7 plates give 3 rows and lastNum 3 - 1 = 2 invisible cells, filling 9
        // cells. 6 plates give 3 rows, one of them empty, and lastNum 3, so no padding is added.
        gridLayout.setRowCount(plates.size() / COLUMN_NUM + 1);
        int lastNum = COLUMN_NUM - plates.size() % COLUMN_NUM;

        if (countable) {
            // Starts from the number of domestic plates; the loop below subtracts each blocked
            // one.
            mCount = plates.size();
        }

        for (Plate plate : plates) {
            View itemView = LayoutInflater.from(gridLayout.getContext())
                    .inflate(R.layout.es_offer_plate_setting_item, gridLayout, false);
            EsSkinEngine.getInstance().setBackgroundColor(itemView, R.color.es_theme_color_bg_main_color);

            final EsFixTextView esFixTextView = itemView.findViewById(R.id.es_offer_setting_item_plate);

            esFixTextView.setText(getPlateName(plate));
            final String plateNo = plate.getPlateNo();

            EsSkinEngine.getInstance().setBackgroundDrawable(esFixTextView, R.drawable.es_bg_offer_plate_setting_item);
            EsSkinEngine.getInstance().setTextColor(esFixTextView, R.color.es_offer_plate_text_color);

            // Selected means shown, so a blocked plate starts unselected.
            if (mForbidPlate.contains(plateNo)) {
                esFixTextView.setSelected(false);

                if (countable) {
                    mCount--;
                }
            } else {
                esFixTextView.setSelected(true);
            }

            esFixTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hasChanged = true;
                    boolean isSelected = esFixTextView.isSelected();
                    boolean selected = !isSelected;

                    // An unselected cell is unblocked. A selected cell is blocked, except in the
                    // domestic grid when it is the last one shown (mCount below 2); that click is
                    // refused with a toast, and nothing is saved or flipped.
                    if (!isSelected) {
                        mForbidPlate.remove(plateNo);

                        if (countable) {
                            mCount++;
                        }
                    } else {
                        if (countable) {
                            if (mCount < 2) {
                                // 至少保留一个商品交易的版块
                                showToast();
                                return;
                            }

                            mCount--;
                        }

                        mForbidPlate.add(plateNo);
                    }

                    // The whole list is saved on each accepted click, before the cell's look is
                    // flipped.
                    EsSettingApi.setForbidPlate(mForbidPlate);

                    esFixTextView.setSelected(selected);
                }
            });

            gridLayout.addView(itemView);
        }


        // Adds invisible cells to fill out the last row. When the plate count is a multiple of
        // three, lastNum equals COLUMN_NUM and nothing is added.
        if (lastNum < COLUMN_NUM) {
            for (int i = 0; i < lastNum; i++) {
                View itemView = LayoutInflater.from(gridLayout.getContext())
                        .inflate(R.layout.es_offer_plate_setting_item, gridLayout, false);

                itemView.setVisibility(View.INVISIBLE);

                gridLayout.addView(itemView);
            }
        }
    }

    private void showToast() {
        ToastHelper.showLongOnBlueBg(getString(R.string.es_activity_quotation_plate_setting_at_last_one));
    }

    @Override
    protected void onPause() {
        // Posts an event built with code 52 only if some cell has been clicked since this screen
        // was created.
        if (hasChanged) {
            EventBus.getDefault().post(new EsEventMessage.Builder(52).buildEvent());
        }

        super.onPause();
    }

    private String getPlateName(Plate plate) {
        String platNo = plate.getPlateNo();
        String name;

        // Three plate numbers take their label from local string resources; all others use the
        // name the plate carries.
        switch (platNo) {
            // 外盘主要
            case FOREIGN_MAIN_PLATE_NO:
                name = getString(R.string.es_settings_foreign_main_name);
                break;

            // 国际外汇
            case FOREIGN_EX_PLATE_NO:
                name = getString(R.string.es_settings_foreign_ex_name);
                break;

            // 外盘点差交易
            case FOREIGN_SPREAD_PLATE_NO:
                name = getString(R.string.es_settings_foreign_spread_name);
                break;

            default:
                name = plate.getPlateName();
                break;
        }

        return name;
    }
}
