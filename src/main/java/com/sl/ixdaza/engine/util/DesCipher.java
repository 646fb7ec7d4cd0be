/*
 * Converts strings to DES ciphertext in lowercase hex and back. The constructor registers
 * BouncyCastle and builds one encrypt and one decrypt Cipher from the key, and every later call
 * reuses them. Failures never throw: encrypt and decrypt both return an empty string instead.
 */
package com.sl.ixdaza.engine.util;

import java.security.Key;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加解密工具类。
 */
public final class DesCipher {
	private static String defaultKey = "KEY_PLACEHOLDER";
	private Cipher encryptCipher = null;
	private Cipher decryptCipher = null;

	public DesCipher(String key) {
		try {
			Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
            Key desKey = buildKey(key.getBytes());
	        encryptCipher = Cipher.getInstance("DES");
	        encryptCipher.init(Cipher.ENCRYPT_MODE, desKey);
	        decryptCipher = Cipher.getInstance("DES");
	        decryptCipher.init(Cipher.DECRYPT_MODE, desKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public DesCipher() {
		this(defaultKey);
	}
	/**
	 * 对字符串加密，返回十六进制字符串
	 */
	public final String encrypt(String str) {
		String toReturn = "";
		try {
			byte[] input = str.getBytes();
			byte[] output  = encryptCipher.doFinal(input); 
			int len = output.length;
			StringBuffer buff = new StringBuffer(len * 2);
			for (int i = 0; i < len; ++i) {
				// Java bytes are signed, so -1 becomes 255 and prints as "ff". Values under 16 get
				// a leading zero, so 10 becomes "0a", which keeps exactly two digits per byte.
				int value = output[i];
				// 负数处理
				while (value < 0) {
					value += 256;
				}
				if (value < 16) {
					buff.append("0");
				}
				// 转为十六进制
				buff.append(Integer.toString(value, 16));
			}
			toReturn = buff.toString();
		} catch (Exception e) {
		}
		return toReturn;
	}

	/**
	 * 对字节数据解密，失败时返回null
	 */
	private byte[] decryptBytes(byte[] buff) {

        try {
			return decryptCipher.doFinal(buff);
		} catch (IllegalBlockSizeException | BadPaddingException e) {
			return null;
		}
	}

	/**
	 * 对十六进制字符串解密
	 */
	public final String decrypt(String str) {
		String toReturn = "";
		try {
			byte[] b = str.getBytes();
			int len = b.length;
			byte[] bytes = new byte[len / 2];
			String tem = null;
			// Each byte comes from two hex characters: "0aff" gives 10 and -1. decrypt therefore
			// expects encrypt's even-length output.
			for (int i = 0; i < len; i += 2) {
				tem = new String(b, i, 2);
				bytes[i / 2] = (byte) Integer.parseInt(tem, 16);
			}
			bytes = decryptBytes(bytes);
			if (bytes != null)
				toReturn = new String(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return toReturn;
	}

	/**
	 * 生成密钥，取前8个字节
	 */
	private static Key buildKey(byte[] keyRaw) {
		// Keeps at most the first 8 bytes of the key; a shorter key leaves the remaining bytes at
		// zero.
		byte[] b = new byte[8];
		for (int i = 0; i < keyRaw.length && i < b.length; i++) {
			b[i] = keyRaw[i];
		}
		Key key = new SecretKeySpec(b, "DES");
		return key;
	}
}
