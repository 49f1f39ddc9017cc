/*
 * Collects the action, data and server status fields shared by all events, then has a subclass
 * build the concrete event in buildEvent. post sends that event on the default EventBus. Each
 * setter returns this builder for chaining, but typed as the base class, so a chain must call
 * subclass setters before base ones.
 */
package com.zenbenia.data.api.event;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractEventBuilder<T extends AbstractEvent> {
    int action;
    Object data;
    boolean srvChain;
    int srvErrorCode;
    String srvErrorText;

    public abstract T buildEvent();

    /**
     * 通过 EventBus 发送构建好的事件
     */
    public void post() {
        // Builds a new event on each call, so posting twice sends two event objects that share
        // this builder's state.
        EventBus.getDefault().post(buildEvent());
    }

    /**
     * @param action 区分不同事件返回时的行为
     */
    public AbstractEventBuilder setAction(int action) {
        this.action = action;
        return this;
    }

    /**
     * @param data 事件返回数据
     */
    public AbstractEventBuilder setData(Object data) {
        this.data = data;
        return this;
    }

    /**
     * @param srvChain 服务器链路状态
     */
    public AbstractEventBuilder setSrvChain(boolean srvChain) {
        this.srvChain = srvChain;
        return this;
    }

    /**
     * @param srvErrorCode 服务器返回的错误码
     */
    public AbstractEventBuilder setSrvErrorCode(int srvErrorCode) {
        this.srvErrorCode = srvErrorCode;
        return this;
    }

    /**
     * @param srvErrorText 服务器返回的错误信息
     */
    public AbstractEventBuilder setSrvErrorText(String srvErrorText) {
        this.srvErrorText = srvErrorText;
        return this;
    }
}
