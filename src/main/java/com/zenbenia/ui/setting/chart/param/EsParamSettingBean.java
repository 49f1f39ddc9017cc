/*
 * Holds one indicator row for the parameter editor: a name with its parameter value, plus an
 * optional second value with its own name and upper and lower bounds. The which-based accessors
 * choose between the two. A which of 1 means the main value and limits, and any other number means
 * the additional ones, so callers can handle both edit boxes through one index. The key is set
 * separately; EsParamSettingView passes it to getCommodity to find a commodity.
 */
package com.zenbenia.ui.setting.chart.param;

/**
 * 指标参数数据model
 */

public class EsParamSettingBean {

    //指标名称
    private String name;

    //指标参数
    private String param;

    //附加数值名
    private String nameEx;

    //附加数值
    private String paramEx;

    //上限值
    private Integer limitUp;

    //下限值
    private Integer limitDown;

    //上限值 - 附加
    private Integer limitUpEx;

    //下限值 - 附加
    private Integer limitDownEx;

    //key
    private String key;

    /**
     * Every constructor leaves the limits and the key null, since they are boxed Integers and a
     * String, so callers set them afterwards.
     */
    public EsParamSettingBean(String name, String param) {
        this.name = name;
        this.param = param;
    }

    /**
     * Leaves nameEx null, so this form holds an additional value without a name.
     */
    public EsParamSettingBean(String name, String param, String paramEx) {
        this.name = name;
        this.param = param;
        this.paramEx = paramEx;
    }

    public EsParamSettingBean(String name, String param, String nameEx, String paramEx) {
        this.name = name;
        this.param = param;
        this.paramEx = paramEx;
        this.nameEx = nameEx;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public Integer getLimitUp() {
        return limitUp;
    }

    public void setLimitUp(Integer limitUp) {
        this.limitUp = limitUp;
    }

    public Integer getLimitDown() {
        return limitDown;
    }

    public void setLimitDown(Integer limitDown) {
        this.limitDown = limitDown;
    }

    public String getParamEx() {
        return paramEx;
    }

    public void setParamEx(String paramEx) {
        this.paramEx = paramEx;
    }

    public Integer getLimitUpEx() {
        return limitUpEx;
    }

    public void setLimitUpEx(Integer limitUpEx) {
        this.limitUpEx = limitUpEx;
    }

    public Integer getLimitDownEx() {
        return limitDownEx;
    }

    public void setLimitDownEx(Integer limitDownEx) {
        this.limitDownEx = limitDownEx;
    }

    public String getNameEx() {
        return nameEx;
    }

    public void setNameEx(String nameEx) {
        this.nameEx = nameEx;
    }

    public String getParam(int which) {
        // Any which other than 1, including 0 or 2, selects the additional value; for example,
        // getParam(2) returns paramEx.
        return which == 1 ? param : paramEx;
    }

    public void setParam(String value, int which) {
        if (which == 1) {
            this.param = value;
        } else {
            this.paramEx = value;
        }
    }

    /**
     * Either limit may be null if it was never set, so unboxing the result without a check can
     * throw.
     */
    public Integer getLimitUp(int which) {
        return which == 1 ? limitUp : limitUpEx;
    }

    public Integer getLimitDown(int which) {
        return which == 1 ? limitDown : limitDownEx;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
