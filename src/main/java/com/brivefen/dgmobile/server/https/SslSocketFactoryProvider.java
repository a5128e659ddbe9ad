/*
 * Builds the TLS socket factory that createClient uses. The client key and certificate come from
 * client.p12 in the app assets, and the trusted server certificates come from server.bks. Both
 * stores are opened with the password read from NativeRuntime when the class loads, and both
 * assets are read again on every call.
 */
package com.brivefen.dgmobile.server.https;

import android.content.Context;

import com.brivefen.dgmobile.push.NativeRuntime;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SslSocketFactoryProvider {
	private static final String keyStorePassword = NativeRuntime.getInstance().GetKeyStorePassword();
	private static final String trustStorePassword = NativeRuntime.getInstance().GetKeyStorePassword();

	private static final String unusedPassword = null; 

	public static SSLSocketFactory createSslFactory(Context context) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		InputStream keyStoreStream = context.getResources().getAssets().open("client.p12");
		try {
			keyStore.load(keyStoreStream, keyStorePassword.toCharArray());
		} finally {
			// Closed in finally so the asset stream is released even when the password or format
			// is rejected.
			keyStoreStream.close();
		}

		KeyStore trustStore = KeyStore.getInstance("BKS");
		InputStream trustStoreStream = context.getResources().getAssets().open("server.bks");
		try {
			trustStore.load(trustStoreStream, trustStorePassword.toCharArray());
		} finally {
			trustStoreStream.close();
		}

		SSLSocketFactory sslSocketFactory = new SSLSocketFactory(keyStore, keyStorePassword, trustStore);
		sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		return sslSocketFactory;
	}
}
