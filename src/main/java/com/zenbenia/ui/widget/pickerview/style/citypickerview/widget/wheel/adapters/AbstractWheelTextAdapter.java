/*
 * Supplies WheelView rows as text views: subclasses give the item count and getItemText. The item
 * layout and text view id must be set through setItemResource and setItemTextResource before items
 * are requested. getItem and getEmptyItem inflate itemResourceId into the parent without attaching
 * it, or reuse a cached view when one is passed. Data-set observers are kept in a list created on
 * first registration.
 */
package com.zenbenia.ui.widget.pickerview.style.citypickerview.widget.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are text: each item view is inflated from the item layout and its text
 * view gets getItemText(index).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    protected int itemResourceId;
    protected int itemTextResourceId;
    private List<DataSetObserver> observers;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Out-of-range indexes return null, and WheelView adds no row for a null view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = cachedView != null ? cachedView : LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        // If the layout has no view with this id, the view is returned with its text untouched.
        TextView textView = view.findViewById(itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text shows as empty.
            textView.setText(text == null ? "" : text);
        }
        return view;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        // A cached view is returned unchanged, keeping whatever text it held.
        if (cachedView != null) {
            return cachedView;
        }
        View view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        TextView textView = view.findViewById(itemTextResourceId);
        if (textView != null) {
            textView.setText("");
        }
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }
}
