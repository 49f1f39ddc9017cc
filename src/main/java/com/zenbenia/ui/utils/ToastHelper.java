/*
 * Builds toasts that show a message in a custom blue layout near the bottom centre of the screen,
 * from either a string resource or text, with a short or long duration. The show methods display
 * the toast at once, while the get methods build it and return it unshown, so the caller must call
 * show. All paths share one static Toast, and each new request cancels the previous one first, so
 * only the latest toast stays up. Nothing is built when the application context from EsUIApi is
 * null.
 */
package com.zenbenia.ui.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.resource.EsCareEngine;

public class ToastHelper {

    /**
     * The most recently built toast, shown or not; every build replaces it, and the next request
     * cancels it first.
     */
    private static Toast toast;

    public static Toast getOnBlueBg(int resID) {
        return getToastOnBlueBg(resID, Toast.LENGTH_SHORT);
    }

    public static Toast getOnBlueBg(final String text) {
        return getToastOnBlueBg(text, Toast.LENGTH_SHORT);
    }

    public static Toast getLongOnBlueBg(int resID) {
        return getToastOnBlueBg(resID, Toast.LENGTH_LONG);
    }

    public static Toast getLongOnBlueBg(final String text) {
        return getToastOnBlueBg(text, Toast.LENGTH_LONG);
    }

    public static void showOnBlueBg(final String text) {
        showToastOnBlueBg(text, Toast.LENGTH_SHORT);

    }

    public static void showOnBlueBg(int resID) {
        showToastOnBlueBg(resID, Toast.LENGTH_SHORT);
    }

    public static void showLongOnBlueBg(final String text) {
        showToastOnBlueBg(text, Toast.LENGTH_LONG);
    }

    public static void showLongOnBlueBg(int resID) {
        showToastOnBlueBg(resID, Toast.LENGTH_LONG);
    }

    private static void showToastOnBlueBg(final int textID, int duration) {
        // The cancel comes before the context check, so a call that returns early still dismisses
        // the previous toast.
        if (null != toast) {
            toast.cancel();
        }

        Context context = EsUIApi.getApplication();
        if (null == context) {
            return;
        }

        // makeText supplies only the context and duration here; its default view is replaced by
        // the inflated layout, so the text must also be set on toast_message.
        toast = Toast.makeText(context, textID, duration);
        LayoutInflater toastInflater = LayoutInflater.from(context);
        View view = toastInflater.inflate(R.layout.es_blue_toast, null);
        toast.setView(view);

        TextView messageTV = view.findViewById(R.id.toast_message);
        messageTV.setText(textID);
        // Only this resource-ID show path sets the text size, in pixels from EsCareEngine's x44
        // dimension; the other three paths keep the size set by the layout.
        messageTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x44));

        // The vertical offset is the x250 dimension in pixels, truncated to an int and measured up
        // from the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) context.getResources().getDimension(R.dimen.x250));

        toast.show();
    }

    private static void showToastOnBlueBg(final CharSequence text, int duration) {
        if (null != toast) {
            toast.cancel();
        }

        Context context = EsUIApi.getApplication();
        if (null == context) {
            return;
        }

        toast = Toast.makeText(context, text, duration);
        LayoutInflater toastInflater = LayoutInflater.from(context);
        View view = toastInflater.inflate(R.layout.es_blue_toast, null);
        toast.setView(view);

        TextView messageTV = view.findViewById(R.id.toast_message);
        messageTV.setText(text);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) context.getResources().getDimension(R.dimen.x250));

        toast.show();
    }

    private static Toast getToastOnBlueBg(final int textID, int duration) {
        if (null != toast) {
            toast.cancel();
        }

        Context context = EsUIApi.getApplication();
        if (null == context) {
            // Callers of the get methods receive null here and must check for it before calling
            // show.
            return null;
        }

        toast = Toast.makeText(context, textID, duration);
        LayoutInflater toastInflater = LayoutInflater.from(context);
        View view = toastInflater.inflate(R.layout.es_blue_toast, null);
        toast.setView(view);

        TextView messageTV = view.findViewById(R.id.toast_message);
        messageTV.setText(textID);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) context.getResources().getDimension(R.dimen.x250));

        return toast;
    }

    private static Toast getToastOnBlueBg(final CharSequence text, int duration) {
        if (null != toast) {
            toast.cancel();
        }

        Context context = EsUIApi.getApplication();
        if (null == context) {
            return null;
        }

        toast = Toast.makeText(context, text, duration);
        LayoutInflater toastInflater = LayoutInflater.from(context);
        View view = toastInflater.inflate(R.layout.es_blue_toast, null);
        toast.setView(view);

        TextView messageTV = view.findViewById(R.id.toast_message);
        messageTV.setText(text);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) context.getResources().getDimension(R.dimen.x250));

        return toast;
    }
}
