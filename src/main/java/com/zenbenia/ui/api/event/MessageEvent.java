/*
 * Message event whose payload is expected to be a MessageData array and whose sender is read from
 * the MessageEventBuilder passed to the superclass.
 */
package com.zenbenia.ui.api.event;

import com.zenbenia.data.bean.base.MessageData;

public class MessageEvent extends AbstractEvent {

    public MessageEvent(AbstractEventBuilder builder) {
        super(builder);
    }

    public int getSender() {
        // Assumes the event was built from a MessageEventBuilder; any other builder type throws
        // ClassCastException here.
        return ((MessageEventBuilder) Builder).sender;
    }

    @Override
    public MessageData[] getData() {
        // Any payload other than a MessageData array, including null, comes back as null.
        return super.getData() instanceof MessageData[] ? (MessageData[]) super.getData() : null;
    }

    @Override
    public String toLog() {
        return null;
    }

    public static class MessageEventBuilder extends AbstractEventBuilder<MessageEvent> {

        int sender;

        public MessageEventBuilder setSender(int sender) {
            this.sender = sender;

            return this;
        }

        @Override
        public MessageEventBuilder setAction(int action) {
            return (MessageEventBuilder) super.setAction(action);
        }

        @Override
        public MessageEventBuilder setData(Object data) {
            return (MessageEventBuilder) super.setData(data);
        }

        @Override
        public MessageEvent buildEvent() {
            return new MessageEvent(this);
        }
    }

}
