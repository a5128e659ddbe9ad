/*
 * Encrypts and decrypts strings with Triple DES (DESede), using the JCE provider's default mode
 * and padding, and carries the ciphertext as Base64 text through Base64Codec. encryption and
 * decode each have an overload that uses the KEY constant. Both return null after printing the
 * stack trace when one of the checked exceptions they catch is raised. build3DesKey separately
 * fits a string to the 24-byte DESede key length.
 */
package com.brivefen.dgmobile.utils;

import com.brivefen.dgmobile.common.Base64Codec;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 功能：3DES(DESede)加密和解密
 */
public class ThreeDes {

	private static final String ALGORITHM = "DESede";
	// 密钥
	public static final String KEY = "<3DES_KEY_24_BYTES_HERE>";

	// 十六进制字符表
	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/** 加密后字符串，经过Base64转译 */
	public static String encryption(String key, String input) {
		// Key and plaintext bytes use the platform default charset, and decode uses the same
		// default for its result, so text only round-trips when both sides use matching charsets.
		byte[] keybyte = key.getBytes();
		byte[] src = input.getBytes();
		try {
			// The raw key bytes go in unchanged; a key length the provider rejects surfaces as
			// InvalidKeyException, and the method returns null.
			SecretKeySpec deskey = new SecretKeySpec(keybyte, "DESede");
			Cipher c1 = Cipher.getInstance("DESede");
			c1.init(Cipher.ENCRYPT_MODE, deskey);
			return Base64Codec.encode(c1.doFinal(src));
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 使用固定密钥加密后字符串，经过Base64转译 */
	public static String encryption(String input) {
		return encryption(KEY, input);

	}
	
	/** 解密 */
	public static String decode(String key, String src){
		byte[] keybyte = key.getBytes();
		// Base64 decoding runs outside the try block, so anything it throws reaches the caller
		// instead of producing null.
		byte[] src1 = Base64Codec.decode(src);
		try {
			SecretKeySpec deskey = new SecretKeySpec(keybyte, "DESede");
			Cipher c1 = Cipher.getInstance("DESede");
			c1.init(Cipher.DECRYPT_MODE, deskey);
			return new String(c1.doFinal(src1));
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/** 使用固定密钥解密 */
	public static String decode(String src){
		return decode(KEY, src);
	}

	/** 根据字符串生成密钥字节数组 */
	public static byte[] build3DesKey(String keyStr) throws UnsupportedEncodingException {
		// Example: "abc" in UTF-8 fills bytes 0..2 and the other 21 stay zero; a 30-byte string
		// keeps only its first 24 bytes. Length counts encoded bytes, not characters.
		byte[] key = new byte[24]; // 声明一个24字节的数组，默认里面都是0
		byte[] temp = keyStr.getBytes("UTF-8"); // 将字符串转成字节数组
		/*
		 * 执行数组拷贝 System.arraycopy(源数组，源数组起始位置，目标数组，目标数组起始位置，拷贝长度)
		 */
		if (key.length > temp.length) {
			// 如果temp不够24位，则拷贝temp数组整个长度的内容到key数组中
			System.arraycopy(temp, 0, key, 0, temp.length);
		} else {
			// 如果temp大于24位，则拷贝temp数组24个长度的内容到key数组中
			System.arraycopy(temp, 0, key, 0, key.length);
		}
		return key;
	}
}
