/*
 * Carries an event's action, sender, optional text content and data payload, all held in one
 * Builder that the event keeps by reference and reads on every getter call. Callers fill a Builder
 * (its constructor requires the action) and call buildEvent, or use the deprecated constructors,
 * which build an equivalent Builder themselves. The builder is not copied, so changing it later
 * changes what the event reports.
 */
package com.zenbenia.ui.api.event;

public class EsEventMessage extends AbstractEvent {

    /**
     * The only source of every value this event returns, stored as passed, so a null builder makes
     * every getter throw NullPointerException.
     */
    protected Builder builder;

    public EsEventMessage(Builder builder) {
        this.builder = builder;
    }

    @Deprecated
    public EsEventMessage(int sender, int action) {
        // Legacy path that wraps the arguments in an anonymous Builder so the getters behave the
        // same as for builder-made events.
        this.builder = new Builder(action) {
            @Override
            public EsEventMessage buildEvent() {
                return new EsEventMessage(this);
            }
        };

        this.builder.setSender(sender);
    }

    @Deprecated
    public EsEventMessage(int sender, int action, String content) {
        this.builder = new Builder(action) {
            @Override
            public EsEventMessage buildEvent() {
                return new EsEventMessage(this);
            }
        };

        this.builder.setSender(sender);
        this.builder.setContent(content);
    }

    @Deprecated
    public EsEventMessage(int sender, int action, Object data) {
        this.builder = new Builder(action) {
            @Override
            public EsEventMessage buildEvent() {
                return new EsEventMessage(this);
            }
        };

        this.builder.setSender(sender);
        this.builder.setData(data);
    }

    @Deprecated
    public EsEventMessage(int sender, int action, String content, Object data) {
        this.builder = new Builder(action) {
            @Override
            public EsEventMessage buildEvent() {
                return new EsEventMessage(this);
            }
        };

        this.builder.setSender(sender);
        this.builder.setData(data);
        this.builder.setContent(content);
    }

    public int getSender() {
        return builder.sender;
    }

    @Override
    public int getAction() {
        // Reads this class's builder field, because these constructors never pass the builder to
        // the superclass.
        return builder.mAction;
    }

    @Override
    public Object getData() {
        return builder.mData;
    }

    @Override
    public String toLog() {
        return "EsEventMessage" + " action = "+getAction()+" sender = "+getSender();
    }

    public String getContent() {
        return builder.content;
    }

    public static class Builder extends AbstractEventBuilder<EsEventMessage> {
        int sender;
        String content;

        /**
         * The action is set here; sender stays 0 and content stays null until their setters run.
         */
        public Builder(int action) {
            setAction(action);
        }

        public Builder setSender(int sender) {
            this.sender = sender;
            return this;
        }

        /**
         * Narrows the return type so a chain like new Builder(3).setAction(5).setSender(1) can
         * keep calling Builder-only setters.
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
        public EsEventMessage buildEvent() {
            return new EsEventMessage(this);
        }
    }
}
