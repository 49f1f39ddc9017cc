/*
 * Carries one quote notification: an action code, the contract and user it concerns, and the
 * server error fields from AbstractEvent. A caller sets values on the Builder and calls
 * buildEvent; the getters read them back through that builder.
 */
package com.zenbenia.data.api.event;

/**
 * Event of the quote API (connection, login, contract and snapshot updates).
 */
public class QuoteEvent extends AbstractEvent {
    /**
     * Reachable only through buildEvent, which passes this Builder, so the casts in the getters
     * hold.
     */
    private QuoteEvent(AbstractEventBuilder builder) {
        super(builder);
    }

    /**
     * A contract or user number that was never set prints as null.
     */
    @Override
    public String toLog() {
        return "QuoteEvent"
                + " action = " + getAction()
                + " contractNo = " + getContractNo()
                + " userNo = " + getUserNo()
                + " error = " + getSrvErrorCode();
    }

    public String getContractNo() {
        return ((Builder) builder).contractNo;
    }

    public String getUserNo() {
        return ((Builder) builder).userNo;
    }

    public static class Builder extends AbstractEventBuilder<QuoteEvent> {
        String contractNo;
        String userNo;

        /**
         * @param action 区分不同事件返回时的行为
         */
        public Builder(int action) {
            setAction(action);
        }

        @Override
        public QuoteEvent buildEvent() {
            return new QuoteEvent(this);
        }

        /**
         * Overrides only to narrow the return type, so chained calls stay on this Builder.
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

        public Builder setUserNo(String userNo) {
            this.userNo = userNo;
            return this;
        }
    }
}
