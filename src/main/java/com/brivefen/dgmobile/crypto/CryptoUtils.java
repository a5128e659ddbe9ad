package com.brivefen.dgmobile.crypto;

import com.brivefen.dgmobile.common.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 padding. Data longer than one block is handled block by block: blocks of the
 * key size less 11 bytes when encrypting, of the key size when decrypting.
 */
public class CryptoUtils {

	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	/**
	 * @param publicKeyStr Base64 text of an X.509 encoded public key
	 */
	public static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
		byte[] buffer = Base64Codec.decode(publicKeyStr);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePublic(new X509EncodedKeySpec(buffer));
	}

	public static byte[] encrypt(PublicKey publicKey, byte[] plainData) throws Exception {
		return doFinal(Cipher.ENCRYPT_MODE, publicKey, plainData, blockSize(publicKey) - 11);
	}

	public static byte[] decrypt(PublicKey publicKey, byte[] cipherData) throws Exception {
		return doFinal(Cipher.DECRYPT_MODE, publicKey, cipherData, blockSize(publicKey));
	}

	private static int blockSize(Key key) {
		return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
	}

	private static byte[] doFinal(int mode, Key key, byte[] data, int maxBlock) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < data.length; offset += maxBlock) {
			out.write(cipher.doFinal(data, offset, Math.min(maxBlock, data.length - offset)));
		}
		return out.toByteArray();
	}
}
