/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding and carries the ciphertext as Base64
 * text. decrypt reverses encrypt only because both use the same static key and IV.
 */
package com.ralvovex.posboss.common.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesUtils
{
	private static byte[] iv = {1,2,3,4,5,6,7,8};
	private static String key = "CHANGEME";

	public static String encrypt(String encryptString) throws Exception
	{
	    IvParameterSpec zeroIv = new IvParameterSpec(iv);
	    SecretKeySpec key1 = new SecretKeySpec(key.getBytes(), "DES");
	    Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
	    cipher.init(Cipher.ENCRYPT_MODE, key1, zeroIv);
	    // getBytes here and new String in decrypt use the platform default charset. Non-ASCII text
	    // round-trips only when both ends use the same charset.
	    byte[] encryptedData = cipher.doFinal(encryptString.getBytes());

	    return Base64Codec.encode(encryptedData);
	}

	public static String decrypt(String decryptString) throws Exception
	{
		Base64Codec base64 = new Base64Codec();
		byte[] byteMi = base64.decode(decryptString);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec key = new SecretKeySpec(DesUtils.key.getBytes(), "DES");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
	    cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
		// Cipher errors, such as bad padding from a wrong or altered input, propagate to the
		// caller.
		byte decryptedData[] = cipher.doFinal(byteMi);
		return new String(decryptedData);
	}
}
