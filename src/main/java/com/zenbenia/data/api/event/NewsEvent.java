/*
 * News event that adds a session id, kept on its own Builder, to the shared event fields. Callers
 * start with build(action), set fields, and then post or call buildEvent. The private constructor
 * leaves the Builder as the only way to create one.
 */
package com.zenbenia.data.api.event;

public class NewsEvent extends AbstractEvent {
    private NewsEvent(AbstractEventBuilder builder) {
        super(builder);

    }

    /**
     * 根据Action类型创建NewsEvent.Builder.
     *
     * @param action Action类型
     * @return Builder
     */
    public static Builder build(int action) {
        return new Builder(action);
    }

    @Override
    public String toLog() {
        return "NewsEvent"
                + " action = " + getAction();
    };

    public static class Builder extends AbstractEventBuilder<NewsEvent> {
        int sessionId;

        /**
         * @param action 区分不同事件返回时的行为
         */
        public Builder(int action) {
            setAction(action);
        }

        @Override
        public NewsEvent buildEvent() {
            return new NewsEvent(this);
        }

        /**
         * @param sessionId sessionId
         */
        public Builder setSessionId(int sessionId) {
            this.sessionId = sessionId;
            return this;
        }
    }

    public int getSessionId() {
        // The cast holds because the private constructor is only called from Builder.buildEvent,
        // which passes itself.
        return ((Builder) builder).sessionId;
    }
}
