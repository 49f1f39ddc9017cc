/*
 * Carries a sender id and a text content on top of the base action and data, all read from the
 * Builder that made it. The event keeps that builder itself, so changes made to the builder after
 * buildEvent show up in the event.
 */
package com.zenbenia.ui.api.event;

/**
 * Event among the K-line screens and views: the sender, the action and its content or data.
 */
public class KLineEvent extends AbstractEvent {

    public KLineEvent(Builder builder) {
        super(builder);
    }

    /**
     * Casting the base builder holds because the only constructor takes a KLineEvent.Builder.
     */
    public int getSender() {
        return ((Builder) Builder).sender;
    }

    public String getContent() {
        return ((Builder) Builder).content;
    }

    @Override
    public String toLog() {
        return "KLineEvent" + " action = " + getAction() + " sender = " + getSender();
    }

    public static class Builder extends AbstractEventBuilder<KLineEvent> {
        int sender;
        String content;

        public Builder setSender(int sender) {
            this.sender = sender;
            return this;
        }

        /**
         * Narrowing the return type keeps chains such as setAction(1).setSender(2).buildEvent()
         * compiling.
         */
        @Override
        public Builder setAction(int action) {
            return (Builder) super.setAction(action);
        }

        @Override
        public Builder setData(Object data) {
            return (Builder) super.setData(data);
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        @Override
        public KLineEvent buildEvent() {
            return new KLineEvent(this);
        }
    }
}
