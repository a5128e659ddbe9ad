/*
 * Moves files and byte payloads over HTTP POST through a lazily created singleton. download2,
 * download3 and upload3 each build the same four-element JSON array (user id, page, server time,
 * the literal "pwd"). They encrypt it with a public key and send it in an "RSA" request header on
 * an HttpURLConnection. uploadFile3 and uploadErrorLog instead post multipart bodies through
 * Apache HttpClient. getInstance has to run first, because it sets SD_PATH, the fallback download
 * directory, and creates the shared static httpClient that uploadErrorLog reads.
 */
package com.brivefen.dgmobile.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivefen.dgmobile.common.BaseInfo;
import com.brivefen.dgmobile.common.Common;
import com.brivefen.dgmobile.push.NativeRuntime;
import com.brivefen.dgmobile.rsa.RSAEncrypt;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class UpOrDownloadUtil {
	public final static String RESULT_SUCCESS = "操作成功";
	public final static String RESULT_FAILURE = "操作失败";
	/**
	 * Holds the connection of the latest upload3 call; upload3 assigns it and disconnects it on
	 * both the success path and the failure path.
	 */
	public HttpURLConnection upconn;
	private static UpOrDownloadUtil uploadUtil;
	/**
	 * Created by getInstance and used only by uploadErrorLog, so calling that method before any
	 * getInstance call fails with a NullPointerException.
	 */
	private static HttpClient httpClient;
	/**
	 * Set by the constructor, which runs once, so the SD card path read on the first getInstance
	 * call is kept for the life of the process.
	 */
	private static String SD_PATH = "";

	/**
	 * The context matters only on the first call and is never stored; later calls return the same
	 * instance whatever context they pass.
	 */
	public static UpOrDownloadUtil getInstance(Context context) {
		if (uploadUtil == null) {
			uploadUtil = new UpOrDownloadUtil(context);
		}
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
		}
		return uploadUtil;
	}

	private UpOrDownloadUtil(Context context) {
		SD_PATH = FileUtil.GetSdPath();
	}

	/**
	 * 下载文件到指定目录（为空时使用SD卡目录），文件已存在时直接返回true
	 */
	public boolean download2(final String actionUrl, String userid,
			String page, final String filename, final String filepath) {
		try {
			File file = new File(
					TextUtils.isEmpty(filepath) ? SD_PATH : filepath, filename);
			// An existing file of that name counts as already downloaded and no request is made,
			// so a failed attempt must not leave a file behind (see the written flag below).
			if (file.exists())
				return true;

			JSONObject obj = new JSONObject();
			JSONArray preddata = new JSONArray();
			preddata.put(userid);
			preddata.put(page);
			preddata.put(Common.GetServerTime());
			preddata.put("pwd");
			obj.put("data", preddata);

			URL url = new URL(actionUrl);
			HttpURLConnection con = (HttpURLConnection) url
					.openConnection(Proxy.NO_PROXY); /*
													 * 将url 以 open方法返回的urlConnection
													 * 连接强转为HttpURLConnection
													 */
			con.setDoOutput(true); // 使用 URL 连接进行输出
			con.setRequestMethod("POST");
			con.setRequestProperty("User-Agent", "chrome 13456 abcd");
			// With BaseInfo.UseSoFile the key comes from the native runtime, otherwise the
			// embedded Base64 key is used; line breaks are stripped from the cipher text because
			// an HTTP header value cannot span lines.
			String ck = BaseInfo.UseSoFile ? NativeRuntime.getInstance().GetCK()
					: "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDOU0lwGdR+ewiLdVN7/JjjX3ZtS/VJ6P1Tf2wBqDzc1bYcF2dVsd/PkU4Vh2TxcNEIDF15eHqd38+eXpNc/LFXIyzk+KFJWcff3sTq6PLendYA9Rb+ae4BIvw7QhubYsdncguJ9dj4LxcO95diVJC1FB8yJ2SSghVMuMYreqIK8wIDAQAB";
			con.setRequestProperty("RSA", RSAEncrypt.encryptByPublicKey(
					obj.toString(), ck).replaceAll("\n", ""));

			con.connect(); /* 此处的urlConnection对象实际上是根据URL的 请求协议(此处是http)生成的URLConnection类 的子类HttpURLConnection,*/
			byte[] by = new byte[1024 * 20];
			int code = con.getResponseCode(); // 请求返回的状态
			// Only 404 and 500 return false here; another error status such as 403 goes on to
			// getInputStream, which throws for codes of 400 and above and lands in the outer
			// catch, also returning false.
			if (code == 404 || code == 500)
				return false;
			BufferedInputStream bis = new BufferedInputStream(
					con.getInputStream()); // 获取url的响应内容体
			// The whole body is buffered in memory first so it can be checked for an error JSON
			// before anything is written to disk.
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] dlen = new byte[1024];
			int his;
			while ((his = bis.read(dlen)) > -1) {
				bo.write(dlen, 0, his);
			}
			bo.flush();

			ByteArrayOutputStream bo_temp = new ByteArrayOutputStream();
			InputStream inputstream_temp = new ByteArrayInputStream(
					bo.toByteArray());
			// Parse errors are swallowed, so a body that is not JSON, or JSON without an int
			// "state", is treated as file content.
			try {
				int i = -1;
				while ((i = inputstream_temp.read(by)) != -1) {
					bo_temp.write(by, 0, i);
				}

				// 服务器返回 state 为 101 的 JSON 时表示下载失败
				String temp = new String(bo_temp.toByteArray());
				if (Common.isJson(temp)) {
					JSONObject o = new JSONObject(temp);
					// Any other state, for example 100, falls through and the JSON text itself is
					// saved as the file.
					if (o.getInt("state") == 101) {
						bis.close();
						con.disconnect();
						return false;
					}
				}
			} catch (Exception e) {
			}

			// mkdir creates only the last directory level; if a parent is missing, the
			// FileOutputStream below throws and the method returns false.
			new File(TextUtils.isEmpty(filepath) ? SD_PATH : filepath).mkdir();
			InputStream inputstream = new ByteArrayInputStream(
					bo.toByteArray());
			FileOutputStream fout = new FileOutputStream(new File(
					TextUtils.isEmpty(filepath) ? SD_PATH : filepath, filename));
			// written becomes true only after a successful close, so any write error closes the
			// stream and deletes the partial file, letting a later call retry instead of hitting
			// the exists shortcut.
			boolean written = false;
			try {
				int i = -1;
				while ((i = inputstream.read(by)) != -1) {
					fout.write(by, 0, i);
				}
				System.out.println(filename + "下载完成");
				fout.close();
				written = true;
			} finally {
				if (!written) {
					closeQuietly(fout);
					file.delete();
				}
				// Runs on both paths, so the response stream and connection are released whether
				// or not the file was written.
				bis.close();
				con.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Sends the same request as download2 but returns the raw body without saving it or checking
	 * for a state-101 JSON; returns null on 404, 500 or any exception.
	 */
	public byte[] download3(final String actionUrl, String userid, String page) {
		byte[] bt = null;
		try {
			JSONObject obj = new JSONObject();
			JSONArray preddata = new JSONArray();
			preddata.put(userid);
			preddata.put(page);
			preddata.put(Common.GetServerTime());
			preddata.put("pwd");
			obj.put("data", preddata);

			URL url = new URL(actionUrl);
			HttpURLConnection con = (HttpURLConnection) url
					.openConnection(Proxy.NO_PROXY); /*
													 * 将url 以 open方法返回的urlConnection
													 * 连接强转为HttpURLConnection
													 */
			con.setDoOutput(true); // 使用 URL 连接进行输出
			con.setRequestMethod("POST");
			con.setRequestProperty("User-Agent", "chrome 13456 abcd");
			String ck = BaseInfo.UseSoFile ? NativeRuntime.getInstance().GetCK()
					: "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDOU0lwGdR+ewiLdVN7/JjjX3ZtS/VJ6P1Tf2wBqDzc1bYcF2dVsd/PkU4Vh2TxcNEIDF15eHqd38+eXpNc/LFXIyzk+KFJWcff3sTq6PLendYA9Rb+ae4BIvw7QhubYsdncguJ9dj4LxcO95diVJC1FB8yJ2SSghVMuMYreqIK8wIDAQAB";
			con.setRequestProperty("RSA", RSAEncrypt.encryptByPublicKey(
					obj.toString(), ck).replaceAll("\n", ""));

			con.connect(); /* 此处的urlConnection对象实际上是根据URL的 请求协议(此处是http)生成的URLConnection类 的子类HttpURLConnection,*/
			byte[] by = new byte[1024 * 20];
			int code = con.getResponseCode(); // 请求返回的状态
			if (code == 404 || code == 500)
				return null;
			BufferedInputStream bis = new BufferedInputStream(
					con.getInputStream()); // 获取url的响应内容体
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			int his;
			while ((his = bis.read(by)) != -1) {
				bo.write(by, 0, his);
			}

			bt = bo.toByteArray();
			bo.close();
			bis.close();
			con.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bt;
	}

	/**
	 * 上传文件
	 */
	public String upload3(String name, String userid, String page,
			OnUpLoadPro pro) {
		FileInputStream checkfileinputstream = null;
		DataOutputStream dos = null;
		try {
			// A random UUID is the multipart boundary, so it is very unlikely to occur inside the
			// file bytes.
			String uuidStr = UUID.randomUUID().toString();
			upconn = (HttpURLConnection) new URL(BaseInfo.WFILE_UPLOAD_URL)
					.openConnection();

			JSONObject obj = new JSONObject();
			JSONArray preddata = new JSONArray();
			preddata.put(userid);
			preddata.put(page);
			preddata.put(Common.GetServerTime());
			preddata.put("pwd");
			obj.put("data", preddata);

			upconn.setRequestProperty("User-Agent", "chrome 13456 abcd");
			String ck = BaseInfo.UseSoFile ? NativeRuntime.getInstance().GetCK()
					: "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDOU0lwGdR+ewiLdVN7/JjjX3ZtS/VJ6P1Tf2wBqDzc1bYcF2dVsd/PkU4Vh2TxcNEIDF15eHqd38+eXpNc/LFXIyzk+KFJWcff3sTq6PLendYA9Rb+ae4BIvw7QhubYsdncguJ9dj4LxcO95diVJC1FB8yJ2SSghVMuMYreqIK8wIDAQAB";
			String rsa = RSAEncrypt.encryptByPublicKey(obj.toString(), ck);
			rsa = rsa.replaceAll("\n", "");
			upconn.setRequestProperty("RSA", rsa);

			// Both timeouts are 5 seconds; the read timeout also bounds the wait for the server's
			// reply after the body is sent.
			upconn.setReadTimeout(5000); // 读取超时
			upconn.setConnectTimeout(5000); // 连接时长
			// 设置输入,输出,是否使用缓存
			upconn.setDoInput(true);
			upconn.setDoOutput(true);
			upconn.setUseCaches(false);
			// 设置请求的方式 和 请求的类容的类型
			upconn.setRequestMethod("POST");
			upconn.setRequestProperty("connection", "keep-alive");
			upconn.setRequestProperty("Charsert", "UTF-8");
			upconn.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + uuidStr);

			// Every request property must be set above this call, because getOutputStream opens
			// the connection and later header changes throw IllegalStateException.
			dos = new DataOutputStream(
					upconn.getOutputStream());
			File file = new File(name);
			checkfileinputstream = new FileInputStream(file);
			StringBuilder sb = new StringBuilder();
			sb.append("--");
			sb.append(uuidStr);
			sb.append("\r\n");

			String Enter = "\r\n";
			String Prefix = "--";
			String filenamestring = "Content-Disposition: form-data; name=\"file\"; filename=\""
					+ file.getName() + "\"\r\n";
			String Type = "Content-Type: application/octet-stream; charset="
					+ "UTF-8" + "\r\n";
			// Writes the part header: the boundary line, a disposition naming the form field
			// "file" with the local file name, the content type, then the blank line that
			// separates headers from the file bytes.
			dos.write((sb.toString() + filenamestring + Type + "\r\n")
					.getBytes());
			/* 设置每次写入1024bytes */
			int bufferSize = 1024;
			byte by[] = new byte[bufferSize];
			int length = -1;
			while ((length = checkfileinputstream.read(by)) != -1) {
				dos.write(by, 0, length);
			}
			dos.write(Enter.getBytes());
			// The closing delimiter is "--" + boundary + "--", placed after a CRLF that ends the
			// file data.
			byte[] end_data = (Prefix + uuidStr + Prefix).getBytes();
			dos.write(end_data);
			dos.writeBytes(Enter);
			dos.flush();
			// dos.size() counts every byte written, headers included, and dividing by 1024 and
			// 2000 gives whole units of about 2000 KB: a 5,242,880-byte body gives 5120 / 2000 =
			// 2.56, truncated to 2, and anything under about 2 MB gives 0.
			int dosa = (int) (dos.size() / 1024f / 2000f);

			if (pro != null) {
				pro.OnPro(0, dosa);
			}
			int ServerResponseCode = upconn.getResponseCode();
			if (pro != null) {
				pro.OnPro(1, dosa);
			}
			StringBuilder builderresultdata = new StringBuilder();
			// A non-200 status returns an empty string, the same result as the failure path in the
			// catch block.
			if (ServerResponseCode == 200) {
				InputStream inputStream = upconn.getInputStream();
				String charset = "UTF-8";
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream, charset));
				String line;
				while ((line = reader.readLine()) != null) {
					builderresultdata.append(line);
				}
			}
			checkfileinputstream.close();
			dos.close(); // finish http
							// connection.
			upconn.disconnect();
			return builderresultdata.toString();
		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(checkfileinputstream);
			closeQuietly(dos);
			if (upconn != null) {
				upconn.disconnect();
			}
			return "";
		}
	}

	/**
	 * 上传文件
	 * 
	 * @param url
	 *            上传到的服务器路径
	 * @param filePath
	 *            上传文件的本地路径
	 * @param param
	 *            上传文件参数映射
	 * @param fileType
	 *            服务器映射文件类型属性
	 * @return 服务器返回的结果
	 * @throws Exception
	 */
	public String uploadFile3(String url, String filePath,
			Map<String, String> param, String fileType) throws Exception {
		// Builds its own DefaultHttpClient with no timeouts instead of the shared one; blank
		// parameter values are skipped.
		HttpPost httpPost = new HttpPost(url);
		try {
			HttpContext httpContext = new BasicHttpContext();
			MultipartEntity reqEntity = new MultipartEntity();
			if (param != null && !param.isEmpty()) {
				for (String key : param.keySet()) {
					if (param.get(key) != null
							&& param.get(key).trim().length() > 0) {
						reqEntity.addPart(key,
								new StringBody((String) param.get(key)));
					}
				}
			}
			File file = new File(filePath);
			// A missing file is left out without error, so the request then carries only the
			// parameters.
			if (file.exists())
				reqEntity.addPart(fileType, new FileBody(file));
			httpPost.setEntity(reqEntity);
			HttpClient httpClient = new DefaultHttpClient();

			// 返回响应
			HttpResponse response = httpClient.execute(httpPost, httpContext);
			int statusCode = response.getStatusLine().getStatusCode();
			StringBuffer strBuffer = new StringBuffer();
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					InputStream in = resEntity.getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(in));
					String line;
					while ((line = reader.readLine()) != null) {
						strBuffer.append(line);
					}
				}
			}
			// abort releases the connection after the body has been read.
			httpPost.abort();

			return strBuffer.toString();
		} catch (Exception e) {
			throw e;
		}
	}

	public String uploadErrorLog(String url, Map<String, String> param)
			throws Exception {
		HttpPost httpPost = new HttpPost(url);
		httpPost.setHeader("Content-Type",
				"application/x-www-form-urlencoded; charset=utf-8");
		httpPost.removeHeaders("Content-Transfer-Encoding");
		// The 30-second connection and socket timeouts are set on the shared client, so they stay
		// in force for any later use of it.
		httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 30000);
		httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 30000);

		MultipartEntity reqEntity = new MultipartEntity();
		if (param != null && !param.isEmpty()) {
			for (String key : param.keySet()) {
				// Unlike uploadFile3, values are encoded explicitly as UTF-8.
				if (param.get(key) != null && param.get(key).trim().length() > 0) {
					reqEntity.addPart(
							key,
							new StringBody((String) param.get(key), Charset
									.forName("UTF-8")));
				}
			}
		}
		httpPost.setEntity(reqEntity);
		// setHeader replaces the form-urlencoded Content-Type set above with the multipart type
		// and its boundary, so the body goes out as multipart/form-data.
		httpPost.setHeader(reqEntity.getContentType());

		// 返回响应
		HttpResponse response = httpClient.execute(httpPost);
		int statusCode = response.getStatusLine().getStatusCode();
		StringBuffer strBuffer = new StringBuffer();
		if (statusCode == HttpStatus.SC_OK) {
			HttpEntity resEntity = response.getEntity();
			if (resEntity != null) {
				InputStream in = resEntity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				String line;
				while ((line = reader.readLine()) != null) {
					strBuffer.append(line);
				}
			}
		}
		httpPost.abort();
		Log.d("uploadErrorLog", "uploadErrorLog == " + strBuffer.toString());
		return strBuffer.toString();
	}

	/**
	 * Receives upload3's two calls, both with the same size value: type 0 after the body is
	 * written and type 1 after the response status is read, with no per-chunk progress.
	 */
	public interface OnUpLoadPro {
		public void OnPro(int type, int pro);
	}

	public static void main(String[] args) throws Exception {
	}

	/**
	 * Used on failure paths, where an exception from close must not replace the result already
	 * chosen; a null stream is ignored.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (Exception e) {
		}
	}
}
