/*
 * Builds the AndroidX MasterKey that encrypts preference data, and picks the key settings by
 * Android API level.
 */
package com.renlara.library;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class SecurityKeyManager {

    public static MasterKey generateBiometricBoundKey(Context context,
                                                      String keyAlias,
                                                      boolean userAuthenticationRequired)
            throws GeneralSecurityException, IOException {

        MasterKey masterKey;

        // From API 23 a custom Keystore spec is used: a 256-bit AES-GCM key for encrypt and
        // decrypt with no padding, optionally bound to user authentication. Below API 23 the
        // default AES256_GCM scheme is used, and userAuthenticationRequired has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                    keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .setUserAuthenticationRequired(userAuthenticationRequired);

            // 为API 30（Android 11）及以上版本设置用户认证参数
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // When authentication is required, each unlock allows key use for 30 seconds, and
                // from API 30 only strong biometrics count.
                builder.setUserAuthenticationParameters(30, KeyProperties.AUTH_BIOMETRIC_STRONG);
            } else {
                builder.setUserAuthenticationValidityDurationSeconds(30);
            }

            // The same keyAlias names both the Keystore spec and the MasterKey; the library
            // rejects a spec whose alias differs.
            masterKey = new MasterKey.Builder(context, keyAlias)
                    .setKeyGenParameterSpec(builder.build())
                    .build();
        } else {
            // 兼容 API 23 以下的逻辑
            masterKey = new MasterKey.Builder(context, keyAlias)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
        }

        return masterKey;
    }

}
