package com.zenbenia.ui.api.event;

/**
 * Builds a UI event: the action tells the subscribers what happened, the data goes with it.
 */
public abstract class AbstractEventBuilder<T extends AbstractEvent> {
    int mAction;
    Object mData;

    public abstract T buildEvent();

    public AbstractEventBuilder setAction(int action) {
        this.mAction = action;
        return this;
    }

    public AbstractEventBuilder setData(Object data) {
        this.mData = data;
        return this;
    }
}
