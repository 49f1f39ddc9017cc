/*
 * Opens the system content picker for images and hands the chosen items back to its caller as a
 * list of strings. Callers start it through show and read the result with getImagePaths after
 * their own onActivityResult. The activity has no view of its own: it forwards to the picker on
 * first creation and finishes as soon as the picker answers.
 */
package com.zenbenia.ui.right.picturechoose.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures through the system picker and returns their paths to the caller as the
 * "imagePaths" extra: at most the "maxChooseCount" extra, one only in single mode.
 */
public class ImageSelectorActivity extends Activity {
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    public static final int REQUEST_CODE = 0x20;
    private static final String KEY_MAX = "maxChooseCount";
    private static final String KEY_MODE = "modeSingleOrMulti";
    private static final String KEY_PATHS = "imagePaths";

    private int mMax;
    private int mMode;

    /**
     * The caller's onActivityResult receives REQUEST_CODE; maxChooseCount matters only in multi
     * mode.
     */
    public static void show(Activity activity, int maxChooseCount, int modeSingleOrMulti) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(KEY_MAX, maxChooseCount);
        intent.putExtra(KEY_MODE, modeSingleOrMulti);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Never returns null: a null intent or a missing extra gives an empty list.
     */
    public static List<String> getImagePaths(Intent data) {
        List<String> paths = data == null ? null : data.getStringArrayListExtra(KEY_PATHS);
        return paths == null ? new ArrayList<>() : paths;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras it picks one image in single mode.
        mMax = getIntent().getIntExtra(KEY_MAX, 1);
        mMode = getIntent().getIntExtra(KEY_MODE, MODE_SINGLE);
        // On recreation the picker is already open, so it is not launched a second time.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            // Multiple selection is offered only in multi mode with a limit above one, e.g. multi
            // with max 1 still asks for one image.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMode == MODE_MULTI && mMax > 1);
            startActivityForResult(pick, REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled or empty answer returns RESULT_CANCELED with no paths.
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        // Single mode caps at one whatever the limit; e.g. multi with max 3 and five images picked
        // keeps the first three.
        int max = mMode == MODE_MULTI ? mMax : 1;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                // Each entry is the picked item's content URI as text.
                paths.add(clip.getItemAt(i).getUri().toString());
            }
        } else if (data.getData() != null) {
            Uri uri = data.getData();
            paths.add(uri.toString());
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_PATHS, paths));
        finish();
    }
}
