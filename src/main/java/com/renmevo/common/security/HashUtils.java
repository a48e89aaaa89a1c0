package com.renmevo.common.security;

import java.security.MessageDigest;

/**
 * MD5 digest of a text as lower-case hex, used to sign requests.
 */
public class HashUtils {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff keeps negative bytes from sign-extending; each byte gives two digits,
                // 32 in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are on every Java platform, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
