/*
 * Turns text into Base64 cipher text and back with AES in ECB mode with PKCS5 padding. One fixed
 * key is held by a lazily created, shared CipherHelper.
 */
package com.nordalin.share.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app-server protocol's encoding: AES over UTF-8 text, carried as Base64.
 */
public class CryptoUtils {

    public static class CipherHelper {
        private static final Charset UTF8 = Charset.forName("UTF-8");
        private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
        private static CipherHelper instance;
        private final SecretKeySpec key = new SecretKeySpec("nordalin.share.k".getBytes(UTF8), "AES");

        public static synchronized CipherHelper getInstance() {
            if (instance == null) {
                instance = new CipherHelper();
            }
            return instance;
        }

        /**
         * A fresh Cipher per call keeps calls independent; any failure, including null text,
         * yields null instead of an exception.
         */
        public String encrypt(String text) {
            try {
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, key);
                // NO_WRAP keeps the Base64 on one line, with no line breaks inside the value.
                return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
            } catch (Exception e) {
                return null;
            }
        }

        /** Returns null when the text is not a cipher text of this key. */
        public String decrypt(String text) {
            try {
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.DECRYPT_MODE, key);
                // Surrounding whitespace is trimmed before decoding, and a wrong key or damaged
                // text ends in the catch.
                return new String(cipher.doFinal(Base64.decode(text.trim(), Base64.DEFAULT)), UTF8);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
