/*
 * Three small units, checked without a server. SharedPrefs stores a value by its Java type and
 * reads it back by the type of the default passed. GzipUtil turns Base64 text of gzip bytes back
 * into a string. DesCipher's output is checked by decrypting it with its own key through the plain
 * JCE DESede cipher.
 */
package com.brivefen.dgmobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.brivefen.dgmobile.common.Base64Codec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** SharedPrefs' typed store, GzipUtil's Base64 gzip text and DesCipher's DESede text. */
@RunWith(RobolectricTestRunner.class)
public class CodecAndPrefsTest {

    @Test
    public void sharedPrefsReadsEachTypeBackByTheTypeOfItsDefault() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefs.putValue(context, "IsAutoLogin", true);
        SharedPrefs.putValue(context, "count", 7);
        SharedPrefs.putValue(context, "LoginUsername", "zhang");
        // A value of none of the stored types reads back as its text.
        SharedPrefs.putValue(context, "other", new StringBuilder("text"));
        assertEquals(true, SharedPrefs.getValue(context, "IsAutoLogin", false));
        assertEquals(7, SharedPrefs.getInt2(context, "count", 0));
        assertEquals("zhang", SharedPrefs.getString2(context, "LoginUsername", ""));
        assertEquals("text", SharedPrefs.getValue(context, "other", ""));
        // An Object default matches no stored type, so the read gives null even though the key
        // exists.
        assertNull(SharedPrefs.getValue(context, "count", new Object()));
        SharedPrefs.remove(context, "LoginUsername");
        assertEquals("none", SharedPrefs.getString2(context, "LoginUsername", "none"));
    }

    @Test
    public void gzipUtilDecompressesBase64GzipText() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write("{\"code\":200}".getBytes("UTF-8"));
        gzip.close();
        assertEquals("{\"code\":200}", GzipUtil.decompress(Base64Codec.encode(bytes.toByteArray())));
        assertNull(GzipUtil.decompress(null));
    }

    @Test
    public void desCipherTextDecryptsBackWithItsKeyAndHasNoLineBreaks() throws Exception {
        // Gives "lpd123456789".
        String text = "lpd" + 123456789L;
        String encrypted = DesCipher.encrypt(text);
        assertEquals(-1, encrypted.indexOf('\n'));
        Cipher cipher = Cipher.getInstance("DESede");
        // Plain "DESede" uses the provider's default mode and padding, so the round trip holds
        // only if encrypt uses the same.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DesCipher.keyBytes, "DESede"));
        assertEquals(text, new String(cipher.doFinal(Base64Codec.decode(encrypted))));
    }
}
