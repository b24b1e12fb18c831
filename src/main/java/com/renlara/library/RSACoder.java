package com.renlara.library;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a stored secret (the local user table's password column) so it is not kept as plain
 * text, and decodes it back; null stays null.
 */
public class RSACoder {

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
