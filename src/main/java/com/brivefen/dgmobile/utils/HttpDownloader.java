/*
 * Fetches HTTP resources either as text or as a saved file. download joins the response lines into
 * one string. downFile and downSqlFile skip the fetch when path plus fileName already exists.
 * Otherwise they open a stream through getInputStreamFromURL, pass it to FileUtil to write, and
 * report 1, 0 or -1. The url field is overwritten by each fetch.
 */
package com.brivefen.dgmobile.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

/**
 * 下载文件工具类
 *
 */
public class HttpDownloader {

	private URL url = null;
	/**
	 * 根据URL下载文字
	 */
	public String download(String urlStr) {
		StringBuffer sb = new StringBuffer();
		String line = "";
		BufferedReader buffered = null;
		try {
			url = new URL(urlStr);
			// Opens with the default proxy selection, unlike getInputStreamFromURL, which bypasses
			// proxies.
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			buffered = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			// readLine drops line terminators, so a body "a\nb" comes back as "ab"; on any error
			// the text read so far, possibly empty, is returned.
			while (((line = buffered.readLine()) != null)) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (buffered != null) buffered.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	/**
	 * 下载一般文件 return 1表示目录中已有该文件 return 0表示正常下载 return -1表示下载失败
	 */
	public int downFile(String urlStr, String path, String fileName) {
		InputStream inputStream = null;
		try {
			FileUtil fileUtils = new FileUtil();
			// The two strings are joined directly, so path must end with a separator, e.g.
			// "/sd/x/" + "a.db".
			if (fileUtils.isExist(path + fileName)) {
				return 1;
			} else {
				inputStream = getInputStreamFromURL(urlStr);
				File resultFile = fileUtils.write2SDFromInput(path, fileName, inputStream);
				if (resultFile == null) {
					return -1;
				}else{
					return 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			try {
				// Closes the stream here whichever branch returned.
				if(inputStream!=null) inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * Same steps and the same 1/0/-1 codes as downFile.
	 */
	public int downSqlFile(String urlStr, String path, String fileName) {
		InputStream inputStream = null;
		try {
			FileUtil fileUtils = new FileUtil();
			if (fileUtils.isExist(path + fileName)) {
				return 1;
			} else {
				inputStream = getInputStreamFromURL(urlStr);
				File resultFile = fileUtils.write2SDFromInput(path, fileName, inputStream);
				if (resultFile == null) {
					return -1;
				}else{
					return 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			try {
				if(inputStream!=null) inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 根据URL得到输入流
	 */
	public InputStream getInputStreamFromURL(String urlStr) {
		HttpURLConnection urlConn = null;
		InputStream inputStream = null;
		try {
			url = new URL(urlStr);
			urlConn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
			inputStream = urlConn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null after a malformed URL or I/O failure; otherwise the caller owns the stream and must
		// close it.
		return inputStream;
	}
}
