/*
 * Starts a local HTTP server and points the estar.host system property at it. It writes a daily
 * log file into the app's log folder before opening the upload screen. Each request is queued as
 * its path and body joined by a newline. One test picks the log, types a phone number, and expects
 * an upload to the applog path carrying the file content and the file name joined with the number.
 * The other leaves the number empty and expects no request and a hidden progress bar. The earlier
 * host property is restored afterwards.
 */
package com.zenbenia.ui.setting.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.CrashData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.manage.EsBaseApi;
import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.SettingTestHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily log picked on the upload screen is sent with the phone number typed there; without a
 * phone number nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class EsUploadDailyActivityTest {

    /**
     * Holds four requests; offer drops any more rather than blocking the server thread.
     */
    private final BlockingQueue<String> mUploads = new ArrayBlockingQueue<>(4);
    private HttpServer mServer;
    private String mHost;
    private EsUploadDailyActivity mActivity;

    @Before
    public void setUp() throws Exception {
        SettingTestHost.start();
        // Port 0 picks a free port, and a backlog of 0 uses the system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // Copies the request body in 4096-byte chunks until read reports no more data.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            mUploads.offer(exchange.getRequestURI().getPath() + "\n" + body.toString("UTF-8"));
            // A length of -1 sends the 200 response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        mServer.start();
        // The old value is kept so tearDown can restore it, or clear the property if there was
        // none.
        mHost = System.getProperty("estar.host");
        System.setProperty("estar.host", "127.0.0.1:" + mServer.getAddress().getPort());

        // the app's own log folder, set up by its first log line
        EsDataApi.setLogPrint(true);
        EsLog.d("EsUploadDailyActivityTest", "start");
        File logDir = new File(EsBaseApi.getInstance().getLogPath());
        // This file name is the one pickTheLog looks for and the one the upload's name is expected
        // to carry.
        try (FileOutputStream out = new FileOutputStream(new File(logDir, "20261214.log"))) {
            out.write("order sent at 09:30".getBytes(StandardCharsets.UTF_8));
        }
        mActivity = Robolectric.buildActivity(EsUploadDailyActivity.class).setup().get();
        // Idles the main looper so the tasks the screen posted during setup have run before a row
        // is picked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
        if (mHost == null) {
            System.clearProperty("estar.host");
        } else {
            System.setProperty("estar.host", mHost);
        }
    }

    /**
     * Uses the file's index in EsDataApi's daily log list as the adapter position, expecting the
     * screen to show the logs in that order. If the file is absent, the loop runs past the end and
     * throws.
     */
    private void pickTheLog() {
        int position = 0;
        List<CrashData> logs = EsDataApi.getDailyLogList();
        while (!logs.get(position).getName().equals("20261214.log")) {
            position++;
        }
        RecyclerView list = mActivity.findViewById(R.id.activity_estar_upload_daily_rv);
        // Measuring and laying out creates the view holders that findViewHolderForAdapterPosition
        // needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.es_item_daily_info_ll_main).performClick();
    }

    @Test
    public void pickedLogIsSent() throws Exception {
        pickTheLog();
        ((EditText) mActivity.findViewById(R.id.activity_estar_upload_daily_phone_et)).setText("13800000000");

        mActivity.findViewById(R.id.activity_estar_upload_daily_submit_tv).performClick();

        // Waits up to ten seconds for the server to receive the upload.
        String upload = mUploads.poll(10, TimeUnit.SECONDS);
        assertTrue(upload, upload.startsWith("/flask/terminal/auth/applog/upload/"));
        assertTrue(upload, upload.contains("order sent at 09:30"));
        assertTrue(upload, upload.contains("20261214.log_13800000000"));
    }

    @Test
    public void nothingIsSentWithoutAPhoneNumber() throws Exception {
        pickTheLog();

        mActivity.findViewById(R.id.activity_estar_upload_daily_submit_tv).performClick();

        // One second with no request is taken to mean that nothing is sent.
        assertEquals(null, mUploads.poll(1, TimeUnit.SECONDS));
        assertEquals(View.GONE, mActivity.findViewById(R.id.activity_estar_upload_daily_progressbar)
                .getVisibility());
    }
}
