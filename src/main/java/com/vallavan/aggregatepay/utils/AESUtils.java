/*
 * Encrypts and decrypts the text exchanged with the payment server. UTF-8 text goes through AES
 * with a fixed key, ECB mode and PKCS5 padding, and is carried as single-line Base64. decode
 * reverses encode, so decoding encode(x) gives back x.
 */
package com.vallavan.aggregatepay.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

// 与支付服务端通信的AES加解密，结果为Base64
public class AESUtils {

	/**
	 * 16 UTF-8 bytes, so the cipher runs as AES-128.
	 */
	private static final byte[] KEY = "VallavanAggrePay".getBytes(StandardCharsets.UTF_8);

	public static String encode(String text) throws IllegalBlockSizeException, NoSuchPaddingException,
			BadPaddingException, NoSuchAlgorithmException, InvalidKeyException {
		// Padding fills whole 16-byte blocks. A 5-byte text becomes 16 bytes, then 24 Base64
		// characters. A 16-byte text gains a full block, making 32 bytes and 44 characters.
		byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static String decode(String text) throws GeneralSecurityException {
		// Input that is not valid Base64 fails in Base64.decode with IllegalArgumentException, not
		// GeneralSecurityException. Ciphertext whose padding doesn't check out throws
		// BadPaddingException.
		byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
		return new String(bytes, StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode) throws NoSuchPaddingException, NoSuchAlgorithmException,
			InvalidKeyException {
		// A new Cipher on each call, since a Cipher keeps state and can't be shared across
		// threads.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"));
		return cipher;
	}

}
