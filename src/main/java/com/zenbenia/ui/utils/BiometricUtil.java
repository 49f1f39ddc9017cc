/*
 * Tests whether fingerprint or face authentication can be used and starts it. isSupportFingerPrint
 * and supportFingerprint test permission, hardware, screen lock and enrolled fingerprints,
 * supportFingerprint optionally toasting why it failed; isSupportFaceIdentity tests permission,
 * API level and the face feature. checkFingerPrintOld uses FingerprintManager on API 23 to 28 and
 * checkFaceFingerNew uses the platform BiometricPrompt from API 28, both reporting to the caller's
 * callback. getFingierPrinterCipher creates a Keystore key that needs user authentication and
 * returns a cipher set up to encrypt with it.
 */
package com.zenbenia.ui.utils;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.zenbenia.ui.R;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 生物识别登录工具类
 */
public class BiometricUtil {

    //key名称
    private static final String DEFAULT_KEY_NAME = "fingerprinter_key";

    /**
     * 判断设备是否支持指纹识别
     */
    public static boolean isSupportFingerPrint(Context context) {

        // The USE_FINGERPRINT grant is needed on every API level; below Q the fuller check runs
        // without toasts, from Q on only the feature flag and enrolled fingerprints are tested.
        boolean hasPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
                == PackageManager.PERMISSION_GRANTED;

        if (!hasPermission) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return supportFingerprint(context, false);
        }

        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT))
            return false;

        FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);

        return fingerprintManager.hasEnrolledFingerprints();
    }

    public static boolean isSupportFaceIdentity(Context context) {
        // Only the USE_BIOMETRIC grant, API 29 or higher and the face feature flag are tested;
        // enrolled faces are not checked.
        if (!hasBiometricPermission(context)) return false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false;

        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FACE)) return false;

        return true;
    }

    public static boolean hasBiometricPermission(Context context) {
        PackageManager packageManager = context.getPackageManager();

        // Asks the PackageManager about this app's own package.
        return packageManager.checkPermission(Manifest.permission.USE_BIOMETRIC, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void checkFingerPrintOld(Context context, FingerprintManager.AuthenticationCallback callback) {
        // Outside API 23 to 28 nothing happens and the callback is never called; with no crypto
        // object or cancellation signal, the scan is not bound to a key and cannot be cancelled
        // from here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
            fingerprintManager.authenticate(null, null, 0, callback, null);
        }
    }

    public static void checkFaceFingerNew(Context context, BiometricPrompt.AuthenticationCallback callback) {
        // Below API 28 this returns without calling the callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        BiometricPrompt prompt = new BiometricPrompt.Builder(context)
                .setTitle(context.getString(R.string.es_biometric_identify_verify)) // 提示语
                .setDescription(context.getString(R.string.es_biometric_identify_please_verify)) // 描述
                .setNegativeButton(context.getString(R.string.es_base_view_cancel),// 取消按钮名称
                        context.getMainExecutor(), (dialog, which) -> {
                        })
                .build();

        // The CancellationSignal is not kept, so callers cannot cancel the prompt; results arrive
        // on the main thread.
        prompt.authenticate(new CancellationSignal(), context.getMainExecutor(), callback);
    }


    /**
     * 判断设备系统版本是否大于等于23(6.0)，并检查指纹硬件、锁屏和已录入指纹
     */
    public static boolean supportFingerprint(Context context, boolean isToastVisiable) {
        // Checks run in this order and the first failure returns false, toasting its own message
        // when isToastVisiable is true: API level, system services, permission, hardware, secure
        // lock screen, enrolled fingerprints. A missing permission returns false without a toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (isToastVisiable)
                ToastHelper.showOnBlueBg(R.string.es_login_activity_login_fingerprinter_not_support);
            return false;
        }

        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
        if (fingerprintManager == null || keyguardManager == null) {
            if (isToastVisiable)
                ToastHelper.showOnBlueBg(R.string.es_login_activity_login_fingerprinter_not_support);
            return false;
        }

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        if (!fingerprintManager.isHardwareDetected()) {
            if (isToastVisiable)
                ToastHelper.showOnBlueBg(R.string.es_login_activity_login_fingerprinter_not_support);
            return false;
        }

        if (!keyguardManager.isKeyguardSecure()) {
            if (isToastVisiable)
                ToastHelper.showOnBlueBg(R.string.es_login_activity_login_fingerprinter_no_lock);
            return false;
        }

        if (!fingerprintManager.hasEnrolledFingerprints()) {
            if (isToastVisiable)
                ToastHelper.showOnBlueBg(R.string.es_login_activity_login_fingerprinter_no_fingerprinter);
            return false;
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static Cipher getFingierPrinterCipher(Context context) {
        Cipher cipher = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                // Each call generates a key under the same alias, replacing any earlier key stored
                // there, so a cipher from an earlier call no longer matches the stored key.
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                        "AndroidKeyStore");
                keyGenerator.init(
                        new KeyGenParameterSpec.Builder(DEFAULT_KEY_NAME,
                                KeyProperties.PURPOSE_ENCRYPT |
                                        KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                .setUserAuthenticationRequired(true)
                                .setEncryptionPaddings(
                                        KeyProperties.ENCRYPTION_PADDING_PKCS7)
                                .build());
                keyGenerator.generateKey();
                SecretKey key = (SecretKey) keyStore.getKey(DEFAULT_KEY_NAME, null);
                cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7);

                //此处使用同一密钥加密
                cipher.init(Cipher.ENCRYPT_MODE, key);
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure this toast is shown and null is returned.
                ToastHelper.showOnBlueBg(R.string.es_login_activity_login_fingerprinter_not_support);
            }
        }
        return cipher;
    }

}
