/*
 * Carries one history quote notification: an action code, the contract, K-line type and session it
 * concerns, and the server error fields from AbstractEvent. Values are set on the Builder, and the
 * event's getters read them back from that builder.
 */
package com.zenbenia.data.api.event;

/**
 * Event of the history quote API (K-line and time bucket data).
 */
public class HisQuoteEvent extends AbstractEvent {
    /**
     * Private so that only Builder.buildEvent creates the event, and it always passes a Builder;
     * this is what makes the casts in the getters hold.
     */
    private HisQuoteEvent(AbstractEventBuilder builder) {
        super(builder);
    }

    @Override
    public String toLog() {
        return "HisQuoteEvent"
                + " action = " + getAction()
                + " contractNo = " + getContractNo()
                + " kLineType = " + getKLineType()
                + " sessionId = " + getSessionId()
                + " error = " + getSrvErrorCode();
    }

    public String getContractNo() {
        return ((Builder) builder).contractNo;
    }

    /**
     * Reads as '\0' when the builder never set a type.
     */
    public char getKLineType() {
        return ((Builder) builder).kLineType;
    }

    public String getSessionId() {
        return ((Builder) builder).sessionId;
    }

    public static class Builder extends AbstractEventBuilder<HisQuoteEvent> {
        String contractNo;
        char kLineType;
        String sessionId;

        /**
         * @param action 区分不同事件返回时的行为
         */
        public Builder(int action) {
            setAction(action);
        }

        @Override
        public HisQuoteEvent buildEvent() {
            return new HisQuoteEvent(this);
        }

        /**
         * Returns Builder instead of the base type, so a chain can go on to setContractNo and the
         * other setters after it.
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

        public Builder setContractNo(String contractNo) {
            this.contractNo = contractNo;
            return this;
        }

        public Builder setKLineType(char kLineType) {
            this.kLineType = kLineType;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }
    }
}
