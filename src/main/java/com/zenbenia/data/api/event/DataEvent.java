package com.zenbenia.data.api.event;

/**
 * Event of the data API itself (start up, package config, uploads).
 */
public class DataEvent extends AbstractEvent {
    private DataEvent(AbstractEventBuilder builder) {
        super(builder);
    }

    @Override
    public String toLog() {
        return "DataEvent"
                + " action = " + getAction()
                + " error = " + getSrvErrorCode();
    }

    public static class Builder extends AbstractEventBuilder<DataEvent> {
        /**
         * @param action 区分不同事件返回时的行为
         */
        public Builder(int action) {
            setAction(action);
        }

        @Override
        public DataEvent buildEvent() {
            return new DataEvent(this);
        }
    }
}
