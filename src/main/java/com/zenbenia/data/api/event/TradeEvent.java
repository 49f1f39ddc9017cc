/*
 * Carries one trade notification for one account, named by its company, user and address numbers,
 * together with the action code and server error fields from AbstractEvent. A caller sets these on
 * the Builder and calls buildEvent; the getters then read them back through the builder.
 */
package com.zenbenia.data.api.event;

/**
 * Event of the trade API, for one trade account.
 */
public class TradeEvent extends AbstractEvent {
    /**
     * Only buildEvent calls this, with its own Builder, so the casts in the three getters hold.
     */
    private TradeEvent(AbstractEventBuilder builder) {
        super(builder);
    }

    @Override
    public String toLog() {
        return "TradeEvent"
                + " action = " + getAction()
                + " companyNo = " + getCompanyNo()
                + " userNo = " + getUserNo()
                + " addressNo = " + getAddressNo()
                + " error = " + getSrvErrorCode();
    }

    public String getCompanyNo() {
        return ((Builder) builder).companyNo;
    }

    public String getUserNo() {
        return ((Builder) builder).userNo;
    }

    public String getAddressNo() {
        return ((Builder) builder).addressNo;
    }

    public static class Builder extends AbstractEventBuilder<TradeEvent> {
        String companyNo;
        String userNo;
        String addressNo;

        /**
         * @param action 区分不同事件返回时的行为
         */
        public Builder(int action) {
            setAction(action);
        }

        @Override
        public TradeEvent buildEvent() {
            return new TradeEvent(this);
        }

        /**
         * Narrowing the return type lets a chain continue with setCompanyNo and the other account
         * setters.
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

        /**
         * Any of the three account numbers left unset reads back as null.
         */
        public Builder setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
            return this;
        }

        public Builder setUserNo(String userNo) {
            this.userNo = userNo;
            return this;
        }

        public Builder setAddressNo(String addressNo) {
            this.addressNo = addressNo;
            return this;
        }
    }
}
