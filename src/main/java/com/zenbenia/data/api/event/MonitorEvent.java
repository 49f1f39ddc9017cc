/*
 * Carries one monitor notification: an action code, the user number it concerns and the server
 * error fields of AbstractEvent. build(action) is a shortcut for new Builder(action), and the
 * getters read the values set on that builder.
 */
package com.zenbenia.data.api.event;

/**
 * Event of the monitor (price warning) API.
 */
public class MonitorEvent extends AbstractEvent {
    /**
     * Only Builder.buildEvent calls this, passing itself, so the cast in getUserNo always holds.
     */
    private MonitorEvent(AbstractEventBuilder builder) {
        super(builder);
    }

    /**
     * 根据Action类型创建MonitorEvent.Builder.
     */
    public static Builder build(int action) {
        return new Builder(action);
    }

    @Override
    public String toLog() {
        return "MonitorEvent"
                + " action = " + getAction()
                + " userNo = " + getUserNo()
                + " error = " + getSrvErrorCode();
    }

    public String getUserNo() {
        return ((Builder) builder).userNo;
    }

    public static class Builder extends AbstractEventBuilder<MonitorEvent> {
        String userNo;

        /**
         * @param action 区分不同事件返回时的行为
         */
        public Builder(int action) {
            setAction(action);
        }

        @Override
        public MonitorEvent buildEvent() {
            return new MonitorEvent(this);
        }

        /**
         * The narrowed return type keeps a chain on this Builder, so setUserNo can follow.
         */
        @Override
        public Builder setData(Object data) {
            return (Builder) super.setData(data);
        }

        @Override
        public Builder setSrvErrorCode(int srvErrorCode) {
            return (Builder) super.setSrvErrorCode(srvErrorCode);
        }

        @Override
        public Builder setSrvErrorText(String srvErrorText) {
            return (Builder) super.setSrvErrorText(srvErrorText);
        }

        public Builder setUserNo(String userNo) {
            this.userNo = userNo;
            return this;
        }
    }
}
