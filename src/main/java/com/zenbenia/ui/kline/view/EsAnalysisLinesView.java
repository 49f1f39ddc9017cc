/*
 * Builds a chart toolbar that lets the user create, configure, lock and delete drawn analysis
 * lines. The selected line and its settings live in the EsKLineData singleton, and ratio edits are
 * persisted through EsSettingApi. init inflates the data-binding layout, wires every click, touch
 * and text listener once, disables the action icons and applies theme colours through
 * setResumeView. Most handlers read EsKLineData.getInstance().getSelectAnalysisLine(), branch on
 * its integer line group type, toggle which overlay panels are visible and then ask EsKLineData
 * for a chart refresh. Chart-side changes come back as KLineEvent posts on EventBus, which reach
 * Event only between show() and hide(), and these re-enable the icons that suit the line type.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.bean.kline.EsRatioData;
import com.zenbenia.ui.databinding.EsKlineAnalyLineLayoutBinding;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardWindow;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A LinearLayout whose single child is the inflated binding root. The only state kept locally is
 * the binding, the context and the lazily created keyboard window; line data, the lock flag and
 * the shared position choice are read from and written to EsKLineData.
 */
public class EsAnalysisLinesView extends LinearLayout {
    /**
     * Context passed to the constructor. It is used for string lookups, toasts and creating the
     * keyboard window, and init sets it before initView runs because initView reads it
     * immediately.
     */
    private Context mContext;

    /**
     * Generated binding for es_kline_analy_line_layout. It is assigned once in initView and
     * dereferenced by nearly every other method, so none of them may run before construction has
     * finished.
     */
    private EsKlineAnalyLineLayoutBinding mBinding;

    /**
     * Single decimal keyboard popup shared by all ratio fields. It stays null until the first
     * touch on a ratio field, and after that it is reused and pointed at whichever field was
     * touched.
     */
    private EsDotKeyboardWindow mKeyboard;

    /**
     * All four constructors pass their arguments to the matching LinearLayout constructor and then
     * run the same init, so creating the view from code or from XML gives the same wiring.
     */
    public EsAnalysisLinesView(Context context) {
        super(context);
        init(context);
    }

    public EsAnalysisLinesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EsAnalysisLinesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EsAnalysisLinesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Stores the context first because initView reads mContext to inflate the layout and to build
     * strings.
     */
    private void init(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with attachToParent false and then added explicitly, so the binding root
        // becomes this layout's only child.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.es_kline_analy_line_layout, this, false);
        addView(mBinding.getRoot());

        // Both popup panels start hidden; the icon handlers below open them on demand.
        mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
        mBinding.esLineRatioLayout.esMainLayout.setVisibility(GONE);
        // An empty listener still makes the ratio panel clickable. Taps inside it are then
        // consumed by the panel and do not pass to views behind it, such as the dimming
        // background, whose click closes every panel.
        mBinding.esLineRatioLayout.esMainLayout.setOnClickListener(view -> {
        });

        // 线段图标点击
        mBinding.esAnalysisLineTypeIcon.setOnClickListener(view -> {
            // Toggles the line type list. When opening, it first hides any other open overlay
            // through checkCloseShowingSetting and then shows the list together with the dimming
            // background; when closing, it hides both.
            if (mBinding.esLineTypeLayout.esMainLayout.getVisibility() == GONE) {
                checkCloseShowingSetting();
                mBinding.esLineTypeLayout.esMainLayout.setVisibility(VISIBLE);
                mBinding.esAnalysisDialogBg.setVisibility(VISIBLE);
            } else {
                mBinding.esAnalysisDialogBg.setVisibility(GONE);
                mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
            }
        });

        // 设置图标点击
        mBinding.esAnalysisLineSettingIcon.setOnClickListener(view -> {
            // When the selected line has group type 14, the type created from the dimension entry
            // of the type list, the settings icon toggles esLineDimensionLayout instead of the
            // common settings panel. It also hides the dimension text editor and leaves the
            // dimming background as it is.
            final EsAnalysisLine line = EsKLineData.getInstance().getSelectAnalysisLine();
            if (line != null && line.getLineGroupType() == 14) {
                if (mBinding.esLineDimensionLayout.getVisibility() == GONE) {
                    mBinding.esAnalysisDimensionLayout.setVisibility(GONE);
                    mBinding.esLineDimensionLayout.setVisibility(VISIBLE);
                } else {
                    mBinding.esLineDimensionLayout.setVisibility(GONE);
                }
            } else if (mBinding.esLineSettingLayout.getVisibility() == GONE) {
                // Any other type, or no selection at all, opens the common settings panel. Other
                // overlays are closed, initPick runs and the panel is redrawn before it becomes
                // visible with the dimming background.
                checkCloseShowingSetting();
                mBinding.esLineSettingLayout.initPick();
                mBinding.esLineSettingLayout.invalidate();
                mBinding.esLineSettingLayout.setVisibility(VISIBLE);
                mBinding.esAnalysisDialogBg.setVisibility(VISIBLE);
            } else {
                mBinding.esAnalysisDialogBg.setVisibility(GONE);
                mBinding.esLineSettingLayout.setVisibility(GONE);
            }
        });

        // 维度文字点击
        mBinding.esAnalysisDimensionLayout.setOnClickListener(view -> {
            // Each tap on the dimension text layout flips the keyboard placeholder between visible
            // and gone.
            if (mBinding.esDotKeyboardView.getVisibility() == VISIBLE) {
                mBinding.esDotKeyboardView.setVisibility(GONE);
            } else {
                mBinding.esDotKeyboardView.setVisibility(VISIBLE);
            }
        });

        // 维度线文字变化
        mBinding.esAnalysisDimensionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a selected line of group type 14 takes the edited text as its label. Every
                // change triggers a chart refresh, so each keystroke redraws the label. setText on
                // this field in setAfterPickIconState also passes through here.
                final EsAnalysisLine line = EsKLineData.getInstance().getSelectAnalysisLine();
                if (line != null && line.getLineGroupType() == 14) {
                    line.setLabelText(editable.toString());
                    EsKLineData.getInstance().sendAnalysisRefresh();
                }
            }
        });

        // 比率图标
        mBinding.esAnalysisRatioIcon.setOnClickListener(view -> {
            // With no selected line the ratio icon does nothing, not even closing an open panel.
            final EsAnalysisLine line = EsKLineData.getInstance().getSelectAnalysisLine();
            if (line == null) {
                return;
            }

            int lineGroupType = line.getLineGroupType();

            // An open price dimension panel is closed first whatever the line type. A second tap
            // after setHorizontalView or setPeriodRatioView therefore hides the panel instead of
            // rebuilding it.
            if (mBinding.esPriceDimensionLayout.getVisibility() == VISIBLE) {
                mBinding.esPriceDimensionLayout.setVisibility(GONE);
            } else if (lineGroupType == 0) {
                // Type 0 and type 11 build option buttons in the price dimension panel, type 14
                // toggles the dimension text editor, and the remaining types fall through to the
                // ratio panel below.
                setHorizontalView(line);
            } else if (lineGroupType == 11) {
                setPeriodRatioView();
            } else if (lineGroupType == 14) {
                if (mBinding.esAnalysisDimensionLayout.getVisibility() == GONE) {
                    mBinding.esAnalysisDimensionLayout.setVisibility(VISIBLE);
                } else {
                    mBinding.esAnalysisDimensionLayout.setVisibility(GONE);
                }
            } else {
                // isShowRatio becomes true only for types 7, 9 and 8, and each of these fills the
                // panel from the line's ratio list. For any other type the other overlays are
                // still closed but nothing new is shown. Example: for a type 1 line,
                // checkCloseShowingSetting runs and the ratio panel stays hidden.
                boolean isShowRatio = false;
                // This branch toggles the ratio panel: when it is hidden it is filled and then
                // opened, and when it is visible it is closed together with the dimming
                // background.
                if (mBinding.esLineRatioLayout.esMainLayout.getVisibility() == GONE) {
                    if (lineGroupType == 7) {
                        isShowRatio = true;
                        setGoldenRatioView(line.getRatioList());
                    } else if (lineGroupType == 9) {
                        isShowRatio = true;
                        setWaveRatioView(line.getRatioList());
                    } else if (lineGroupType == 8) {
                        isShowRatio = true;
                        setPercentRatioView(line.getRatioList());
                    }
                    // Runs after the fill calls. The ratio panel was hidden on entry to this
                    // branch, so the visibility set just below is the one that stands.
                    checkCloseShowingSetting();

                    if (isShowRatio) {
                        mBinding.esLineRatioLayout.esMainLayout.setVisibility(VISIBLE);
                        mBinding.esAnalysisDialogBg.setVisibility(VISIBLE);
                    }
                } else {
                    mBinding.esAnalysisDialogBg.setVisibility(GONE);
                    mBinding.esLineRatioLayout.esMainLayout.setVisibility(GONE);
                }
            }
        });

        // 遮罩
        mBinding.esAnalysisDialogBg.setOnClickListener(view -> closeShowingSetting());

        // 删除图标
        mBinding.esAnalysisDeleteIcon.setOnClickListener(view -> {
            // The delete icon acts as a toggle: if the delete-all option is already showing, this
            // tap hides it and the delete-point option and stops there.
            if (mBinding.esAnalysisLineDeleteAll.getVisibility() == VISIBLE) {
                mBinding.esAnalysisLineDeleteAll.setVisibility(GONE);
                mBinding.esAnalysisLineDeletePoint.setVisibility(GONE);
                return;
            }

            EsAnalysisLine line = EsKLineData.getInstance().getSelectAnalysisLine();
            if(line == null) return;
            // For a type 4 line the delete-point option is shown only when at least one dot is
            // chosen, and the loop stops at the first chosen dot. Delete-all is shown for every
            // selected line of any type.
            if (line.getLineGroupType() == 4) {
                // 折线. 如果有选中点, 显示删除节点提示框
                ArrayList<EsLineDot> dotList = line.getLineDotList();
                for (EsLineDot lineDot : dotList) {
                    if (lineDot.isChosen()) {
                        mBinding.esAnalysisLineDeletePoint.setVisibility(VISIBLE);
                        break;
                    }
                }
            }

            mBinding.esAnalysisLineDeleteAll.setVisibility(VISIBLE);
        });

        // 删除指定点(折线)
        mBinding.esAnalysisLineDeletePoint.setOnClickListener(view -> {
            // Applies only to a selected type 4 line; with another type or no selection the popups
            // stay as they are.
            EsAnalysisLine line = EsKLineData.getInstance().getSelectAnalysisLine();
            if(line == null) return;
            if (line.getLineGroupType() != 4) return;

            // A line with exactly three dots keeps them all and shows the fold_stay toast. With
            // more dots the first chosen dot is removed; for example, five dots with the second
            // chosen leave four. If no dot is chosen, nothing is removed, but the popups still
            // close and a refresh is sent.
            if (line.getLineDotList() != null && line.getLineDotList().size() == 3) {
                ToastHelper.showOnBlueBg(mContext.getString(R.string.es_analysis_fold_stay));
                return;
            }

            // The break right after remove matters: continuing the for-each after removing from
            // the ArrayList would make the iterator throw ConcurrentModificationException.
            for (EsLineDot lineDot : line.getLineDotList()) {
                if (lineDot.isChosen()) {
                    line.getLineDotList().remove(lineDot);
                    break;
                }
            }

            // Both delete popups close before the refresh asks the chart to redraw the shortened
            // line.
            mBinding.esAnalysisLineDeletePoint.setVisibility(GONE);
            mBinding.esAnalysisLineDeleteAll.setVisibility(GONE);

            EsKLineData.getInstance().sendAnalysisRefresh();
        });

        // 删除全部
        mBinding.esAnalysisLineDeleteAll.setOnClickListener(view -> {
            // The popups are hidden before the null check, so a tap with no selected line still
            // dismisses them.
            mBinding.esAnalysisLineDeletePoint.setVisibility(GONE);
            mBinding.esAnalysisLineDeleteAll.setVisibility(GONE);

            EsAnalysisLine line = EsKLineData.getInstance().getSelectAnalysisLine();
            if (line == null) return;

            // The line is removed by EsKLineData, which owns the selection; this handler changes
            // no icon state itself.
            EsKLineData.getInstance().deleteSelectAnalysisLine();
        });

        // 锁定
        mBinding.esAnalysisLockIcon.setOnClickListener(view -> {
            // The lock state is read from the icon's glyph text, not from EsKLineData. The
            // es_icon_unlock glyph means unlocked, so a tap switches to the lock glyph, disables
            // the delete icon and stores locked. Any other text, including empty, switches to the
            // unlock glyph, re-enables delete and stores unlocked.
            String iconText = mBinding.esAnalysisLockIcon.getText().toString();

            boolean iconClickable;
            boolean isLock;
            String iconResult;
            if (!TextUtils.isEmpty(iconText) && iconText.equals(mContext.getString(R.string.es_icon_unlock))) {
                iconResult = mContext.getString(R.string.es_icon_lock);
                iconClickable = false;
                isLock = true;
            } else {
                iconResult = mContext.getString(R.string.es_icon_unlock);
                iconClickable = true;
                isLock = false;
            }

            mBinding.esAnalysisLockIcon.setText(iconResult);
            iconClickableSet(mBinding.esAnalysisDeleteIcon, iconClickable);
            // EsKLineData keeps the lock flag so that action 2136 in Event can later bring the
            // glyph back in line with it.
            EsKLineData.getInstance().setIsAnalysisLock(isLock);
        });

        // Wires every entry of the line type list; this must also happen before the icons are
        // disabled below.
        setLineTypeClick();
        // These four calls must follow the setOnClickListener calls above, because Android's
        // setOnClickListener marks a view clickable again. Disabled icons then ignore taps until a
        // KLineEvent enables them.
        iconClickableSet(mBinding.esAnalysisLineSettingIcon, false);
        iconClickableSet(mBinding.esAnalysisRatioIcon, false);
        iconClickableSet(mBinding.esAnalysisLockIcon, false);
        iconClickableSet(mBinding.esAnalysisDeleteIcon, false);
        // The keyboard placeholder starts hidden; it is shown by showDotKeyboard and by the
        // dimension layout toggle.
        mBinding.esDotKeyboardView.setVisibility(GONE);

        // Theme colours are applied last, once every view exists. setResumeView is public, so it
        // can be run again later.
        setResumeView();
    }

    /**
     * Hides the dimming background and the main overlays, including the price dimension panel.
     * Unlike checkCloseShowingSetting, it leaves the delete popups and esLineDimensionLayout as
     * they are. The background tap, foldLineStart and action 2136 use it.
     */
    private void closeShowingSetting() {
        mBinding.esAnalysisDialogBg.setVisibility(GONE);
        mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
        mBinding.esLineSettingLayout.setVisibility(GONE);
        mBinding.esLineRatioLayout.esMainLayout.setVisibility(GONE);
        mBinding.esAnalysisDimensionLayout.setVisibility(GONE);
        mBinding.esPriceDimensionLayout.setVisibility(GONE);
    }

    /**
     * 比率界面水平线
     * @param line 当前分析线对象
     */
    private void setHorizontalView(EsAnalysisLine line) {
        // Fills the price dimension panel with three buttons in the order hide, left, right, so
        // positions 0, 1 and 2 match the position stored in EsKLineData.
        mBinding.esPriceDimensionLayout.setVisibility(VISIBLE);

        EsClickWidgetBean hide = new EsClickWidgetBean(mContext.getString(R.string.es_kline_setting_hide), true);
        // The second EsClickWidgetBean argument is true for hide and right, and true for left only
        // when the line's getLineType() returns 1.
        EsClickWidgetBean left = new EsClickWidgetBean(mContext.getString(R.string.es_analysis_line_ratio_left), line.getLineType() == 1);
        EsClickWidgetBean right = new EsClickWidgetBean(mContext.getString(R.string.es_analysis_line_ratio_right), true);

        ArrayList<EsClickWidgetBean> list = new ArrayList<>();
        list.add(hide);
        list.add(left);
        list.add(right);

        // The stored position is shared with setPeriodRatioView and setRatioPosition, and every
        // selection writes back through setAnalysisDimensionPos.
        int posIndex = EsKLineData.getInstance().getAnalysisDimensionPos();

        // setData is used while the button widget still has no data and reFreshData afterwards.
        // Both receive the list, the initial position and the same selection callback.
        if (mBinding.esPriceDimensionButton.getData().isEmpty()) {
            mBinding.esPriceDimensionButton.setData(list, posIndex, pos -> {
                EsKLineData.getInstance().setAnalysisDimensionPos(pos);
            });
        } else {
            mBinding.esPriceDimensionButton.reFreshData(list, posIndex, pos -> {
                EsKLineData.getInstance().setAnalysisDimensionPos(pos);
            });
        }
    }

    /**
     * 周期性
     */
    private void setPeriodRatioView() {
        // Uses the same panel as setHorizontalView but with two buttons, hide and show, both
        // passed true.
        mBinding.esPriceDimensionLayout.setVisibility(VISIBLE);

        EsClickWidgetBean hide = new EsClickWidgetBean(mContext.getString(R.string.es_kline_setting_hide), true);
        EsClickWidgetBean left = new EsClickWidgetBean(mContext.getString(R.string.es_kline_setting_show), true);

        ArrayList<EsClickWidgetBean> list = new ArrayList<>();
        list.add(hide);
        list.add(left);

        int posIndex = EsKLineData.getInstance().getAnalysisDimensionPos();
        // Only positions 0 and 1 exist here, so a stored 2 from a three-button list is shown as 0.
        // The stored value stays unchanged until the user picks. Example: right chosen earlier (2)
        // opens this panel with hide selected.
        if (posIndex == 2){
            posIndex = 0;
        }

        if (mBinding.esPriceDimensionButton.getData().isEmpty()) {
            mBinding.esPriceDimensionButton.setData(list, posIndex, pos -> {
                EsKLineData.getInstance().setAnalysisDimensionPos(pos);
            });
        } else {
            mBinding.esPriceDimensionButton.reFreshData(list, posIndex, pos -> {
                EsKLineData.getInstance().setAnalysisDimensionPos(pos);
            });
        }
    }

    /**
     * 黄金三分线
     * @param list 记录比率的列表
     */
    private void setGoldenRatioView(ArrayList<EsRatioData> list) {
        // Needs at least ten ratios. With a null or shorter list, the fields keep what they showed
        // before and no listener is rewired.
        if (list == null || list.size() < 10) {
            return;
        }

        // Both lower rows are visible, so all ten fields show. Left One to Five map to indices 0
        // to 4 and Right One to Five to indices 5 to 9, and the keyboard dismiss listener uses the
        // same mapping when it reads them back.
        mBinding.esLineRatioLayout.esAnalysisSecondBottomLayout.setVisibility(VISIBLE);
        mBinding.esLineRatioLayout.esAnalysisBottomLayout.setVisibility(VISIBLE);

        // Each hint is the ratio label followed by the field number, from 1 to 10.
        String hint = mContext.getString(R.string.es_analysis_line_ratio_number);
        mBinding.esLineRatioLayout.esAnalysisRadioLeftOneEdit.setHintText(hint + "1");
        mBinding.esLineRatioLayout.esAnalysisRadioLeftTwoEdit.setHintText(hint + "2");
        mBinding.esLineRatioLayout.esAnalysisRadioLeftThreeEdit.setHintText(hint + "3");
        mBinding.esLineRatioLayout.esAnalysisRadioLeftFourEdit.setHintText(hint + "4");
        mBinding.esLineRatioLayout.esAnalysisRadioLeftFiveEdit.setHintText(hint + "5");
        mBinding.esLineRatioLayout.esAnalysisRadioRightOneEdit.setHintText(hint + "6");
        mBinding.esLineRatioLayout.esAnalysisRadioRightTwoEdit.setHintText(hint + "7");
        mBinding.esLineRatioLayout.esAnalysisRadioRightThreeEdit.setHintText(hint + "8");
        mBinding.esLineRatioLayout.esAnalysisRadioRightFourEdit.setHintText(hint + "9");
        mBinding.esLineRatioLayout.esAnalysisRadioRightFiveEdit.setHintText(hint + "10");

        // Ratios are shown with three decimals under Locale.US, so the separator is always a dot
        // that Double.parseDouble in the dismiss listener can read back. For example 0.618 shows
        // as 0.618 and 0.5 as 0.500. The keyboard step of 0.001 matches this precision.
        String ratioOne = String.format(Locale.US, "%.3f", list.get(0).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioLeftOneEdit.setEditText(ratioOne);
        String ratioTwo = String.format(Locale.US, "%.3f", list.get(1).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioLeftTwoEdit.setEditText(ratioTwo);
        String ratioThree = String.format(Locale.US, "%.3f", list.get(2).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioLeftThreeEdit.setEditText(ratioThree);
        String ratioFour = String.format(Locale.US, "%.3f", list.get(3).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioLeftFourEdit.setEditText(ratioFour);
        String ratioFive = String.format(Locale.US, "%.3f", list.get(4).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioLeftFiveEdit.setEditText(ratioFive);

        String ratioSix = String.format(Locale.US, "%.3f", list.get(5).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioRightOneEdit.setEditText(ratioSix);
        String ratioSeven = String.format(Locale.US, "%.3f", list.get(6).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioRightTwoEdit.setEditText(ratioSeven);
        String ratioEight = String.format(Locale.US, "%.3f", list.get(7).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioRightThreeEdit.setEditText(ratioEight);
        String ratioNine = String.format(Locale.US, "%.3f", list.get(8).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioRightFourEdit.setEditText(ratioNine);
        String ratioTen = String.format(Locale.US, "%.3f", list.get(9).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioRightFiveEdit.setEditText(ratioTen);

        // Each checkbox icon shows the check glyph when the ratio at the same index is selected
        // and the uncheck glyph otherwise. setRatioPosition's handlers later flip these same
        // glyphs.
        final String check = mContext.getResources().getString(R.string.es_icon_keyboard_check);
        final String uncheck = mContext.getResources().getString(R.string.es_icon_keyboard_uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconLeftOne.setText(list.get(0).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconLeftTwo.setText(list.get(1).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconLeftThree.setText(list.get(2).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconLeftFour.setText(list.get(3).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconLeftFive.setText(list.get(4).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconRightOne.setText(list.get(5).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconRightTwo.setText(list.get(6).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconRightThree.setText(list.get(7).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconRightFour.setText(list.get(8).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconRightFive.setText(list.get(9).isSelected() ? check : uncheck);

        // Touch handlers are attached first, then the position buttons and checkbox handlers; 7 is
        // the group type under which toggled ratios are stored.
        setDotKeyboardEdit();
        setRatioPosition(7, list);
    }

    /**
     * Each entry of the type list creates a new selected line in EsKLineData with its group type
     * code and then closes the list and the dimming background. Codes by entry: horizontal 0,
     * trend 1, arrow 2, channel 3, fold 4, rectangle 5, sine 6, gold 7, percent 8, wave 9,
     * fibonacci 10, period 11, time 12, price difference 13, dimension 14.
     */
    private void setLineTypeClick() {
        // 水平线
        mBinding.esLineTypeLayout.esAnalysisHorizontalLayout.setOnClickListener(view -> {
            EsKLineData.getInstance().createSelectAnalysisLine(0);

            mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
            mBinding.esAnalysisDialogBg.setVisibility(GONE);
        });

        // 趋势线
        mBinding.esLineTypeLayout.esAnalysisTrendLayout.setOnClickListener(view -> {
            EsKLineData.getInstance().createSelectAnalysisLine(1);

            mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
            mBinding.esAnalysisDialogBg.setVisibility(GONE);
        });

        // 箭头
        mBinding.esLineTypeLayout.esAnalysisArrowLayout.setOnClickListener(view -> {
            EsKLineData.getInstance().createSelectAnalysisLine(2);

            mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
            mBinding.esAnalysisDialogBg.setVisibility(GONE);
        });

        // 隧道
        mBinding.esLineTypeLayout.esAnalysisChannelLayout.setOnClickListener(view -> {
            EsKLineData.getInstance().createSelectAnalysisLine(3);

            mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
            mBinding.esAnalysisDialogBg.setVisibility(GONE);
        });

        // 折线
        mBinding.esLineTypeLayout.esAnalysisFoldLayout.setOnClickListener(view -> {
            EsKLineData.getInstance().createSelectAnalysisLine(4);

            mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
            mBinding.esAnalysisDialogBg.setVisibility(GONE);
        });

        // 矩形
        mBinding.esLineTypeLayout.esAnalysisRectangleLayout.setOnClickListener(view -> {
            EsKLineData.getInstance().createSelectAnalysisLine(5);

            mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
            mBinding.esAnalysisDialogBg.setVisibility(GONE);
        });

        // 正弦曲线
        mBinding.esLineTypeLayout.esAnalysisSineLayout.setOnClickListener(view -> {
            EsKLineData.getInstance().createSelectAnalysisLine(6);

            mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
            mBinding.esAnalysisDialogBg.setVisibility(GONE);
        });

        // 黄金三分线
        mBinding.esLineTypeLayout.esAnalysisGoldLayout.setOnClickListener(view -> {
            EsKLineData.getInstance().createSelectAnalysisLine(7);

            mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
            mBinding.esAnalysisDialogBg.setVisibility(GONE);
        });

        // 百分比率
        mBinding.esLineTypeLayout.esAnalysisPercentLayout.setOnClickListener(view -> {
            EsKLineData.getInstance().createSelectAnalysisLine(8);

            mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
            mBinding.esAnalysisDialogBg.setVisibility(GONE);
        });

        // 波浪线
        mBinding.esLineTypeLayout.esAnalysisWaveLayout.setOnClickListener(view -> {
            EsKLineData.getInstance().createSelectAnalysisLine(9);

            mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
            mBinding.esAnalysisDialogBg.setVisibility(GONE);
        });

        // 周期线
        mBinding.esLineTypeLayout.esAnalysisPeriodLayout.setOnClickListener(view -> {
            // The period entry uses 11 and the fibonacci entry 10, so the codes do not follow the
            // order in which entries are wired.
            EsKLineData.getInstance().createSelectAnalysisLine(11);

            mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
            mBinding.esAnalysisDialogBg.setVisibility(GONE);
        });

        //斐波那契线
        mBinding.esLineTypeLayout.esAnalysisFibonacciLayout.setOnClickListener(view -> {
            EsKLineData.getInstance().createSelectAnalysisLine(10);

            mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
            mBinding.esAnalysisDialogBg.setVisibility(GONE);
        });

        // 时间轴
        mBinding.esLineTypeLayout.esAnalysisTimeLayout.setOnClickListener(view -> {
            // The time-axis and price-difference entries are refused with the no_support toast
            // when the current tab index is 2. The list then stays open so that another type can
            // be picked.
            if (EsKLineData.getInstance().getTabCurrentIndex() == 2) {
                ToastHelper.showOnBlueBg(mContext.getString(R.string.es_analysis_min_no_support));
            } else {
                EsKLineData.getInstance().createSelectAnalysisLine(12);

                mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
                mBinding.esAnalysisDialogBg.setVisibility(GONE);
            }
        });

        // 价差
        mBinding.esLineTypeLayout.esAnalysisPriceDiffLayout.setOnClickListener(view -> {
            if (EsKLineData.getInstance().getTabCurrentIndex() == 2){
                ToastHelper.showOnBlueBg(mContext.getString(R.string.es_analysis_min_no_support));
            } else {
                EsKLineData.getInstance().createSelectAnalysisLine(13);

                mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
                mBinding.esAnalysisDialogBg.setVisibility(GONE);
            }
        });

        // 维度线
        mBinding.esLineTypeLayout.esAnalysisDimensionLayout.setOnClickListener(view -> {
            // The dimension entry also calls setSettingEnable(false) before creating its type 14
            // line.
            setSettingEnable(false);

            EsKLineData.getInstance().createSelectAnalysisLine(14);

            mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
            mBinding.esAnalysisDialogBg.setVisibility(GONE);
        });
    }


    /**
     * 波浪线
     * @param list 记录比率的列表
     */
    private void setWaveRatioView(ArrayList<EsRatioData> list) {
        // Needs at least eight ratios. Only the second-to-last row is shown, so eight fields are
        // used: Left One to Four take indices 0 to 3, Right One to Four take 4 to 7, and hints run
        // from 1 to 8.
        if (list == null || list.size() < 8) {
            return;
        }

        mBinding.esLineRatioLayout.esAnalysisSecondBottomLayout.setVisibility(VISIBLE);
        mBinding.esLineRatioLayout.esAnalysisBottomLayout.setVisibility(GONE);

        String hint = mContext.getString(R.string.es_analysis_line_ratio_number);
        mBinding.esLineRatioLayout.esAnalysisRadioLeftOneEdit.setHintText(hint + "1");
        mBinding.esLineRatioLayout.esAnalysisRadioLeftTwoEdit.setHintText(hint + "2");
        mBinding.esLineRatioLayout.esAnalysisRadioLeftThreeEdit.setHintText(hint + "3");
        mBinding.esLineRatioLayout.esAnalysisRadioLeftFourEdit.setHintText(hint + "4");
        mBinding.esLineRatioLayout.esAnalysisRadioRightOneEdit.setHintText(hint + "5");
        mBinding.esLineRatioLayout.esAnalysisRadioRightTwoEdit.setHintText(hint + "6");
        mBinding.esLineRatioLayout.esAnalysisRadioRightThreeEdit.setHintText(hint + "7");
        mBinding.esLineRatioLayout.esAnalysisRadioRightFourEdit.setHintText(hint + "8");

        String ratioOne = String.format(Locale.US, "%.3f", list.get(0).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioLeftOneEdit.setEditText(ratioOne);
        String ratioTwo = String.format(Locale.US, "%.3f", list.get(1).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioLeftTwoEdit.setEditText(ratioTwo);
        String ratioThree = String.format(Locale.US, "%.3f", list.get(2).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioLeftThreeEdit.setEditText(ratioThree);
        String ratioFour = String.format(Locale.US, "%.3f", list.get(3).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioLeftFourEdit.setEditText(ratioFour);

        String ratioFive = String.format(Locale.US, "%.3f", list.get(4).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioRightOneEdit.setEditText(ratioFive);
        String ratioSix = String.format(Locale.US, "%.3f", list.get(5).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioRightTwoEdit.setEditText(ratioSix);
        String ratioSeven = String.format(Locale.US, "%.3f", list.get(6).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioRightThreeEdit.setEditText(ratioSeven);
        String ratioEight = String.format(Locale.US, "%.3f", list.get(7).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioRightFourEdit.setEditText(ratioEight);

        final String check = mContext.getResources().getString(R.string.es_icon_keyboard_check);
        final String uncheck = mContext.getResources().getString(R.string.es_icon_keyboard_uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconLeftOne.setText(list.get(0).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconLeftTwo.setText(list.get(1).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconLeftThree.setText(list.get(2).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconLeftFour.setText(list.get(3).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconRightOne.setText(list.get(4).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconRightTwo.setText(list.get(5).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconRightThree.setText(list.get(6).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconRightFour.setText(list.get(7).isSelected() ? check : uncheck);

        setDotKeyboardEdit();
        // 9 is the group type under which this panel's toggled ratios are stored.
        setRatioPosition(9, list);
    }

    /**
     * 百分比率
     * @param list 记录比率的列表
     */
    private void setPercentRatioView(ArrayList<EsRatioData> list) {
        // Needs at least six ratios. Both lower rows are hidden, so only three left and three
        // right fields show, mapped to indices 0 to 2 and 3 to 5 and stored under group type 8.
        if (list == null || list.size() < 6) {
            return;
        }

        mBinding.esLineRatioLayout.esAnalysisSecondBottomLayout.setVisibility(GONE);
        mBinding.esLineRatioLayout.esAnalysisBottomLayout.setVisibility(GONE);

        String hint = mContext.getString(R.string.es_analysis_line_ratio_number);
        mBinding.esLineRatioLayout.esAnalysisRadioLeftOneEdit.setHintText(hint + "1");
        mBinding.esLineRatioLayout.esAnalysisRadioLeftTwoEdit.setHintText(hint + "2");
        mBinding.esLineRatioLayout.esAnalysisRadioLeftThreeEdit.setHintText(hint + "3");
        mBinding.esLineRatioLayout.esAnalysisRadioRightOneEdit.setHintText(hint + "4");
        mBinding.esLineRatioLayout.esAnalysisRadioRightTwoEdit.setHintText(hint + "5");
        mBinding.esLineRatioLayout.esAnalysisRadioRightThreeEdit.setHintText(hint + "6");

        String ratioOne = String.format(Locale.US, "%.3f", list.get(0).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioLeftOneEdit.setEditText(ratioOne);
        String ratioTwo = String.format(Locale.US, "%.3f", list.get(1).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioLeftTwoEdit.setEditText(ratioTwo);
        String ratioThree = String.format(Locale.US, "%.3f", list.get(2).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioLeftThreeEdit.setEditText(ratioThree);

        String ratioFive = String.format(Locale.US, "%.3f", list.get(3).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioRightOneEdit.setEditText(ratioFive);
        String ratioSix = String.format(Locale.US, "%.3f", list.get(4).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioRightTwoEdit.setEditText(ratioSix);
        String ratioSeven = String.format(Locale.US, "%.3f", list.get(5).getRatio());
        mBinding.esLineRatioLayout.esAnalysisRadioRightThreeEdit.setEditText(ratioSeven);

        final String check = mContext.getResources().getString(R.string.es_icon_keyboard_check);
        final String uncheck = mContext.getResources().getString(R.string.es_icon_keyboard_uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconLeftOne.setText(list.get(0).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconLeftTwo.setText(list.get(1).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconLeftThree.setText(list.get(2).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconRightOne.setText(list.get(3).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconRightTwo.setText(list.get(4).isSelected() ? check : uncheck);
        mBinding.esLineRatioLayout.esAnalysisRadioIconRightThree.setText(list.get(5).isSelected() ? check : uncheck);

        setDotKeyboardEdit();
        setRatioPosition(8, list);
    }

    /**
     * Hides each overlay that is currently visible: the type list, the settings panel, the ratio
     * panel, the dimension text editor, the line dimension panel and both delete popups. It never
     * touches the dimming background or the price dimension panel, so a caller that opens a new
     * panel sets the background itself.
     */
    private void checkCloseShowingSetting() {
        if (mBinding.esLineTypeLayout.esMainLayout.getVisibility() == VISIBLE) {
            mBinding.esLineTypeLayout.esMainLayout.setVisibility(GONE);
        }
        if (mBinding.esLineSettingLayout.getVisibility() == VISIBLE) {
            mBinding.esLineSettingLayout.setVisibility(GONE);
        }
        if (mBinding.esLineRatioLayout.esMainLayout.getVisibility() == VISIBLE) {
            mBinding.esLineRatioLayout.esMainLayout.setVisibility(GONE);
        }
        if (mBinding.esAnalysisDimensionLayout.getVisibility() == VISIBLE) {
            mBinding.esAnalysisDimensionLayout.setVisibility(GONE);
        }
        if (mBinding.esLineDimensionLayout.getVisibility() == VISIBLE) {
            mBinding.esLineDimensionLayout.setVisibility(GONE);
        }
        if (mBinding.esAnalysisLineDeleteAll.getVisibility() == VISIBLE) {
            mBinding.esAnalysisLineDeleteAll.setVisibility(GONE);
        }
        if (mBinding.esAnalysisLineDeletePoint.getVisibility() == VISIBLE) {
            mBinding.esAnalysisLineDeletePoint.setVisibility(GONE);
        }
    }

    /**
     * 显示Dialog键盘
     * @param edit 显示
     */
    private void showDotKeyboard(EditText edit) {
        // The window is created only on the first call. 'N' and the 0.001 step are passed to its
        // constructor and setter, and showWindowOnDialog shows it anchored to this view.
        if (mKeyboard == null) {
            mKeyboard = new EsDotKeyboardWindow(mContext, edit, 'N');
            mKeyboard.setOutsideTouchable(false);
            mKeyboard.setStepNumber(0.001);

            mBinding.esDotKeyboardView.setVisibility(VISIBLE);
            mKeyboard.showWindowOnDialog(this);
        } else {
            // Later calls point the existing window at the newly touched field and reopen it only
            // if it was dismissed, so switching fields while it is open keeps a single window.
            mKeyboard.exchangeEdit(edit);

            if (!mKeyboard.isShowing()) {
                mBinding.esDotKeyboardView.setVisibility(VISIBLE);
                mKeyboard.showWindowOnDialog(this);
            }
        }

        // The dismiss listener is set again on every call, replacing the previous one. It hides
        // the placeholder and then copies the field texts into the selected line's ratio list.
        mKeyboard.setOnDismissListener(() -> {
            mBinding.esDotKeyboardView.setVisibility(GONE);

            // Reads the line selected at dismiss time, not when the keyboard opened. With no line
            // or no ratio list, only the placeholder is hidden.
            EsAnalysisLine line = EsKLineData.getInstance().getSelectAnalysisLine();
            if (line == null || line.getRatioList() == null) {
                return;
            }

            // With fewer than three ratios nothing is read, since even the shortest mapping reads
            // three left fields.
            if(line.getRatioList().size() < 3) return;
            // Each ratio field must hold text that Double.parseDouble accepts; if a field is empty
            // or non-numeric, the earlier ratios are put back and nothing is stored. Lists shorter
            // than 3 are ignored, and the list size picks which fields map to which indices.
            final ArrayList<EsRatioData> ratios = line.getRatioList();
            // The snapshot is taken before any field is parsed, because each parse writes its
            // value straight into the list before the next field is read.
            final double[] previous = new double[ratios.size()];
            for (int i = 0; i < previous.length; i++) {
                previous[i] = ratios.get(i).getRatio();
            }
            try {
            double leftOne = Double.parseDouble(mBinding.esLineRatioLayout.esAnalysisRadioLeftOneEdit.getEdit().getText().toString());
            line.getRatioList().get(0).setRatio(leftOne);
            double leftTwo = Double.parseDouble(mBinding.esLineRatioLayout.esAnalysisRadioLeftTwoEdit.getEdit().getText().toString());
            line.getRatioList().get(1).setRatio(leftTwo);
            double leftThree = Double.parseDouble(mBinding.esLineRatioLayout.esAnalysisRadioLeftThreeEdit.getEdit().getText().toString());
            line.getRatioList().get(2).setRatio(leftThree);

            // Six ratios: the three right fields fill indices 3 to 5, then the list is stored
            // under the line's group type and the chart is refreshed.
            if (line.getRatioList().size() == 6) {
                double leftFour = Double.parseDouble(mBinding.esLineRatioLayout.esAnalysisRadioRightOneEdit.getEdit().getText().toString());
                line.getRatioList().get(3).setRatio(leftFour);
                double leftFive = Double.parseDouble(mBinding.esLineRatioLayout.esAnalysisRadioRightTwoEdit.getEdit().getText().toString());
                line.getRatioList().get(4).setRatio(leftFive);
                double leftSix = Double.parseDouble(mBinding.esLineRatioLayout.esAnalysisRadioRightThreeEdit.getEdit().getText().toString());
                line.getRatioList().get(5).setRatio(leftSix);

                // Here the line's own group type is the storage key, while the checkbox handlers
                // use the fixed 7, 9 or 8 passed to setRatioPosition.
                EsSettingApi.exchangeStoreAnalysisRatioList(line.getLineGroupType(), line.getRatioList());
                EsKLineData.getInstance().sendAnalysisRefresh();
                return;
            }
            // For longer lists, index 3 comes from Left Four. Eight ratios then read Right One to
            // Four into 4 to 7, and ten ratios read Left Five and Right One to Five into 4 to 9.
            // Example: with ten ratios, the value in Right One lands at index 5.
            double leftFour = Double.parseDouble(mBinding.esLineRatioLayout.esAnalysisRadioLeftFourEdit.getEdit().getText().toString());
            line.getRatioList().get(3).setRatio(leftFour);

            if (line.getRatioList().size() == 8) {
                double rightOne = Double.parseDouble(mBinding.esLineRatioLayout.esAnalysisRadioRightOneEdit.getEdit().getText().toString());
                line.getRatioList().get(4).setRatio(rightOne);
                double rightTwo = Double.parseDouble(mBinding.esLineRatioLayout.esAnalysisRadioRightTwoEdit.getEdit().getText().toString());
                line.getRatioList().get(5).setRatio(rightTwo);
                double rightThree = Double.parseDouble(mBinding.esLineRatioLayout.esAnalysisRadioRightThreeEdit.getEdit().getText().toString());
                line.getRatioList().get(6).setRatio(rightThree);
                double rightFour = Double.parseDouble(mBinding.esLineRatioLayout.esAnalysisRadioRightFourEdit.getEdit().getText().toString());
                line.getRatioList().get(7).setRatio(rightFour);

                EsSettingApi.exchangeStoreAnalysisRatioList(line.getLineGroupType(), line.getRatioList());
                EsKLineData.getInstance().sendAnalysisRefresh();
                return;
            }
            // Only the 6, 8 and 10 branches store the list; any other size that reaches this point
            // sets the first four ratios and only refreshes.
            if (line.getRatioList().size() == 10) {
                double rightOne = Double.parseDouble(mBinding.esLineRatioLayout.esAnalysisRadioLeftFiveEdit.getEdit().getText().toString());
                line.getRatioList().get(4).setRatio(rightOne);
                double rightTwo = Double.parseDouble(mBinding.esLineRatioLayout.esAnalysisRadioRightOneEdit.getEdit().getText().toString());
                line.getRatioList().get(5).setRatio(rightTwo);
                double rightThree = Double.parseDouble(mBinding.esLineRatioLayout.esAnalysisRadioRightTwoEdit.getEdit().getText().toString());
                line.getRatioList().get(6).setRatio(rightThree);
                double rightFour = Double.parseDouble(mBinding.esLineRatioLayout.esAnalysisRadioRightThreeEdit.getEdit().getText().toString());
                line.getRatioList().get(7).setRatio(rightFour);
                double rightFive = Double.parseDouble(mBinding.esLineRatioLayout.esAnalysisRadioRightFourEdit.getEdit().getText().toString());
                line.getRatioList().get(8).setRatio(rightFive);
                double rightSix = Double.parseDouble(mBinding.esLineRatioLayout.esAnalysisRadioRightFiveEdit.getEdit().getText().toString());
                line.getRatioList().get(9).setRatio(rightSix);

                EsSettingApi.exchangeStoreAnalysisRatioList(line.getLineGroupType(), line.getRatioList());
            }

            // Reached after the ten-ratio branch and for other sizes; the 6 and 8 branches return
            // after their own refresh.
            EsKLineData.getInstance().sendAnalysisRefresh();
            } catch (NumberFormatException e) {
                // On a parse failure nothing is stored and no refresh is sent. This loop undoes
                // the ratios already overwritten, while the field texts keep what the user typed.
                for (int i = 0; i < previous.length; i++) {
                    ratios.get(i).setRatio(previous[i]);
                }
            }
        });
    }

    /**
     * Attaches a touch handler to each of the ten ratio fields, including fields hidden for
     * shorter lists.
     */
    private void setDotKeyboardEdit() {
        mBinding.esLineRatioLayout.esAnalysisRadioLeftOneEdit.setEditTouch((view, motionEvent) -> {
            // ACTION_MASK strips the pointer index bits, so only the kind of action is compared;
            // the keyboard opens on the touch down.
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                showDotKeyboard(mBinding.esLineRatioLayout.esAnalysisRadioLeftOneEdit.getEdit());
            }
            // Returning false does not consume the event, so it goes on to the field's own touch
            // handling.
            return false;
        });

        mBinding.esLineRatioLayout.esAnalysisRadioLeftTwoEdit.setEditTouch((view, motionEvent) -> {
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                showDotKeyboard(mBinding.esLineRatioLayout.esAnalysisRadioLeftTwoEdit.getEdit());
            }
            return false;
        });

        mBinding.esLineRatioLayout.esAnalysisRadioLeftThreeEdit.setEditTouch((view, motionEvent) -> {
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                showDotKeyboard(mBinding.esLineRatioLayout.esAnalysisRadioLeftThreeEdit.getEdit());
            }
            return false;
        });

        mBinding.esLineRatioLayout.esAnalysisRadioLeftFourEdit.setEditTouch((view, motionEvent) -> {
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                showDotKeyboard(mBinding.esLineRatioLayout.esAnalysisRadioLeftFourEdit.getEdit());
            }
            return false;
        });

        mBinding.esLineRatioLayout.esAnalysisRadioLeftFiveEdit.setEditTouch((view, motionEvent) -> {
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                showDotKeyboard(mBinding.esLineRatioLayout.esAnalysisRadioLeftFiveEdit.getEdit());
            }
            return false;
        });

        mBinding.esLineRatioLayout.esAnalysisRadioRightOneEdit.setEditTouch((view, motionEvent) -> {
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                showDotKeyboard(mBinding.esLineRatioLayout.esAnalysisRadioRightOneEdit.getEdit());
            }
            return false;
        });

        mBinding.esLineRatioLayout.esAnalysisRadioRightTwoEdit.setEditTouch((view, motionEvent) -> {
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                showDotKeyboard(mBinding.esLineRatioLayout.esAnalysisRadioRightTwoEdit.getEdit());
            }
            return false;
        });

        mBinding.esLineRatioLayout.esAnalysisRadioRightThreeEdit.setEditTouch((view, motionEvent) -> {
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                showDotKeyboard(mBinding.esLineRatioLayout.esAnalysisRadioRightThreeEdit.getEdit());
            }
            return false;
        });

        mBinding.esLineRatioLayout.esAnalysisRadioRightFourEdit.setEditTouch((view, motionEvent) -> {
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                showDotKeyboard(mBinding.esLineRatioLayout.esAnalysisRadioRightFourEdit.getEdit());
            }
            return false;
        });

        mBinding.esLineRatioLayout.esAnalysisRadioRightFiveEdit.setEditTouch((view, motionEvent) -> {
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN) {
                showDotKeyboard(mBinding.esLineRatioLayout.esAnalysisRadioRightFiveEdit.getEdit());
            }
            return false;
        });
    }

    /**
     * 设置分析线显示位置
     * @param groupType 分析线类型
     * @param list 比率列表
     */
    private void setRatioPosition(int groupType, ArrayList<EsRatioData> list) {
        //显示位置按钮
        EsClickWidgetBean hide = new EsClickWidgetBean(mContext.getString(R.string.es_kline_setting_hide), true);
        // Fills the ratio panel's position buttons with hide, left and right, all passed true. It
        // uses the same shared stored position and the same setData or reFreshData choice as
        // setHorizontalView.
        EsClickWidgetBean left = new EsClickWidgetBean(mContext.getString(R.string.es_analysis_line_ratio_left), true);
        EsClickWidgetBean right = new EsClickWidgetBean(mContext.getString(R.string.es_analysis_line_ratio_right), true);

        ArrayList<EsClickWidgetBean> nameList = new ArrayList<>();
        nameList.add(hide);
        nameList.add(left);
        nameList.add(right);

        int posIndex = EsKLineData.getInstance().getAnalysisDimensionPos();

        if (mBinding.esLineRatioLayout.esDimensionButton.getData().isEmpty()) {
            mBinding.esLineRatioLayout.esDimensionButton.setData(nameList, posIndex, pos -> {
                EsKLineData.getInstance().setAnalysisDimensionPos(pos);
            });
        } else {
            mBinding.esLineRatioLayout.esDimensionButton.reFreshData(nameList, posIndex, pos -> {
                EsKLineData.getInstance().setAnalysisDimensionPos(pos);
            });
        }

        // With a null list, only the position buttons are set.
        if(list == null) return;

        // Each checkbox handler below works out its new state from the glyph it shows now, flips
        // the glyph, writes the flag into the list at that field's index, stores the whole list
        // under groupType and refreshes the chart. Each handler keeps the list passed in this
        // call.
        final String uncheck = mContext.getResources().getString(R.string.es_icon_keyboard_uncheck);
        final String check = mContext.getResources().getString(R.string.es_icon_keyboard_check);

        mBinding.esLineRatioLayout.esAnalysisRadioIconLeftOne.setOnClickListener(view -> {
            String iconStatus = mBinding.esLineRatioLayout.esAnalysisRadioIconLeftOne.getText().toString();

            boolean isCheck;
            if (check.equals(iconStatus)) {
                //调换为未选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconLeftOne.setText(uncheck);
                isCheck = false;
            } else {
                //选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconLeftOne.setText(check);
                isCheck = true;
            }

            // Left One always maps to index 0, whatever the list size, because the left column
            // always starts at the first ratio.
            list.get(0).setSelected(isCheck);

            EsSettingApi.exchangeStoreAnalysisRatioList(groupType, list);
            EsKLineData.getInstance().sendAnalysisRefresh();
        });

        mBinding.esLineRatioLayout.esAnalysisRadioIconLeftTwo.setOnClickListener(view -> {
            String iconStatus = mBinding.esLineRatioLayout.esAnalysisRadioIconLeftTwo.getText().toString();

            boolean isCheck;
            if (check.equals(iconStatus)) {
                //调换为未选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconLeftTwo.setText(uncheck);
                isCheck = false;
            } else {
                //选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconLeftTwo.setText(check);
                isCheck = true;
            }

            list.get(1).setSelected(isCheck);

            EsSettingApi.exchangeStoreAnalysisRatioList(groupType, list);
            EsKLineData.getInstance().sendAnalysisRefresh();
        });

        mBinding.esLineRatioLayout.esAnalysisRadioIconLeftThree.setOnClickListener(view -> {
            String iconStatus = mBinding.esLineRatioLayout.esAnalysisRadioIconLeftThree.getText().toString();

            boolean isCheck;
            if (check.equals(iconStatus)) {
                //调换为未选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconLeftThree.setText(uncheck);
                isCheck = false;
            } else {
                //选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconLeftThree.setText(check);
                isCheck = true;
            }

            list.get(2).setSelected(isCheck);

            EsSettingApi.exchangeStoreAnalysisRatioList(groupType, list);
            EsKLineData.getInstance().sendAnalysisRefresh();
        });

        mBinding.esLineRatioLayout.esAnalysisRadioIconRightOne.setOnClickListener(view -> {
            String iconStatus = mBinding.esLineRatioLayout.esAnalysisRadioIconRightOne.getText().toString();

            // The position for Right One depends on list size, because the left column holds 3, 4
            // or 5 fields. index is one-based and the read uses index - 1. Example: eight ratios
            // give index 5 and list position 4, ten give 6 and 5, and six give 4 and 3.
            final int index;
            if (list.size() == 8) {
                index = 5;
            } else if (list.size() == 10) {
                index = 6;
            }else {
                index = 4;
            }

            boolean isCheck;
            if (check.equals(iconStatus)) {
                //调换为未选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconRightOne.setText(uncheck);
                isCheck = false;
            } else {
                //选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconRightOne.setText(check);
                isCheck = true;
            }

            list.get(index - 1).setSelected(isCheck);

            EsSettingApi.exchangeStoreAnalysisRatioList(groupType, list);
            EsKLineData.getInstance().sendAnalysisRefresh();
        });

        mBinding.esLineRatioLayout.esAnalysisRadioIconRightTwo.setOnClickListener(view -> {
            String iconStatus = mBinding.esLineRatioLayout.esAnalysisRadioIconRightTwo.getText().toString();

            // Right Two is shifted one step further: size 8 uses list position 5, size 10 uses 6
            // and any other size uses 4.
            final int index;
            if (list.size() == 8) {
                index = 6;
            } else if (list.size() == 10) {
                index = 7;
            } else {
                index = 5;
            }

            boolean isCheck;
            if (check.equals(iconStatus)) {
                //调换为未选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconRightTwo.setText(uncheck);
                isCheck = false;
            } else {
                //选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconRightTwo.setText(check);
                isCheck = true;
            }

            list.get(index - 1).setSelected(isCheck);

            EsSettingApi.exchangeStoreAnalysisRatioList(groupType, list);
            EsKLineData.getInstance().sendAnalysisRefresh();
        });

        mBinding.esLineRatioLayout.esAnalysisRadioIconRightThree.setOnClickListener(view -> {
            String iconStatus = mBinding.esLineRatioLayout.esAnalysisRadioIconRightThree.getText().toString();

            // Right Three: size 8 maps to list position 6, size 10 to 7 and any other size to 5.
            final int index;
            if (list.size() == 8) {
                index = 7;
            } else if (list.size() == 10){
                index = 8;
            } else {
                index = 6;
            }

            boolean isCheck;
            if (check.equals(iconStatus)) {
                //调换为未选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconRightThree.setText(uncheck);
                isCheck = false;
            } else {
                //选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconRightThree.setText(check);
                isCheck = true;
            }

            list.get(index - 1).setSelected(isCheck);

            EsSettingApi.exchangeStoreAnalysisRatioList(groupType, list);
            EsKLineData.getInstance().sendAnalysisRefresh();
        });

        // Lists of six or fewer stop here, so the Left Four and Right Four handlers are attached
        // only for longer lists.
        if (list.size() <= 6) return;

        mBinding.esLineRatioLayout.esAnalysisRadioIconLeftFour.setOnClickListener(view -> {
            String iconStatus = mBinding.esLineRatioLayout.esAnalysisRadioIconLeftFour.getText().toString();

            boolean isCheck;
            if (check.equals(iconStatus)) {
                //调换为未选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconLeftFour.setText(uncheck);
                isCheck = false;
            } else {
                //选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconLeftFour.setText(check);
                isCheck = true;
            }

            list.get(3).setSelected(isCheck);

            EsSettingApi.exchangeStoreAnalysisRatioList(groupType, list);
            EsKLineData.getInstance().sendAnalysisRefresh();
        });

        mBinding.esLineRatioLayout.esAnalysisRadioIconRightFour.setOnClickListener(view -> {
            String iconStatus = mBinding.esLineRatioLayout.esAnalysisRadioIconRightFour.getText().toString();
            // Right Four is list position 8 for ten ratios and position 7 otherwise, which for
            // eight ratios is the last one.
            final int index = list.size() == 10 ? 9 : 8;

            boolean isCheck;
            if (check.equals(iconStatus)) {
                //调换为未选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconRightFour.setText(uncheck);
                isCheck = false;
            } else {
                //选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconRightFour.setText(check);
                isCheck = true;
            }

            list.get(index - 1).setSelected(isCheck);

            EsSettingApi.exchangeStoreAnalysisRatioList(groupType, list);
            EsKLineData.getInstance().sendAnalysisRefresh();
        });

        // Only lists longer than eight reach the Left Five and Right Five handlers, which use the
        // fixed positions 4 and 9.
        if (list.size() <= 8) return;

        mBinding.esLineRatioLayout.esAnalysisRadioIconLeftFive.setOnClickListener(view -> {
            String iconStatus = mBinding.esLineRatioLayout.esAnalysisRadioIconLeftFive.getText().toString();

            boolean isCheck;
            if (check.equals(iconStatus)) {
                //调换为未选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconLeftFive.setText(uncheck);
                isCheck = false;
            } else {
                //选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconLeftFive.setText(check);
                isCheck = true;
            }

            list.get(4).setSelected(isCheck);

            EsSettingApi.exchangeStoreAnalysisRatioList(groupType, list);
            EsKLineData.getInstance().sendAnalysisRefresh();
        });

        mBinding.esLineRatioLayout.esAnalysisRadioIconRightFive.setOnClickListener(view -> {
            String iconStatus = mBinding.esLineRatioLayout.esAnalysisRadioIconRightFive.getText().toString();

            boolean isCheck;
            if (check.equals(iconStatus)) {
                //调换为未选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconRightFive.setText(uncheck);
                isCheck = false;
            } else {
                //选中
                mBinding.esLineRatioLayout.esAnalysisRadioIconRightFive.setText(check);
                isCheck = true;
            }

            // Right Five exists only in the ten-field layout, so it always refers to the last
            // ratio.
            list.get(9).setSelected(isCheck);

            EsSettingApi.exchangeStoreAnalysisRatioList(groupType, list);
            EsKLineData.getInstance().sendAnalysisRefresh();
        });
    }

    private void setSettingEnable(boolean enable) {
        if (enable) {
            EsSkinEngine.getInstance().setTextColor(mBinding.esAnalysisLineSettingIcon, R.color.es_theme_color_text_main_color);
            mBinding.esAnalysisLineSettingIcon.setClickable(false);
        } else {
            EsSkinEngine.getInstance().setTextColor(mBinding.esAnalysisLineSettingIcon, R.color.es_theme_color_text_edit_hint_color);
            mBinding.esAnalysisLineSettingIcon.setClickable(true);
        }
    }

    /**
     * 编辑维度线显示的文字
     */
    private void clickDimensionText() {
        // Shows the dimension text editor, focuses its field and asks the input method for the
        // soft keyboard; flag 1 is InputMethodManager.SHOW_IMPLICIT. Action 2137 in Event calls
        // this.
        mBinding.esAnalysisDimensionLayout.setVisibility(VISIBLE);
        mBinding.esAnalysisDimensionEdit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mBinding.esAnalysisDimensionEdit, 1);
    }

    /**
     * 折线绘制时显示确认和取消
     */
    private void foldLineStart() {
        // Closes the open overlays, then shows the fold confirm bar unless the selected type 4
        // line is already finished with more than three dots, so reselecting such a line does not
        // reopen the bar.
        closeShowingSetting();
        EsAnalysisLine line = EsKLineData.getInstance().getSelectAnalysisLine();
        if (line != null && line.getLineGroupType() == 4) {
            ArrayList<EsLineDot> dots = line.getLineDotList();
            if (line.isFinishDraw() && dots != null && dots.size() > 3) {
                return;
            }
        }

        // The cancel and finish listeners are replaced on every call.
        mBinding.esKlineAnalysisDuringFoldLayout.setVisibility(VISIBLE);

        // Cancel hides the bar and deletes the whole selected line through EsKLineData.
        mBinding.esKlineAnalysisCancel.setOnClickListener(view -> {
            mBinding.esKlineAnalysisDuringFoldLayout.setVisibility(GONE);

            // 删除整条线段
            EsKLineData.getInstance().deleteSelectAnalysisLine();
        });

        mBinding.esKlineAnalysisFinish.setOnClickListener(view -> {
            EsAnalysisLine line1 = EsKLineData.getInstance().getSelectAnalysisLine();

            if (line1 != null) {
                ArrayList<EsLineDot> dots = line1.getLineDotList();
                // Finish shows the at_least_three toast and stays open while the selected line has
                // fewer than three dots. With no selected line or a null dot list, it finishes
                // without this check.
                if (dots != null && dots.size() < 3) {
                    // 折线至少需要三个点
                    ToastHelper.showOnBlueBg(mContext.getString(R.string.es_analysis_fold_at_least_three));
                    return;
                }
            }

            mBinding.esKlineAnalysisDuringFoldLayout.setVisibility(GONE);
            // After finishing, the settings panel hides its line type options and both the
            // settings and delete icons are enabled.
            mBinding.esLineSettingLayout.setShowLineType(false);

            iconClickableSet(mBinding.esAnalysisLineSettingIcon, true);
            iconClickableSet(mBinding.esAnalysisDeleteIcon, true);

            // 结束更新线段
            if (line != null && line.getLineGroupType() == 4) {
                // The line marked finished is the one captured when foldLineStart ran, not line1
                // read in this listener.
                line.setFinishDraw(true);
            }
        });
    }

    /**
     * 切换分析线工具栏的显示
     */
    public void clickAnalysis() {
        // Hiding unregisters from EventBus, restores line selection, refreshes the chart and
        // clears the analysis flag. Showing sets the flag before the view appears and registers.
        if (getVisibility() == VISIBLE) {
            hide();
            // 还原线段选中状态
            EsKLineData.getInstance().restoreFocusAnalysisLine();
            // The refresh follows the restore so that the chart redraws with the restored
            // selection state.
            EsKLineData.getInstance().sendAnalysisRefresh();

            EsKLineData.getInstance().setIsAnalysisLine(false);
        } else {
            EsKLineData.getInstance().setIsAnalysisLine(true);
            show();
        }
    }

    /**
     * Registration is tied to visibility, so KLineEvent posts reach Event only while the toolbar
     * is shown.
     */
    public void show() {
        setVisibility(VISIBLE);
        register();
    }

    public void hide() {
        setVisibility(GONE);
        unregister();
    }

    private void register() {
        // The isRegistered check keeps repeated show calls from registering twice, which EventBus
        // rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        // Guarded by isRegistered, so calling it when not registered does nothing.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setResumeView() {
        // Applies EsSkinEngine colours and drawables to the toolbar, the type list, the price
        // dimension panel, the dimension editor, the fold bar and the ratio panel. It paints all
        // five toolbar icons in the main text colour whether or not they are clickable, and leaves
        // visibility, clickability and listeners unchanged.
        mBinding.esAnalysisLineMainIconLayout.setBackgroundColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_dialog_color));
        mBinding.esAnalysisLineTypeIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esAnalysisLineSettingIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esAnalysisRatioIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esAnalysisLockIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esAnalysisDeleteIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));

        mBinding.esLineTypeLayout.esMainLayout.setBackgroundColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_dialog_color));
        mBinding.splitLineTop.setBackgroundColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_operator_color));
        mBinding.esLineTypeLayout.esAnalysisHorizontalLayout.setBackground(
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_analysis_chosen_selector));
        mBinding.esLineTypeLayout.esAnalysisTrendLayout.setBackground(
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_analysis_chosen_selector));
        mBinding.esLineTypeLayout.esAnalysisArrowLayout.setBackground(
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_analysis_chosen_selector));
        mBinding.esLineTypeLayout.esAnalysisChannelLayout.setBackground(
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_analysis_chosen_selector));
        mBinding.esLineTypeLayout.esAnalysisFoldLayout.setBackground(
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_analysis_chosen_selector));
        mBinding.esLineTypeLayout.esAnalysisRectangleLayout.setBackground(
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_analysis_chosen_selector));
        mBinding.esLineTypeLayout.esAnalysisSineLayout.setBackground(
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_analysis_chosen_selector));
        mBinding.esLineTypeLayout.esAnalysisGoldLayout.setBackground(
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_analysis_chosen_selector));
        mBinding.esLineTypeLayout.esAnalysisPercentLayout.setBackground(
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_analysis_chosen_selector));
        mBinding.esLineTypeLayout.esAnalysisWaveLayout.setBackground(
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_analysis_chosen_selector));
        mBinding.esLineTypeLayout.esAnalysisPeriodLayout.setBackground(
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_analysis_chosen_selector));
        mBinding.esLineTypeLayout.esAnalysisFibonacciLayout.setBackground(
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_analysis_chosen_selector));
        mBinding.esLineTypeLayout.esAnalysisTimeLayout.setBackground(
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_analysis_chosen_selector));
        mBinding.esLineTypeLayout.esAnalysisPriceDiffLayout.setBackground(
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_analysis_chosen_selector));
        mBinding.esLineTypeLayout.esAnalysisDimensionLayout.setBackground(
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_analysis_chosen_selector));

        mBinding.esLineTypeLayout.esAnalysisHorizontalText.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_bg_trade_speculate_button_color));
        mBinding.esLineTypeLayout.esAnalysisTrendText.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_bg_trade_speculate_button_color));
        mBinding.esLineTypeLayout.esAnalysisArrowText.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_bg_trade_speculate_button_color));
        mBinding.esLineTypeLayout.esAnalysisChannelText.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_bg_trade_speculate_button_color));
        mBinding.esLineTypeLayout.esAnalysisFoldText.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_bg_trade_speculate_button_color));
        mBinding.esLineTypeLayout.esAnalysisRectangleText.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_bg_trade_speculate_button_color));
        mBinding.esLineTypeLayout.esAnalysisSineText.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_bg_trade_speculate_button_color));
        mBinding.esLineTypeLayout.esAnalysisGoldText.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_bg_trade_speculate_button_color));
        mBinding.esLineTypeLayout.esAnalysisPercentText.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_bg_trade_speculate_button_color));
        mBinding.esLineTypeLayout.esAnalysisWaveText.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_bg_trade_speculate_button_color));
        mBinding.esLineTypeLayout.esAnalysisPeriodText.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_bg_trade_speculate_button_color));
        mBinding.esLineTypeLayout.esAnalysisFibonacciText.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_bg_trade_speculate_button_color));
        mBinding.esLineTypeLayout.esAnalysisTimeText.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_bg_trade_speculate_button_color));
        mBinding.esLineTypeLayout.esAnalysisPriceDiffText.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_bg_trade_speculate_button_color));
        mBinding.esLineTypeLayout.esAnalysisDimensionText.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_bg_trade_speculate_button_color));

        mBinding.esPriceDimensionLayout.setBackgroundColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_white_black_color));
        mBinding.priceDimensionTitle.setTextColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        // Child widgets that have setThemeView retheme themselves; the two below do the same for
        // the settings and dimension panels.
        mBinding.esPriceDimensionButton.setThemeView();

        mBinding.esLineTypeLayout.esAnalysisHorizontalIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esLineTypeLayout.esAnalysisTrendIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esLineTypeLayout.esAnalysisArrowIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esLineTypeLayout.esAnalysisChannelIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esLineTypeLayout.esAnalysisFoldIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esLineTypeLayout.esAnalysisRectangleIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esLineTypeLayout.esAnalysisSineIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esLineTypeLayout.esAnalysisGoldIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esLineTypeLayout.esAnalysisPercentIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esLineTypeLayout.esAnalysisWaveIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esLineTypeLayout.esAnalysisPeriodIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esLineTypeLayout.esAnalysisFibonacciIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esLineTypeLayout.esAnalysisTimeIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esLineTypeLayout.esAnalysisPriceDiffIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mBinding.esLineTypeLayout.esAnalysisDimensionIcon.setTextColor(
                EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));

        mBinding.splitDimensionTop.setBackgroundColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_operator_color));
        mBinding.esDimensionTextLayout.setBackgroundColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_white_black_color));
        mBinding.esDimensionTextTitle.setTextColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mBinding.esAnalysisDimensionEdit.setHintTextColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_hint_color));
        mBinding.esAnalysisDimensionEdit.setTextColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mBinding.esAnalysisDimensionEdit.setBackground(
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_trade_login_input_bg_selector));

        mBinding.esKlineAnalysisCancel.setBackground(
                EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_7));

        mBinding.esLineSettingLayout.setThemeView();
        mBinding.esLineDimensionLayout.setThemeView();

        mBinding.esKlineAnalysisDuringFoldLayout.setBackgroundColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_dialog_color));

        mBinding.esLineRatioLayout.esMainLayout.setBackgroundColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_dialog_color));
        mBinding.esLineRatioLayout.esSplitTop.setBackgroundColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_operator_color));
        mBinding.esLineRatioLayout.splitLineBottomSplit.setBackgroundColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_operator_color));

        mBinding.esLineRatioLayout.esAnalysisRadioLeftOneEdit.setThemeView();
        mBinding.esLineRatioLayout.esAnalysisRadioLeftTwoEdit.setThemeView();
        mBinding.esLineRatioLayout.esAnalysisRadioLeftThreeEdit.setThemeView();
        mBinding.esLineRatioLayout.esAnalysisRadioLeftFourEdit.setThemeView();
        mBinding.esLineRatioLayout.esAnalysisRadioLeftFiveEdit.setThemeView();
        mBinding.esLineRatioLayout.esAnalysisRadioRightOneEdit.setThemeView();
        mBinding.esLineRatioLayout.esAnalysisRadioRightTwoEdit.setThemeView();
        mBinding.esLineRatioLayout.esAnalysisRadioRightThreeEdit.setThemeView();
        mBinding.esLineRatioLayout.esAnalysisRadioRightFourEdit.setThemeView();
        mBinding.esLineRatioLayout.esAnalysisRadioRightFiveEdit.setThemeView();

        mBinding.esLineRatioLayout.esKlineAnalysisDimensionTitle.setTextColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_text_main_color));
        mBinding.esLineRatioLayout.esDimensionButton.setThemeView();
    }

    /**
     * Runs on the main thread, and only for events whose sender is 2. Actions 2134 and 2135 carry
     * the line group type as an Integer in getData, 2136 resets the toolbar and 2137 opens the
     * dimension text editor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final KLineEvent event) {
        if (event.getSender() != 2) {
            return;
        }

        final int action = event.getAction();

        if (action == 2134) {
            final int lineGroupType = ((Integer) event.getData()).intValue();
            setAfterPickIconState(lineGroupType);
        } else if (action == 2135) {
            final int lineGroupType = ((Integer) event.getData()).intValue();
            setAfterDrawIconState(lineGroupType);
        } else if (action == 2136) {
            // Action 2136 closes the overlays, disables the four action icons and hides the delete
            // popups. It then aligns the lock glyph with EsKLineData.isAnalysisLock, changing the
            // glyph only when it disagrees with the stored flag.
            closeShowingSetting();

            iconClickableSet(mBinding.esAnalysisLineSettingIcon, false);
            iconClickableSet(mBinding.esAnalysisRatioIcon, false);
            iconClickableSet(mBinding.esAnalysisDeleteIcon, false);
            iconClickableSet(mBinding.esAnalysisLockIcon, false);
            mBinding.esAnalysisLineDeleteAll.setVisibility(GONE);
            mBinding.esAnalysisLineDeletePoint.setVisibility(GONE);

            // Example: if the glyph shows unlock while the flag is true, it becomes lock; if it
            // shows lock or anything else while the flag is false, it becomes unlock; matching
            // pairs are left alone.
            boolean isLock = EsKLineData.getInstance().isAnalysisLock();
            String iconText = mBinding.esAnalysisLockIcon.getText().toString();
            if (!TextUtils.isEmpty(iconText) && iconText.equals(mContext.getString(R.string.es_icon_unlock))) {
                if (isLock) {
                    mBinding.esAnalysisLockIcon.setText(mContext.getString(R.string.es_icon_lock));
                }
            } else {
                if (!isLock) {
                    mBinding.esAnalysisLockIcon.setText(mContext.getString(R.string.es_icon_unlock));
                }
            }
        } else if (action == 2137) {
            clickDimensionText();
        }
    }

    /**
     * 选中某种分析线
     * @param lineIndex 线索引
     */
    private void setAfterPickIconState(int lineIndex) {
        // Enables the icons that apply to the given group type and sets which line style options
        // the settings panel offers. Only types 0, 7, 8, 9, 11 and 14 enable the ratio icon, and
        // no case enables the lock icon, which setAfterDrawIconState handles. Types with no case
        // change nothing.
        switch (lineIndex) {
            case 0:          //水平线
                mBinding.esLineSettingLayout.setShowLineType(true);
                mBinding.esLineSettingLayout.setShowStraightAndRayLine(true);

                iconClickableSet(mBinding.esAnalysisRatioIcon, true);
                iconClickableSet(mBinding.esAnalysisLineSettingIcon, true);
                iconClickableSet(mBinding.esAnalysisDeleteIcon, true);
                break;
            case 1:               //趋势线
            case 3:               //隧道
                mBinding.esLineSettingLayout.setShowLineType(true);
                mBinding.esLineSettingLayout.setShowAllLine(true);

                iconClickableSet(mBinding.esAnalysisLineSettingIcon, true);
                iconClickableSet(mBinding.esAnalysisDeleteIcon, true);
                break;
            case 2:             //箭头
            case 5:             //矩形
            case 6:             //正弦曲线
            case 10:            //斐波那契线
            case 12:            //时间轴
            case 13:            //价差
                mBinding.esLineSettingLayout.setShowLineType(false);
                iconClickableSet(mBinding.esAnalysisLineSettingIcon, true);
                iconClickableSet(mBinding.esAnalysisDeleteIcon, true);
                break;
            case 4: {               //折线
                mBinding.esLineSettingLayout.setShowLineType(false);
                iconClickableSet(mBinding.esAnalysisLineSettingIcon, true);
                iconClickableSet(mBinding.esAnalysisDeleteIcon, true);
                // Type 4 also starts the fold drawing flow, which may show the confirm and cancel
                // bar.
                foldLineStart();
                break;
            }
            case 7:                //黄金三分线
            case 8:                //百分比率
                mBinding.esLineSettingLayout.setShowLineType(true);
                mBinding.esLineSettingLayout.setShowAllLine(true);

                iconClickableSet(mBinding.esAnalysisLineSettingIcon, true);
                iconClickableSet(mBinding.esAnalysisRatioIcon, true);
                iconClickableSet(mBinding.esAnalysisDeleteIcon, true);
                break;
            case 9:        //波浪线
                mBinding.esLineSettingLayout.setShowLineType(true);
                mBinding.esLineSettingLayout.setShowRayAndSegmentLine(true);

                iconClickableSet(mBinding.esAnalysisLineSettingIcon, true);
                iconClickableSet(mBinding.esAnalysisRatioIcon, true);
                iconClickableSet(mBinding.esAnalysisDeleteIcon, true);
                break;
            case 11:          //周期线
                mBinding.esLineSettingLayout.setShowLineType(false);

                iconClickableSet(mBinding.esAnalysisLineSettingIcon, true);
                iconClickableSet(mBinding.esAnalysisRatioIcon, true);
                iconClickableSet(mBinding.esAnalysisDeleteIcon, true);
                break;
            case 14: {           //维度线
                mBinding.esLineSettingLayout.setShowLineType(false);

                iconClickableSet(mBinding.esAnalysisLineSettingIcon, true);
                iconClickableSet(mBinding.esAnalysisRatioIcon, true);
                iconClickableSet(mBinding.esAnalysisDeleteIcon, true);

                // Type 14 copies the line's label into the dimension editor. That setText also
                // fires the text watcher, which writes the same text back and refreshes the chart.
                EsAnalysisLine line = EsKLineData.getInstance().getSelectAnalysisLine();
                if (line != null) {
                    String dimensionText = line.getLabelText();
                    mBinding.esAnalysisDimensionEdit.setText(dimensionText);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 画完一条分析线后的图标状态
     * @param lineIndex 线索引
     */
    private void setAfterDrawIconState(int lineIndex) {
        // Enables only the lock icon, whatever the line type.
        iconClickableSet(mBinding.esAnalysisLockIcon, true);
    }

    /**
     * Colour and clickability change together, so a disabled icon both looks dimmed in the hint
     * colour and ignores taps.
     */
    private void iconClickableSet(EsIconTextView dialogIcon, boolean isClickable) {
        if (isClickable) {
            dialogIcon.setTextColor(
                    EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
            dialogIcon.setClickable(true);
        } else {
            dialogIcon.setTextColor(
                    EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_edit_hint_color));
            dialogIcon.setClickable(false);
        }
    }

}
