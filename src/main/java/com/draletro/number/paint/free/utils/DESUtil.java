package com.draletro.number.paint.free.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decodes the app's server texts (catalogue, ad config): Base64 of DES/ECB/PKCS5Padding cipher
 * text. The DES key is the first 8 bytes of the key string (UTF-8).
 */
public class DESUtil {

    /**
     * Gives the plain UTF-8 text, or null when data is null or does not decode under this key.
     */
    public static String decrypt(String key, String data) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "DES"));
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            InLog.d("DESUtil", "decrypt failed: " + e);
            return null;
        }
    }
}
