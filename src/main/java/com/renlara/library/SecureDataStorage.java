/*
 * Stores string values in an encrypted SharedPreferences file whose master key comes from
 * SecurityKeyManager. The constructor must succeed before any read or write; the save, read and
 * remove methods then work by key on that single file.
 */
package com.renlara.library;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class SecureDataStorage {

    /**
     * The file name is fixed, so instances built with different key aliases still open the same
     * file.
     */
    private static final String PREFS_NAME = "sensitive_data_storage";
    private final EncryptedSharedPreferences preferences;


    public SecureDataStorage(Context context, String keyAlias, boolean userAuthenticationRequired) throws GeneralSecurityException, IOException {
        // 创建或获取生物验证绑定的密钥
        MasterKey masterKey = SecurityKeyManager.generateBiometricBoundKey(
                context,
                keyAlias,
                userAuthenticationRequired);

        // 创建加密的SharedPreferences实例
        preferences = (EncryptedSharedPreferences) EncryptedSharedPreferences.create(
                context,
                PREFS_NAME,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }

    public void saveSensitiveData(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this call sees the new value.
        editor.apply();
    }

    public String getSensitiveData(String key) {
        // Returns null when the key is absent.
        return preferences.getString(key, null);
    }

    public void clearSensitiveData(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
