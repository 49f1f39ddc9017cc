/*
 * Tracks open activities in one static list used as a stack, so code with no activity at hand can
 * reach the newest one, show or hide dialogs on activities implementing EsDialogActivityInterface,
 * or end the app. getTopActivity stays current only while activities are added with addActivity
 * and taken out with removeActivity. getAppManager hands out the single shared instance.
 */
package com.zenbenia.ui.dm;

import android.app.Activity;
import android.content.Context;

import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.base.EsDialogActivityInterface;

import java.util.LinkedList;

public class EsAppManager {
    private static final String TAG = "EsAppManager";
    /**
     * The field is volatile so the double-checked locking in getAppManager never hands out a
     * partly built instance.
     */
    private static volatile EsAppManager instance;

    private static LinkedList<Activity> activityStack = new LinkedList<>();

    private EsAppManager() {
        if (activityStack == null) {
            activityStack = new LinkedList<>();
        }
    }

    public static EsAppManager getAppManager() {
        if (instance == null) {
            synchronized (EsAppManager.class) {
                if (instance == null) {
                    instance = new EsAppManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // push inserts at the head, so the most recently added activity is the one peek returns.
        activityStack.push(activity);
    }

    public Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.peek();
    }

    public LinkedList<Activity> getActivityList() {
        // Returns the live list itself, so changes made by the caller alter what this manager
        // sees.
        return activityStack;
    }

    /**
     * Removes the closing activity wherever it sits in the list; an empty list is left unchanged.
     */
    public void removeActivity(Activity activity) {
        if (activityStack != null && !activityStack.isEmpty()) {
            activityStack.remove(activity);
        }
    }

    private void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            // pop empties the list as it goes, and activities already finishing or destroyed are
            // simply dropped.
            Activity activity = activityStack.pop();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

    public void AppExit(Context context) {
        try {
            finishAllActivity();
            // The process is killed only after every tracked activity has been asked to finish;
            // any exception is just logged.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            EsLog.e(getClass().getSimpleName(), "AppExit: " + e.toString());
        }
    }

    public void showDialog(String msg, int tag) {
        Activity activity = getTopActivity();
        // Only the top activity is asked, and nothing happens if the list is empty or that
        // activity lacks the interface.
        if (activity instanceof EsDialogActivityInterface) {
            EsDialogActivityInterface dialogFsActivity = (EsDialogActivityInterface) activity;
            dialogFsActivity.showMsgDialog(msg, tag);
        }
    }

    void showStateDialog(String msg, boolean isCanCancel) {
        // Unlike showDialog, every tracked activity with the interface gets the dialog, newest
        // first.
        for (Activity activity : activityStack) {
            if (activity instanceof EsDialogActivityInterface) {
                EsDialogActivityInterface dialogFsActivity = (EsDialogActivityInterface) activity;
                dialogFsActivity.showStateDialog(msg, isCanCancel);
            }
        }
        EsLog.v(TAG, "showStateDialog num = " + activityStack.size());
    }


    void dismissStateDialog() {
        for (Activity activity : activityStack) {
            if (activity instanceof EsDialogActivityInterface) {
                EsDialogActivityInterface dialogFsActivity = (EsDialogActivityInterface) activity;
                dialogFsActivity.dismissStateDialog();
            }
        }
    }
}
