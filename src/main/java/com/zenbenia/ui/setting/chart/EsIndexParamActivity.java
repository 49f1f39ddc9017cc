/*
 * Settings screen for viewing, editing, checking and saving chart indicator parameters. It builds
 * the indicator name list and keeps the selected indicator in mCurrentKey. For that indicator it
 * loads the stored values, or the defaults when none are stored, into beans that carry limits and
 * display names, and hands them to the parameter view. Save checks the edited values against those
 * limits before writing them through EsSettingApi. Reset writes the defaults without checks.
 * Explain opens another screen with the key as an Intent extra.
 */
package com.zenbenia.ui.setting.chart;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.chart.param.EsIndexNameAdapter;
import com.zenbenia.ui.setting.chart.param.EsParamSettingActivity;
import com.zenbenia.ui.setting.chart.param.EsParamSettingBean;
import com.zenbenia.ui.setting.utils.EsIndexParamData;
import com.zenbenia.ui.utils.ToastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EsIndexParamActivity extends EsParamSettingActivity {

    /**
     * Intent extra name under which EsIndexExplainActivity receives the selected indicator key.
     */
    public static final String CURRENT_PARAM_KEY = "currentparam";

    /**
     * Selected indicator. It is set in initData and by name clicks, and read by all three bottom
     * buttons and by saveParam.
     */
    private String mCurrentKey;

    /**
     * For these indicators, saveParam refuses a set in which no parameter that has a lower limit
     * of 0 and no upper limit is above 0.
     */
    private final List<String> mNoZeroIndexList = Arrays.asList("MA", "EMA", "EMA2", "SMA", "PUBU");

    @Override
    protected void initPreData() {
        super.initPreData();

        // The list joins the "MOR" common indexes, separator entries "-", MV, VR, and the "SWING"
        // indexes. Each remove(Object) below drops only the first matching entry and ignores names
        // that are absent.
        mNameList = new ArrayList<>();
        mNameList.addAll(EsSettingApi.getCommonIndex("MOR"));
        mNameList.add("-");
        mNameList.add("MV");
        mNameList.add("VR");
        mNameList.add("-");
        mNameList.addAll(EsSettingApi.getCommonIndex("SWING"));

        mNameList.remove("EMPTY");
        mNameList.remove("CDP");
        mNameList.remove("SP");
        mNameList.remove("DPO");
        mNameList.remove("ASI");
        mNameList.remove("VR");
    }

    @Override
    protected void initData() {
        super.initData();

        // Prefer MA when it is offered, otherwise the first entry. get(0) throws if the list ended
        // up empty.
        if (mNameList.contains("MA")) {
            mCurrentKey = "MA";
        } else {
            mCurrentKey = mNameList.get(0);
        }
        updateParamView(mCurrentKey);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setSimpleBack(getString(R.string.es_activity_chart_setting_parameter_change));
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        // Switching indicators rebuilds the rows from stored or default values, so edits made to
        // the previous indicator without saving are not carried over.
        mNameAdapter.setCallback(new EsIndexNameAdapter.EsIndexNameCallback() {
            @Override
            public void onClick(String key, int pos) {

                mCurrentKey = key;
                updateParamView(key);
            }
        });
    }

    @Override
    protected void initParamView() {
        super.initParamView();

        // Save checks what the view currently holds for mCurrentKey and writes it only if every
        // value passes.
        mParamView.addBottomButton(getString(R.string.es_activity_index_param_setting_button_save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveParam(mCurrentKey);
            }
        });
        mParamView.addBottomButton(getString(R.string.es_activity_index_param_setting_button_reset), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Indicators without defaults ignore Reset. Otherwise the defaults are written
                // without range checks, and the view is reloaded from storage.
                int[] defaultParam = EsIndexParamData.getDefaultParam(mCurrentKey);
                if (defaultParam == null) {
                    return;
                }

                List<String> list = new ArrayList<>();
                for (int i : defaultParam) {
                    list.add(String.valueOf(i));
                }
                saveParam(list, mCurrentKey);

                updateParamView(mCurrentKey);
            }
        });
        mParamView.addBottomButton(getString(R.string.es_activity_index_param_setting_button_explain), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EsIndexParamActivity.this, EsIndexExplainActivity.class);
                intent.putExtra(CURRENT_PARAM_KEY, mCurrentKey);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void showKeyboard(final EditText editText, final EsParamSettingBean bean, int index) {
        super.showKeyboard(editText, bean, index);

        // Hint shown on the keyboard. With both limits, for example 1 and 100, it shows a range.
        // With only a lower limit it shows a "greater or equal" text. Without a lower limit it
        // shows no hint, even when an upper limit exists.
        Integer limitDown = bean.getLimitDown(index);
        if (limitDown != null) {
            Integer limitUp = bean.getLimitUp(index);
            if (limitUp != null) {
                mKeyboard.setNumberRangeText(limitDown, limitUp);
            } else {
                mKeyboard.setGreaterOrEqualText(limitDown);
            }
        }
        mKeyboard.showWindow();
    }

    @Override
    protected void editLostFocus(final EditText editText, EsParamSettingBean bean, int index) {
        // A numeric entry is kept as typed. Anything else is replaced by the value loaded again
        // through getBeanList.
        String value = editText.getText().toString();
        if (isNumber(value)) {
            return;
        }

        List<EsParamSettingBean> list = getBeanList(bean.getKey());
        // The source bean is found by adding index - 1 to the EditText's view id. An id past the
        // end of the list leaves the text unchanged.
        int id = editText.getId() + (index - 1);
        if (id >= list.size()) {
            return;
        }
        EsParamSettingBean settingBean = list.get(id);
        String param = settingBean.getParam(index);
        bean.setParam(param, index);
        editText.setText(param);
    }

    private void updateParamView(String key) {
        if (mParamView == null) {
            return;
        }

        List<EsParamSettingBean> indexParamList = getBeanList(key);

        // SMA shows two parameters per row. Each even-position bean is kept, and the next odd
        // bean's name, value and limits are copied into its Ex fields. For example, four params
        // become row 0 (p0, p1) and row 1 (p2, p3). With an odd count, the last row gets no Ex
        // values.
        if ("SMA".equals(key)) {
            EsParamSettingBean bean = null;
            List<EsParamSettingBean> list = new ArrayList<>();
            for (int i = 0; i < indexParamList.size(); i++) {
                EsParamSettingBean temp = indexParamList.get(i);
                if (i % 2 == 0) {
                    list.add(temp);
                    bean = temp;
                } else if (bean != null) {
                    bean.setNameEx(temp.getName());
                    bean.setParamEx(temp.getParam());
                    bean.setLimitUpEx(temp.getLimitUp());
                    bean.setLimitDownEx(temp.getLimitDown());
                }
            }

            // Rows are passed with view type 5. saveParam treats any view type other than 1 as
            // paired rows.
            mParamView.setData(list, 5);
            return;
        }

        mParamView.setData(indexParamList, 1);
    }

    private List<EsParamSettingBean> getBeanList(String key) {
        // Stored values take precedence, and an empty stored list falls back to the defaults. Each
        // bean's id is its position as a string. A limit or name is attached only where its array
        // reaches that position.
        List<String> indexParamList = EsSettingApi.getIndexParam(key);
        if (indexParamList.size() > 0) {

            List<EsParamSettingBean> list = new ArrayList<>();

            int[] limitUp = EsIndexParamData.getParamLimitUp(key);
            int[] limitDown = EsIndexParamData.getParamLimitDown(key);
            String[] name = EsIndexParamData.getParamName(key);

            for (int i = 0; i < indexParamList.size(); i++) {
                String param = indexParamList.get(i);

                EsParamSettingBean settingBean = new EsParamSettingBean(i + "", param);
                settingBean.setKey(key);

                if (limitUp != null && i < limitUp.length) {
                    settingBean.setLimitUp(limitUp[i]);
                }
                if (limitDown != null && i < limitDown.length) {
                    settingBean.setLimitDown(limitDown[i]);
                }
                if (name != null && i < name.length) {
                    settingBean.setName(name[i]);
                }
                list.add(settingBean);
            }

            return list;
        }

        return getDefaultBeanList(key);
    }

    // 获得默认指标参数，需要转换一下EsParamSettingBean
    private List<EsParamSettingBean> getDefaultBeanList(String key) {
        List<EsParamSettingBean> list = new ArrayList<>();

        // With no default for the key, the view receives an empty list.
        int[] param = EsIndexParamData.getDefaultParam(key);
        if (param == null) {
            return list;
        }

        int[] limitUp = EsIndexParamData.getParamLimitUp(key);
        int[] limitDown = EsIndexParamData.getParamLimitDown(key);
        String[] name = EsIndexParamData.getParamName(key);

        for (int i = 0; i < param.length; i++) {

            String s = String.valueOf(param[i]);

            EsParamSettingBean settingBean = new EsParamSettingBean(i + "", s);
            settingBean.setKey(key);

            if (limitUp != null && i < limitUp.length) {
                settingBean.setLimitUp(limitUp[i]);
            }
            if (limitDown != null && i < limitDown.length) {
                settingBean.setLimitDown(limitDown[i]);
            }
            if (name != null && i < name.length) {
                settingBean.setName(name[i]);
            }
            list.add(settingBean);
        }
        return list;
    }

    private void saveParam(String key) {

        // Values arrive flattened. In paired mode, value i belongs to bean i / 2, using the main
        // limits for even i and the Ex limits for odd i. For example, i = 3 is checked against
        // bean 1's Ex limits.
        List<String> param = mParamView.getValue();

        List<EsParamSettingBean> list = mParamView.getData();

        int beanIndex;
        Integer limitDown;
        Integer limitUp;
        // stays true while no parameter with a lower limit of 0 is above 0
        boolean allZero = true;
        boolean zeroEnable = mNoZeroIndexList.contains(key);

        int size = param.size();
        for (int i = 0; i < size; i++) {
            String s = param.get(i);

            EsParamSettingBean bean;
            if (mParamView.getViewType() == 1) {
                bean = list.get(i);
                limitDown = bean.getLimitDown();
                limitUp = bean.getLimitUp();
            } else {
                beanIndex = i / 2;
                bean = list.get(beanIndex);
                if (i % 2 == 0) {
                    limitDown = bean.getLimitDown();
                    limitUp = bean.getLimitUp();
                } else {
                    limitDown = bean.getLimitDownEx();
                    limitUp = bean.getLimitUpEx();
                }
            }

            // The first value that is not numeric stops the save, and its 1-based position is
            // shown.
            if (!isNumber(s)) {
                ToastHelper.showLongOnBlueBg(getString(R.string.es_activity_index_param_setting_save_error, i + 1));
                return;
            }

            try {
                int value = Integer.parseInt(s);

                // With both limits the range is inclusive, so 0 fails 1 to 100. With only a lower
                // limit the value must not be below it. A value that isNumber accepts but parseInt
                // rejects, such as one too large for an int, skips these checks.
                if (limitDown != null) {
                    if (limitUp != null) {
                        if (value > limitUp || value < limitDown) {
                            ToastHelper.showLongOnBlueBg(getString(R.string.es_activity_index_param_setting_save_in_range_error, bean.getName(), limitUp, limitDown));
                            return;
                        }
                    } else {
                        // For a MA set whose parameters all have lower limit 0 and no upper limit,
                        // entering all zeros leaves allZero true.
                        if (zeroEnable && limitDown == 0 && value > limitDown) {
                            allZero = false;
                        }
                        if (value < limitDown) {
                            ToastHelper.showLongOnBlueBg(getString(R.string.es_activity_index_param_setting_save_out_of_range_error, bean.getName(), limitDown));
                            return;
                        }
                    }
                }

            } catch (NumberFormatException ignored) {

            }
        }

        // The whole save is refused, and nothing is written.
        if (zeroEnable && allZero) {
            ToastHelper.showOnBlueBg(getString(R.string.es_activity_index_param_setting_invalid_num));
            return;
        }

        // The success toast is shown just before the values are written.
        ToastHelper.showLongOnBlueBg(getString(R.string.es_activity_index_param_setting_save_toast));

        saveParam(param, key);
    }

    private void saveParam(List<String> param, String key) {

        // Writes the values under the key, then sets the change flag on the EsKLineData singleton.
        // Both Save and Reset go through here.
        EsSettingApi.setIndexParam(param, key);
        EsKLineData.getInstance().setHasChangeIndexParams(true);
    }
}
