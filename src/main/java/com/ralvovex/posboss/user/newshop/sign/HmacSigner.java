/*
 * Computes HMAC-SHA1 digests with the standard javax.crypto Mac API and encodes bytes with
 * Base64Codec; RequestSigner uses both to build its signature.
 */
package com.ralvovex.posboss.user.newshop.sign;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.ralvovex.posboss.common.utils.Base64Codec;

/**
 * hmac签名
 *
 */
public class HmacSigner {

    /**
     * Returns the Base64Codec encoding of the bytes; RequestSigner passes the digest followed by
     * the plain text.
     */
    public static String toHexString(byte[] bytes) {
        return Base64Codec.encode(bytes);
    }

    public static byte[] hmacSha1(byte[] value, String key) throws Exception {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // getBytes() uses the platform default charset, so both sides must encode non-ASCII
            // keys the same way.
            SecretKeySpec secret = new SecretKeySpec(key.getBytes(), "HmacSHA1");
            mac.init(secret);
            // An HMAC-SHA1 digest is always 20 bytes, whatever the length of the input.
            byte[] digest = mac.doFinal(value);
            return digest;
        } catch (NoSuchAlgorithmException e) {
            throw e;
        } catch (InvalidKeyException e) {
            throw e;
        } catch (IllegalStateException e) {
            throw e;
        }
    }


    public static byte[] hmacSha1(String value, String key) throws Exception {
        // The value string is also converted with the default charset before signing.
        byte[] bytes = hmacSha1(value.getBytes(), key);
        return bytes;
    }

}
