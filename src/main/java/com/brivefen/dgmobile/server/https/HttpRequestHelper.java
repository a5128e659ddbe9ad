/*
 * Static entry points for the app's HTTPS calls. A post or get call hands a task to the shared
 * cached thread pool. The task builds a multipart request through execute2, over a client from
 * createClient that presents the bundled client certificate, and passes the body and status to
 * notifyCallback. When the context is an Activity, that method moves delivery onto the UI thread,
 * where handleResponse reads the JSON result code and either picks a callback method, forces a new
 * login on session codes or files an error report. When the service URL is empty, post sends
 * nothing and starts server verification instead.
 */
package com.brivefen.dgmobile.server.https;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.Base64Codec;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.crypto.CryptoUtils;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.UserVo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class HttpRequestHelper {

	private static String boundary = UUID.randomUUID().toString();
	private static String boundaryPrefix = "--";
	private static String crlf = "\r\n";
	private static String multipartContentType = "multipart/form-data";
	/**
	 * Used for every multipart text part, for URL-encoding the encrypted parameters and for
	 * decoding response bodies.
	 */
	public static String charset = "UTF-8";
	/**
	 * Name of the multipart field that carries the JSON parameters, plain or encrypted.
	 */
	private static String paramsName = "params";

	public static int successCode = 200;
	/**
	 * Not an HTTP status: HttpRequestTask replaces a real 200 with this value, so handleResponse
	 * hands the body to onSuccess without checking its JSON code.
	 */
	public static int noCheckCode = 1024;

	/**
	 * 发送POST请求
	 * 
	 * @param context
	 * @param serviceUrl
	 * @param params
	 * @param callback
	 */
	public static void post(Context context, String serviceUrl, JSONObject params, HttpResponseCallback callback) {
		// Uses a 30 second connection timeout and no extra form fields.
		post(context, serviceUrl, params, null, callback, 30);
	}

	/**
	 * 发送POST请求
	 * 
	 * @param context
	 * @param serviceUrl
	 * @param params
	 * @param callback
	 */
	public static void post(Context context, String serviceUrl, JSONObject params, HttpResponseCallback callback,
			int timeout) {
		post(context, serviceUrl, params, null, callback, timeout);
	}

	/**
	 * 发送POST请求
	 * 
	 * @param context
	 * @param serviceUrl
	 * @param params
	 * @param formParams
	 * @param callback
	 */
	public static void post(Context context, String serviceUrl, JSONObject params, Map<String, Object> formParams,
			HttpResponseCallback callback, int timeout) {
		// Empty field and path strings mean execute2 adds no file part.
		post(context, serviceUrl, params, formParams, "", "", callback, timeout);
	}

	/**
	 * 发送POST请求,可上传文件
	 * 
	 * @param context
	 * @param serviceUrl
	 * @param params
	 * @param formParams
	 * @param fileField
	 * @param filePath
	 * @param callback
	 */
	public static void post(Context context, String serviceUrl, JSONObject params, Map<String, Object> formParams,
			String fileField, String filePath, HttpResponseCallback callback, int timeout) {
		// With an empty URL no request is sent. The user is reset to an empty one, and the
		// callback gets onSendOverTime with an empty result because status 0 falls to the last
		// branch. ServerVerifier then requests the settings that ServerConfigCallback copies into
		// AppConfig.
		if (StringUtils.isEmpty(serviceUrl)) {
			DgApplication.getInstance().currentUser = new UserVo();
			DgApplication.networkReady = true;
			handleResponse(context, "", 0, null, callback);
			ServerVerifier.verify(context);
		} else {
			if (AppConfig.debug && params != null) {
				Log.i("post", params.toString());
			}

			// The request runs on a pool thread and the callback is reached later through
			// notifyCallback, so this method returns at once.
			PostRequestTask thread = new PostRequestTask(serviceUrl, context, params, formParams, fileField, filePath,
					timeout, callback);
			ThreadPools.getCachedPool().execute(thread);
		}
	}

	/**
	 * Does nothing without a callback. The cast throws when the context is not an Activity; the
	 * catch then runs handleResponse directly on the current worker thread.
	 */
	static void notifyCallback(Context context, Object result, int statusCode, JSONObject jsonParams,
			HttpResponseCallback callback) {
		if (null != callback) {
			try {
				ResponseDispatchTask thread = new ResponseDispatchTask(context, result, statusCode, jsonParams,
						callback);
				Activity act = (Activity) context;
				act.runOnUiThread(thread);
			} catch (Exception e) {
				handleResponse(context, result, statusCode, jsonParams, callback);
			}
		}
	}

	/**
	 * Status 200 with a JSON body is split by its code field. Code 200 succeeds. Codes 104 and 105
	 * fail, drop the current user and the saved auto-login name and password, close both dialogs
	 * and show a message whose button opens the login screen. Code 101 succeeds but is still
	 * reported. Any other code fails and is reported, including a missing one, since optInt gives
	 * 0. A non-JSON 200 body and noCheckCode succeed as they are, and every other status, such as
	 * 0 after a transport error, fails. Exceptions here or inside the callback are printed and
	 * dropped.
	 */
	static void handleResponse(Context context, Object result, int statusCode, JSONObject jsonParams,
			HttpResponseCallback callback) {
		try {
			if (statusCode == HttpRequestHelper.successCode) {
				if (CommonUtils.isValidJson(result.toString())) {
					DgApplication dgApplication = DgApplication.getInstance();
					JSONObject resultObj = new JSONObject(result.toString());
					if (resultObj.optInt("code") == 200) {
						callback.onSuccess(context, result.toString());
					} else if (resultObj.optInt("code") == 104 || resultObj.optInt("code") == 105) {
						callback.onSendOverTime(context, result.toString());
						dgApplication.currentUser = new UserVo();
						DgApplication.networkReady = true;
						SharedPrefs.putValue(context, "IsAutoLogin", Boolean.valueOf(false));
						SharedPrefs.putValue(context, "LoginUsername", "");
						SharedPrefs.putValue(context, "LoginPassword", "");
						dgApplication.dismissProgressDialog();
						dgApplication.dismissWaitDialog();
						DialogHelper.showMessageDialogWithListener(context, context.getString(R.string.app_loginfail),
								context.getString(R.string.dialog_default_title), new LoginRedirectListener(context));
					} else if (resultObj.optInt("code") == 101) {
						callback.onSuccess(context, result.toString());
						reportError(dgApplication, jsonParams, resultObj);
					} else {
						callback.onSendOverTime(context, result.toString());
						reportError(dgApplication, jsonParams, resultObj);
					}
				} else {
					callback.onSuccess(context, result.toString());
				}
			} else if (statusCode == HttpRequestHelper.noCheckCode) {
				callback.onSuccess(context, result.toString());
			} else {
				callback.onSendOverTime(context, result.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上报错误信息
	 * 
	 * @param dgApplication
	 * @param jsonParams
	 * @param resultObj
	 */
	private static void reportError(DgApplication dgApplication, JSONObject jsonParams, JSONObject resultObj) {
		// Report fields; action and module missing from the request JSON are sent as empty strings
		// by optString.
		Map<String, String> params = new HashMap<String, String>();
		String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
		params.put("OccurTime", currentTime);
		String username = dgApplication.currentUser.getUsername2();
		params.put("UserName", username);
		String clientIp = getLocalIp(dgApplication.getApplicationContext());
		params.put("ClientIP", clientIp);
		String serverIp = AppConfig.sub;
		params.put("ServerIP", serverIp);
		params.put("ErrCode", resultObj.optInt("code") + "");
		params.put("ErrMsg", resultObj.optString("message"));
		params.put("ErrAction", jsonParams.optString("action"));
		params.put("ErrModule", jsonParams.optString("module"));

		// The check value is the MD5 hex of time, client IP, server host and code joined with no
		// separator: time T, IP C, host H and code 500 give the input TCH500. Changing any part or
		// their order changes the digest.
		String checkString = currentTime + clientIp + serverIp + resultObj.optInt("code");
		String md5Code = CommonUtils.md5Hex(checkString);
		params.put("validCode", md5Code);

		// The report goes out on its own pool task, and handleResponse does not wait for it.
		ErrorReportTask thread = new ErrorReportTask(dgApplication, params);
		ThreadPools.getCachedPool().execute(thread);
	}

	/**
	 * 获取本机IP
	 * 
	 * @param context
	 * @return
	 */
	private static String getLocalIp(Context context) {
		// Reads the Wi-Fi interface address only; with no Wi-Fi connection Android reports 0,
		// which formats as 0.0.0.0.
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ip = wifiInfo.getIpAddress();
		// The int holds the address low byte first, so that byte prints first: 0x04030201 gives
		// 1.2.3.4. Locale.US keeps the digits ASCII.
		return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
	}

	/**
	 * 以表单参数发送POST请求,返回200时不检查结果码
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param callback
	 */
	public static void get(Context context, String url, Map<String, Object> params, HttpResponseCallback callback,
			int timeout) {
		// Without a callback no request is sent at all.
		if (null != callback) {
			HttpRequestTask thread = new HttpRequestTask(url, context, params, timeout, callback);
			ThreadPools.getCachedPool().execute(thread);
		}
	}

	/**
	 * Builds the multipart body and executes it. The caller owns post and must read and then abort
	 * it. Each call makes a new client with its own connection manager, so no connection is shared
	 * between calls.
	 */
	public static HttpResponse execute2(Context context, HttpPost post, String serviceUrl, JSONObject params,
			Map<String, Object> formParams, String fileField, String filePath, int timeout) throws Exception {
		HttpClient client = null;
		client = createClient(context, timeout);
		MultipartEntity reqEntity = new MultipartEntity();
		if (params != null) {
			// For the encrypted URL, the JSON is RSA-encrypted with the current user's public key,
			// and encodeParam prefixes the user's token to its Base64 form and URL-encodes the
			// whole. Other URLs get the JSON text as it is.
			if( AppConfig.rmisAppRsaUrl.equals(serviceUrl) ){
				byte[] encryptByt = CryptoUtils.encrypt(
						CryptoUtils.loadPublicKey(DgApplication.getInstance().currentUser.getPublicKey()),
						params.toString().getBytes());
				byte[] allEncryptBytes = encodeParam(DgApplication.getInstance().currentUser.getToken(), encryptByt)
						.getBytes();
				reqEntity.addPart(HttpRequestHelper.paramsName,
						new StringBody(new String(allEncryptBytes), Charset.forName(charset)));
			}else{
				reqEntity.addPart(HttpRequestHelper.paramsName,
						new StringBody(params.toString(), Charset.forName(charset)));
			}
		}
		if (formParams != null && formParams.size() > 0) {
			for (Iterator iter = formParams.entrySet().iterator(); iter.hasNext();) {
				Entry entry = (Entry) iter.next();
				String entryKey = (String) entry.getKey();
				Object entryValue = entry.getValue();
				try {
					String entryValueString = "";
					// Collections become a JSON array and maps a JSON object; anything else uses
					// String.valueOf, so a null value is sent as the text null.
					if (entryValue instanceof Collection) {
						entryValueString = new JSONArray((Collection) entryValue).toString();
					} else if (entryValue instanceof Map) {
						entryValueString = new JSONObject((Map) entryValue).toString();
					} else {
						entryValueString = String.valueOf(entryValue);
					}
					reqEntity.addPart(entryKey, new StringBody(entryValueString.toString(), Charset.forName(charset)));
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
			}
		}
		// The file part is added only when both names are set and the file exists; otherwise it is
		// left out silently.
		if (!StringUtils.isEmpty(fileField) && !StringUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file != null && file.exists()) {
				reqEntity.addPart(fileField, new FileBody(file));
			}
		}
		post.setEntity(reqEntity);
		HttpResponse resp = client.execute(post);
		return resp;
	}

	/**
	 * Returns the token plus the Base64 text, URL-encoded: token ab with Base64 x+y= gives
	 * abx%2By%3D. Java always supports UTF-8, so the empty-string fallback does not occur.
	 */
	private static String encodeParam(String appKey, byte[] filteredBytess) {
		String reTurnString = "";
		try {
			String encodeContent = Base64Codec.encode(filteredBytess);
			String allData = appKey + encodeContent;
			reTurnString = URLEncoder.encode(allData, HttpRequestHelper.charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return reTurnString;
	}

	public static HttpClient createClient(Context context, int timeout) throws IOException, KeyManagementException,
			KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
		HttpClient client = new DefaultHttpClient();
		// The connection timeout is given in seconds and stored in milliseconds, so 30 becomes
		// 30000. The read timeout stays at 30 seconds whatever is passed.
		client.getParams().setParameter("http.connection.timeout", timeout * 1000);
		client.getParams().setParameter("http.socket.timeout", 30 * 1000);
		// The HTTPS scheme presents the bundled client certificate and trusts the bundled server
		// store. Ports 443 and 80 apply only when a URL names no port.
		SSLSocketFactory socketFactory = SslSocketFactoryProvider.createSslFactory(context);
		Scheme httpScheme = new Scheme("http", PlainSocketFactory.getSocketFactory(), 80);
		Scheme httpsScheme = new Scheme("https", socketFactory, 443);
		client.getConnectionManager().getSchemeRegistry().register(httpScheme);
		client.getConnectionManager().getSchemeRegistry().register(httpsScheme);
		return client;
	}
}
