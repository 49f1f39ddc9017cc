package com.example.appdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.appdemo.view.PrivacyDialog;
import com.zenbenia.server.Servers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import io.dcloud.feature.uniapp.HostApplication;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.uniplugin.TestModule;

/**
 * Starts the app the way its host does and writes a PNG of each screen it reaches to
 * target/screens/: the server stand-ins on loopback (unless -Dstart.servers=false, which leaves the
 * socket layer's connect-fail path), the Application with MyAppProxy, then the host page calls
 * the module's toEstar. The app then runs for -Dstart.seconds (default 60) of wall time. Run with:
 * mvn -Dtest=AppStart test (not part of the test suite; it asserts nothing).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi", application = HostApplication.class)
public class AppStart {
    private final File mScreens = new File("target/screens");
    private int mShot;
    private Activity mLast;

    /** The servers come first: the host creates the Application, which starts the app, before the test. */
    @BeforeClass
    public static void startServers() throws Exception {
        if (Boolean.parseBoolean(System.getProperty("start.servers", "true"))) {
            Servers servers = Servers.start(Servers.defaultData(), 0);
            System.setProperty("estar.host", servers.host());
            System.setProperty("sls.endpoint", "http://" + servers.host());
            System.setProperty("cfmmc.url", "http://" + servers.host());
        }
    }

    @Test
    public void start() throws Exception {
        mScreens.mkdirs();
        ShadowLog.stream = System.out;
        // The host's Application (HostApplication) has handed itself to the plugin's hook proxy.
        Application application = RuntimeEnvironment.getApplication();

        // The host page, which calls the module's toEstar.
        Activity hostPage = Robolectric.buildActivity(Activity.class).setup().get();
        TestModule module = new TestModule();
        module.mUniSDKInstance = new UniSDKInstance(hostPage);
        module.toEstar(new JSONObject());

        long seconds = Long.getLong("start.seconds", 60);
        long end = System.currentTimeMillis() + seconds * 1000;
        Dialog shownDialog = null;
        while (System.currentTimeMillis() < end) {
            Intent intent = shadowOf(application).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                open(intent);
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                shownDialog = dialog;
                View decor = dialog.getWindow().getDecorView();
                layOut(decor);
                capture(decor, dialog.getClass().getSimpleName());
                // The user accepts the privacy terms so the start goes on.
                if (dialog instanceof PrivacyDialog) {
                    dialog.findViewById(R.id.es_custom_toast_dialog_tv_confirm).performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // The last screen once more, as the run leaves it.
        if (mLast != null && !mLast.isFinishing()) {
            capture(mLast.getWindow().getDecorView(), mLast.getClass().getSimpleName() + "-end");
        }
    }

    private void open(Intent intent) throws IOException {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("AppStart: no class for " + intent.getComponent());
            return;
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        if (!activity.isFinishing()) {
            capture(activity.getWindow().getDecorView(), type.getSimpleName());
            mLast = activity;
        }
    }

    /**
     * Lays the view out at the display size.
     */
    private static void layOut(View root) {
        DisplayMetrics metrics = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    private void capture(View root, String name) throws IOException {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            layOut(root);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(mScreens, String.format("%02d-%s.png", ++mShot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("AppStart: screen " + file);
    }
}
