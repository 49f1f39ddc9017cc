/*
 * Decides whether the app should prompt for an update or force one by comparing the server version
 * info from EsDataApi with the installed version, and shows the matching dialog. The constructor
 * does all comparisons up front and records the results both in fields and in EsSPHelper
 * preferences, and startFirstUpdate and startUpdate then act on those fields. The
 * preference-stored version code serves as the marker of the last announced version. Only
 * startFirstUpdate writes it, so the changelog dialog appears once per new server version.
 */
package com.zenbenia.ui.utils;

import android.app.Activity;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.VersionInfo;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.widget.dialog.EsCusUpdateDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;

import org.greenrobot.eventbus.EventBus;

public class EsAppUpdate {
  private Activity mActivity;
  private boolean mIsVersionLower;
  private String mVersionCode;
  private String mUpdateContentStr;
  private VersionInfo mVersionInfo;
  private String mLocalVersionCode;
  private boolean mNeedForceUpdate;

  public EsAppUpdate(Activity activity) {
    if (activity != null) {
      mActivity = activity;
    }
    mVersionInfo = EsDataApi.getVersionUpdateInfo();
    mVersionCode = mVersionInfo.getCurVersion();
    mUpdateContentStr = mVersionInfo.getUpdateInfo();
    mLocalVersionCode = EsUIApi.getVersion(mActivity);

    // True when the server's current version is newer than the installed one. This flag drives
    // startUpdate and is also persisted through EsSPHelper.
    mIsVersionLower = compareVersion(mVersionCode, mLocalVersionCode);
    EsSPHelper.setIsVersionLower(mActivity, mIsVersionLower);

    // 获取基准版本号
    String baseVersion = mVersionInfo.getBaseVersion();
    // 是否需要强制升级
    mNeedForceUpdate = compareVersion(baseVersion, mLocalVersionCode) ||
        mLocalVersionCode.equals(baseVersion);

    // Raises the notice flag while the server version is newer than the last announced one. The
    // flag is set again on each construction until startFirstUpdate stores the new version.
    if (compareVersion(mVersionCode, EsSPHelper.getVersionCode(mActivity))) {
      EsSPHelper.setIsNeedUpdateNotice(mActivity, true);
    }
  }

  /**
   * 是否需要强制升级
   */
  public boolean isNeedForceUpdate() {
    return mNeedForceUpdate;
  }

  /**
   * 首次提示更新(非强制更新)
   */
  public boolean startFirstUpdate(EsCusUpdateDialog.UpdateDialogListener updateListener) {
    if (mVersionInfo == null) {
      return false;
    }
    // 获取sp中的版本号，如果内存中获取的版本号大于sp中的版本号，则弹出更新日志
    if (compareVersion(mVersionCode, EsSPHelper.getVersionCode(mActivity))) {
      showNoticeDialog(updateListener);
      // 将内存版本号存入sp中
      EsSPHelper.setVersionCode(mActivity, mVersionCode);
      return true;
    }
    return false;
  }

  /**
   * 本地版本较低时提示更新
   */
  public void startUpdate() {
    if (mVersionInfo == null) {
      return;
    }
    // 获取内存中的版本号，如果需要更新，则提示，并跳转到"更新"界面
    if (mIsVersionLower) {
      // Posts an EsEventMessage with codes 11 and 27 on the default EventBus before the dialog is
      // shown.
      EventBus.getDefault().post(new EsEventMessage(11, 27));
      // 提示下载
      showUpdateDialog();
    }
  }

  /**
   * 普通的提示是否升级到最新版本的提示框
   */
  private void showUpdateDialog() {
    final EsTwoButtonTipDialog buttonTipDialog = new EsTwoButtonTipDialog(mActivity);
    buttonTipDialog.setTitle(mActivity.getString(R.string.es_base_view_tips));
    buttonTipDialog.addContent(mActivity.getString(R.string.es_custom_update_dialog_is_need_update_new_version));
    buttonTipDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
      @Override
      public void onConfirm() {
        // 启动更新页
        EsUIApi.startAPPUpdateActivity();
      }

      @Override
      public void onCancel() {

      }
    });
    buttonTipDialog.show();
  }

  /**
   * 自定义有升级日志的dialog
   */
  private void showNoticeDialog(EsCusUpdateDialog.UpdateDialogListener listener) {
    EsCusUpdateDialog cusUpdateDialog = new EsCusUpdateDialog(mActivity,
        mVersionCode, mUpdateContentStr, listener);
    cusUpdateDialog.setCanceledOnTouchOutside(false);
    cusUpdateDialog.show();
  }

  /**
   * 比较版本号的大小,前者大则返回true,否则返回false
   *
   * @param version1 版本号一
   * @param version2 版本号二
   * @return true 需要更新
   */
  public static boolean compareVersion(String version1, String version2) {
    // A null or empty candidate is never newer. A null or empty baseline makes any non-empty
    // candidate count as newer.
    if (version1 == null || version1.isEmpty()) {
      return false;
    }
    if (version2 == null || version2.isEmpty()) {
      return true;
    }
    String[] version1Array = version1.split("\\.");
    String[] version2Array = version2.split("\\.");
    // The shared leading fields are compared first. When they are equal, a non-zero extra field in
    // version1 makes it greater, so "1.2.1" against "1.2" returns true.
    int minLen = Math.min(version1Array.length, version2Array.length);
    try {
      for (int i = 0; i < minLen; i++) {
        // Fields compare as integers, so "1.10" against "1.9" returns true. Any non-numeric field
        // ends the comparison with false, and equal versions also return false.
        int version1Field = Integer.parseInt(version1Array[i]);
        int version2Field = Integer.parseInt(version2Array[i]);
        if (version1Field > version2Field) {
          return true;
        } else if (version1Field < version2Field) {
          return false;
        }
      }
      for (int i = minLen; i < version1Array.length; i++) {
        if (Integer.parseInt(version1Array[i]) > 0) {
          return true;
        }
      }
    } catch (NumberFormatException e) {
      return false;
    }
    return false;
  }
}
