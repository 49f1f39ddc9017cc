package com.zenbenia.ui.api.event;

/**
 * Base of the UI's EventBus events. The getters read the builder the event was made from.
 */
public abstract class AbstractEvent {
    protected AbstractEventBuilder Builder;

    public AbstractEvent() {
    }

    public AbstractEvent(AbstractEventBuilder builder) {
        this.Builder = builder;
    }

    public int getAction() {
        return Builder.mAction;
    }

    public Object getData() {
        return Builder.mData;
    }

    /**
     * The text written to the log for this event.
     */
    public abstract String toLog();
}
