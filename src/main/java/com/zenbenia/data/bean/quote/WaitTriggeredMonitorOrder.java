/*
 * Extends WaitTriggeredMonitorOrderInsert with status fields: error code and text, insert and
 * update times, a count and a state. Every other setting is inherited from the parent and reached
 * through its accessors or directly as protected fields.
 */
package com.zenbenia.data.bean.quote;

public class WaitTriggeredMonitorOrder extends WaitTriggeredMonitorOrderInsert
{
    private int errorCode;           //错误代码
    private String errorText;        //错误详情
    private String insertTime;       //插入时间
    /**
     * Held as long, so the count does not wrap at the int limit of 2,147,483,647.
     */
    private long monitorCount;       //指标出现次数
    private char state;              //状态
    private String updateTime;       //更新时间

    public int getErrorCode()
    {
        return errorCode;
    }

    public String getErrorText()
    {
        return errorText;
    }

    public String getInsertTime()
    {
        return insertTime;
    }

    public long getMonitorCount()
    {
        return monitorCount;
    }

    public char getState()
    {
        return state;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setErrorText(String errorText)
    {
        this.errorText = errorText;
    }

    public void setInsertTime(String insertTime)
    {
        this.insertTime = insertTime;
    }

    public void setMonitorCount(long monitorCount)
    {

        this.monitorCount = monitorCount;
    }

    public void setState(char state)
    {

        this.state = state;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }
}
