package com.zenbenia.ui.right.picturechoose;

import android.app.Activity;
import android.content.Intent;

import com.zenbenia.ui.right.picturechoose.activity.ImageSelectorActivity;

import java.util.List;

public class ImageSelector {
    /**
     * @param maxChooseCount max choose count.
     * @param modeSingleOrMulti single or multi selection mode.
     */
    public static void show(Activity activity, int maxChooseCount, int modeSingleOrMulti) {
        ImageSelectorActivity.show(activity, maxChooseCount, modeSingleOrMulti);
    }

    /**
     * @see #show(Activity, int, int)
     */
    public static List<String> getImagePaths(Intent data) {
        return ImageSelectorActivity.getImagePaths(data);
    }
}
