/*
 * Builds a signature string: method, bucket, app key, current time and expiry time are formatted
 * as query-style text. That text is signed with HMAC-SHA1 using the secret key, and the digest
 * followed by the text is Base64-encoded.
 */
package com.ralvovex.posboss.user.newshop.sign;

import java.util.Random;

/**
 * 数字签名
 *
 */
public class RequestSigner {

    public static String buildSignature(int method, String appKey, String secretKey, String bucketName, long expiredTime) {

        // This is seconds since the epoch, and the "e" field adds expiredTime to it. For example,
        // 1000 plus 3600 gives e=4600.
        long currentTime = System.currentTimeMillis() / 1000;

        int random = Math.abs(new Random().nextInt());

        String plainText = String.format("a=%d&b=%s&k=%s&t=%d&e=%d",
                new Object[]{Integer.valueOf(method), bucketName,
                        appKey, Long.valueOf(currentTime),
                        Long.valueOf(currentTime + expiredTime)});

        // If signing throws, this empty array remains, and the result encodes only the plain text.
        byte[] hamc = new byte[0];
        try {
            hamc = HmacSigner.hmacSha1(plainText, secretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Signature layout: HMAC bytes followed by the plain text
        byte[] allBytes = new byte[hamc.length + plainText.getBytes().length];
        System.arraycopy(hamc, 0, allBytes, 0, hamc.length);
        System.arraycopy(plainText.getBytes(), 0, allBytes, hamc.length,
                plainText.getBytes().length);

        return HmacSigner.toHexString(allBytes);
    }
}
