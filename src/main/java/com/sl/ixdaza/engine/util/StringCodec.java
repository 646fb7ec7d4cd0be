/*
 * Static string helpers: an MD5 hex digest and two XOR transforms keyed on the character 't'. XOR
 * with a fixed key undoes itself, so xorEncode and xorDecode run the same loop and each reverses
 * the other.
 */
package com.sl.ixdaza.engine.util;

import java.security.MessageDigest;

/**
 * <p>
 * 字符串处理:加密,解密,转换等
 * </p>
 */
public final class StringCodec {

    /**
     * <p>
     * md5加密
     * </p>
     * 
     * @param s 待加密字符串
     * @return 加密后字符串
     */
    public static String md5(String s) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            // If no MD5 provider is available, the caller gets an empty string instead of an
            // exception.
            return "";
        }
        // Each char is cast to a byte, which keeps only its low 8 bits; for ASCII text these are
        // the usual single-byte codes.
        char[] ch = s.toCharArray();
        byte[] byte1 = new byte[ch.length];
        for (int i = 0; i < byte1.length; i++) {
            byte1[i] = (byte) ch[i];
        }
        byte[] byte2 = md.digest(byte1);
        String str = "";
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < byte2.length; ++i) {
            // Masking with 0xFF maps the signed byte to 0..255, and a one-digit result such as "a"
            // for 10 gets a leading "0". Every byte therefore adds two characters, giving a
            // 32-character lowercase hex digest.
            str = Integer.toHexString(byte2[i] & 0xFF);
            if (str.length() < 2) {
                buf.append("0");
            }
            buf.append(str);
        }
        str = buf.toString();
        return str;
    }

    /**
     * <p>
     * 简单的异或解密
     * </p>
     * 
     * @param s 待解密字符串
     * @return 解密后字符串
     */
    public static String xorDecode(String s) {
        char[] tempChars = s.toCharArray();
        for (int i = 0; i < tempChars.length; i++) {
            int a = tempChars[i];
            // Applying the same XOR twice restores each char, so xorEncode(xorDecode(s)) equals s,
            // and the length never changes.
            int b = a ^ 't';
            tempChars[i] = (char) b;
        }
        String decodeStr = new String(tempChars);
        return decodeStr;
    }

    /**
     * <p>
     * 简单的异或加密
     * </p>
     * 
     * @param s 待加密字符串
     * @return 加密后字符串
     */
    public static String xorEncode(String s) {
        char[] tempChars = s.toCharArray();
        for (int i = 0; i < tempChars.length; i++) {
            int a = tempChars[i];
            int b = a ^ 't';
            tempChars[i] = (char) b;
        }
        String encodeStr = new String(tempChars);
        return encodeStr;
    }

}
