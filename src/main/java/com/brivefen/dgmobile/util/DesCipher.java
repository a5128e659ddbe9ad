/*
 * Encrypts strings with Triple DES (the JCE "DESede" algorithm) under a key built from fixed
 * bytes, and returns the ciphertext as Base64 text. A static initializer prepares the cipher
 * objects once when the class loads, and encrypt reuses the shared encrypt cipher on each call.
 */
package com.brivefen.dgmobile.util;

import com.brivefen.dgmobile.common.Base64Codec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
	
	private static Cipher encryptCipher = null ;  
	  
	private static Cipher decryptCipher = null ;
	
	/**
	 * DESede keys are 24 bytes long, and getBytes uses the platform default charset.
	 */
	public static final byte[] keyBytes = "PLACEHOLDER_DESEDE_KEY24".getBytes();  

	static{
		SecretKeySpec key = new SecretKeySpec(keyBytes, "DESede");  
  
        try 
        {  
            encryptCipher = Cipher.getInstance("DESede");  
            encryptCipher.init(Cipher.ENCRYPT_MODE, key);  
  
            decryptCipher = Cipher.getInstance("DESede");  
            decryptCipher.init(Cipher.DECRYPT_MODE, key);  
  
        } catch(Exception e) {  
            // If cipher setup throws, the message is only printed and the cipher fields stay null.
            System.out.println(e.getMessage());  
        } 
	}
    /** 
     * 加密 
     *  
     * @param plainText 
     */  
    public static String encrypt(String plainText) {  
  
        try {  
        	String b64 = Base64Codec.encode(encryptCipher.doFinal(plainText.getBytes()));  
            // 对加密后的base64编码，进行如下处理后返回  
            String d_Base64_Encrypt= b64.replaceAll("\r|\n", "");
            return d_Base64_Encrypt;
        } catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}  
        // Reached only when doFinal throws one of the two caught exceptions, so callers get null
        // and must handle it.
        return null ;  
    }
}
