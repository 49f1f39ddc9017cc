/*
 * Shows whether six permission areas (notifications, wireless, camera, album, location and
 * microphone) are currently on for this app, and sends the user to the app's system settings page
 * when a row is tapped. initWidget sets up the toolbar and fills each row's fixed title and
 * description once. onResume rebuilds every status label, so a change made in settings shows up
 * when the user comes back. Nothing here requests a permission; the screen only reads state and
 * links out.
 */
package com.zenbenia.ui.right.about;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.tbruyelle.rxpermissions3.RxPermissions;

/**
 * The activity is the single click listener for all six rows, and onClick never inspects the view,
 * so every row leads to the same place.
 */
public class EsSystemPermissionActivity extends EsBaseActivity implements View.OnClickListener {

    /**
     * Row containers looked up in initView; each one holds its own title, content and status text
     * views.
     */
    EsBaseToolBar mToolbar;
    RelativeLayout mNotifyRl;
    RelativeLayout mWirelessRl;
    RelativeLayout mCameraRl;
    RelativeLayout mAlbumRl;
    RelativeLayout mLocationRl;
    RelativeLayout mMicroRl;

    /**
     * Status labels, one per row, rewritten by checkPermission with either the opened or the
     * closed string.
     */
    TextView mNotifyTv;
    TextView mWirelessTv;
    TextView mCameraTv;
    TextView mAlbumTv;
    TextView mLocationTv;
    TextView mMicroTv;

    /**
     * Fine and coarse location as a pair; checkPermission tests the same two permissions one at a
     * time.
     */
    private static final String[] LOCATION_PERMISSION_GROUP = new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void initPreData() {
        super.initPreData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();
        initView();
    }

    @Override
    protected int getContentView() {
        return R.layout.es_activity_system_permission;
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.activity_es_system_permissions_toolbar);
        mToolbar.setSimpleBack(getString(R.string.es_activity_about_system_permissions));
    }


    /**
     * Every row reuses the same item layout, so the three child views share ids across rows and
     * must be found inside their own row; a lookup from the activity would return the first
     * matching view only.
     */
    private void initView() {
        mNotifyRl = findViewById(R.id.es_item_notify);
        TextView notifyTitle = mNotifyRl.findViewById(R.id.es_item_text_title);
        TextView notifyContent = mNotifyRl.findViewById(R.id.es_item_text_content);
        mNotifyTv = mNotifyRl.findViewById(R.id.es_item_text);

        mWirelessRl = findViewById(R.id.es_item_wireless);
        TextView wirelessTitle = mWirelessRl.findViewById(R.id.es_item_text_title);
        TextView wirelessContent = mWirelessRl.findViewById(R.id.es_item_text_content);
        mWirelessTv = mWirelessRl.findViewById(R.id.es_item_text);


        mCameraRl = findViewById(R.id.es_item_camera);
        TextView cameraTitle = mCameraRl.findViewById(R.id.es_item_text_title);
        TextView cameraContent = mCameraRl.findViewById(R.id.es_item_text_content);
        mCameraTv = mCameraRl.findViewById(R.id.es_item_text);

        mAlbumRl = findViewById(R.id.es_item_album);
        TextView albumTitle = mAlbumRl.findViewById(R.id.es_item_text_title);
        TextView albumContent = mAlbumRl.findViewById(R.id.es_item_text_content);
        mAlbumTv = mAlbumRl.findViewById(R.id.es_item_text);

        mLocationRl = findViewById(R.id.es_item_location);
        TextView locationTitle = mLocationRl.findViewById(R.id.es_item_text_title);
        TextView locationContent = mLocationRl.findViewById(R.id.es_item_text_content);
        mLocationTv = mLocationRl.findViewById(R.id.es_item_text);

        mMicroRl = findViewById(R.id.es_item_microphone);
        TextView microTitle = mMicroRl.findViewById(R.id.es_item_text_title);
        TextView microContent = mMicroRl.findViewById(R.id.es_item_text_content);
        mMicroTv = mMicroRl.findViewById(R.id.es_item_text);


        // All rows share this activity as listener, which funnels every tap into the one onClick.
        mNotifyRl.setOnClickListener(this);
        mWirelessRl.setOnClickListener(this);
        mCameraRl.setOnClickListener(this);
        mAlbumRl.setOnClickListener(this);
        mLocationRl.setOnClickListener(this);
        mMicroRl.setOnClickListener(this);


        // Titles and descriptions do not depend on permission state, so they are set here once
        // rather than on every resume.
        notifyTitle.setText(getString(R.string.es_activity_about_system_permissions_notify));
        notifyContent.setText(getString(R.string.es_activity_about_system_permissions_notify_content));

        wirelessTitle.setText(getString(R.string.es_activity_about_system_permissions_wireless));
        wirelessContent.setText(getString(R.string.es_activity_about_system_permissions_wireless_content));

        cameraTitle.setText(getString(R.string.es_activity_about_system_permissions_camera));
        cameraContent.setText(getString(R.string.es_activity_about_system_permissions_camera_content));

        albumTitle.setText(getString(R.string.es_activity_about_system_permissions_album));
        albumContent.setText(getString(R.string.es_activity_about_system_permissions_album_content));

        locationTitle.setText(getString(R.string.es_activity_about_system_permissions_location));
        locationContent.setText(getString(R.string.es_activity_about_system_permissions_location_content));

        microTitle.setText(getString(R.string.es_activity_about_system_permissions_microphone));
        microContent.setText(getString(R.string.es_activity_about_system_permissions_microphone_content));
    }

    @Override
    protected void onResume() {
        // Rechecking on each resume refreshes the labels after the user returns from the settings
        // page opened by onClick.
        super.onResume();
        checkPermission();
    }

    /**
     * Reads the current state of each area and maps true to the opened string and false to the
     * closed string. Grouped areas count as on only when every permission in the group is granted.
     */
    private void checkPermission() {
        // isGranted only queries current state and never shows a prompt, so calling this on every
        // resume is harmless to the user.
        RxPermissions rxPermissions = new RxPermissions(EsSystemPermissionActivity.this);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // Notifications come from the app-level notification switch rather than from a runtime
        // permission check.
        boolean isNotificationEnabled = notificationManagerCompat.areNotificationsEnabled();

        // Wireless needs both Wi-Fi state and network state; if only one is granted the row shows
        // closed.
        boolean isWireless = (rxPermissions.isGranted(Manifest.permission.ACCESS_WIFI_STATE) &&
                rxPermissions.isGranted(Manifest.permission.ACCESS_NETWORK_STATE));

        boolean isCamera = rxPermissions.isGranted(Manifest.permission.CAMERA);

        // Album needs both write and read storage access, so granting only read still reads as
        // closed.
        boolean isAlbum = rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);

        // Same rule for location: fine granted with coarse denied yields closed.
        boolean isLocation = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);

        boolean isMicrophone = rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO);

        mNotifyTv.setText(getString(isNotificationEnabled ? R.string.es_activity_about_system_permissions_opened :
                R.string.es_activity_about_system_permissions_closed));
        mWirelessTv.setText(getString(isWireless ? R.string.es_activity_about_system_permissions_opened :
                R.string.es_activity_about_system_permissions_closed));
        mCameraTv.setText(getString(isCamera ? R.string.es_activity_about_system_permissions_opened :
                R.string.es_activity_about_system_permissions_closed));
        mAlbumTv.setText(getString(isAlbum ? R.string.es_activity_about_system_permissions_opened :
                R.string.es_activity_about_system_permissions_closed));
        mLocationTv.setText(getString(isLocation ? R.string.es_activity_about_system_permissions_opened :
                R.string.es_activity_about_system_permissions_closed));
        mMicroTv.setText(getString(isMicrophone ? R.string.es_activity_about_system_permissions_opened :
                R.string.es_activity_about_system_permissions_closed));
    }

    //   跳转到系统权限开启页面
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme URI tells the details-settings action which app's page to open, here
        // this app's own.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
