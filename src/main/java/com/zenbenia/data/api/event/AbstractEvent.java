/*
 * Read-only event whose getters each read the matching field from the builder it was made with. A
 * subclass can expose its own builder fields by casting this stored builder.
 */
package com.zenbenia.data.api.event;

public abstract class AbstractEvent {
    /**
     * The builder is kept by reference, not copied, so setters called on it after building still
     * change what this event's getters return.
     */
    protected AbstractEventBuilder builder;

    public AbstractEvent(AbstractEventBuilder builder) {
        this.builder = builder;
    }

    public int getAction() {
        return builder.action;
    }

    public Object getData() {
        return builder.data;
    }

    public boolean getSrvChain() {
        return builder.srvChain;
    }

    public int getSrvErrorCode() {
        return builder.srvErrorCode;
    }

    public String getSrvErrorText() {
        return builder.srvErrorText;
    }

    /**
     * 返回用于日志输出的信息。
     *
     * @return 用于日志输出的信息
     */
    public abstract String toLog();
}
