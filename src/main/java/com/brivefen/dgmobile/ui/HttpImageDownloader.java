/*
 * Image downloader for the image-loading library that fetches each image over an Apache HttpClient
 * built by HttpRequestHelper. It picks GET or POST from a marker in the URI. The response body
 * comes back as a buffered stream tagged with its declared length.
 */
package com.brivefen.dgmobile.ui;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;

public class HttpImageDownloader extends BaseImageDownloader {
	// in milliseconds; handed to the client in seconds
	private int connectTimeout;

	public HttpImageDownloader(Context context, int connectTimeout,
			int readTimeout) {
		super(context, connectTimeout, readTimeout);
		this.connectTimeout = connectTimeout;
	}

	@Override
	protected InputStream getStreamFromNetwork(String imageUri, Object extra)
			throws IOException {
		HttpResponse response = null;
		try {
			HttpClient httpClient = HttpRequestHelper.createClient(
					this.context, this.connectTimeout / 1000);
			String actualUri = "";
			String strGet = "GET~";
			int pos = imageUri.indexOf(strGet);
			// URIs carrying the "GET~" marker are fetched by GET without the marker part, all others by POST
			if (pos >= 0) {
				actualUri = imageUri.substring(0, pos);
				HttpGet httpGet = new HttpGet(actualUri);
				response = httpClient.execute(httpGet);
			} else {
				HttpPost httpPost = new HttpPost(imageUri);
				// The POST carries an empty multipart body.
				httpPost.setEntity(new MultipartEntity());
				response = httpClient.execute(httpPost);
			}

		} catch (Exception e) {
			// Every failure, whether in building the client or in executing the request, reaches
			// the image loader as an IOException, so it counts as a failed download.
			throw new IOException("Image request failed", e);
		}
		// The stream is read through a 32768-byte buffer, and the entity's length is narrowed to
		// int. An unknown length of -1 passes through unchanged.
		return new ContentLengthInputStream(
				new BufferedInputStream(response.getEntity().getContent(),
						32768), (int) response.getEntity().getContentLength());

	}
}
