/*
 * Sends form data to app servers on ThreadPoolUtil worker threads and hands each reply to an
 * HttpResponseCallback, usually on the UI thread. Most requests go through the post overloads,
 * which fill in defaults and reach the nine-argument post; that method builds a multipart body in
 * getHttpResponse, decrypts RSA-encoded replies for the RSA endpoint, and passes the text through
 * doOnUIThread to doesCallback. doesCallback sorts replies by HTTP status and by the JSON "code"
 * field: login-expired codes clear the saved login and open LoginActivity, and other error codes
 * are reported through uploadError. If the first attempt throws before any response arrives, post
 * retries once through post_CA, and postSM retries through postSM_CA; these use getHttpResponse_CA
 * and getHttpClient_CA. postRSA is separate: it writes a multipart body by hand over
 * HttpsURLConnection. Login state is shared through DgApplication.userinfo,
 * DgApplication.ISREFRESH and the BaseInfo flags.
 */
package com.brivefen.dgmobile.server.https;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.LoginActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.common.Base64;
import com.brivefen.dgmobile.common.BaseInfo;
import com.brivefen.dgmobile.common.Common;
import com.brivefen.dgmobile.common.ThreadPoolUtil;
import com.brivefen.dgmobile.rsa.RSAEncrypt;
import com.brivefen.dgmobile.ui.DgAlert;
import com.brivefen.dgmobile.utils.SharedPreferencesUtil;
import com.brivefen.dgmobile.utils.StringUtil;
import com.brivefen.dgmobile.vo.UserVo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.cookie.SetCookie;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicExpiresHandler;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class HttpSslHelper {

    /**
     * Generated once when the class loads, so every postRSA body in this process uses the same
     * separator. The Content-Type header and each part marker must use this same value.
     */
    private static String BOUNDARY = UUID.randomUUID().toString();
    private static String PREFIX = "--";
    private static String LINEND = "\r\n";
    private static String MULTIPART_FROM_DATA = "multipart/form-data";
    /**
     * Used to encode multipart string parts and to decode response entities and decrypted replies.
     */
    public static String CHARSET ="UTF-8";
    /**
     * Form field name that carries the JSON request, either plain or RSA-encrypted, in
     * getHttpResponse and getHttpResponse_CA.
     */
    private static String PARAMS="params";
    /**
     * doesCallback compares the status it receives with these two values.
     */
    public static int HTTP_200=200;
    /**
     * Not a real HTTP status. postSM and postSM_CA pass it in place of 200 so that doesCallback
     * hands the raw body to onSuccess without reading its JSON code.
     */
    public static int HTTP_1024=1024;
    /**
     * Runs one blocking HTTPS POST on a pool thread. The callback gets onSuccess only for a 200
     * reply; every other outcome ends in onSendOverTime with an empty string, sent from the worker
     * thread rather than the UI thread.
     */
    public static void postRSA(final Context context,final Map<String,Object> param, final HttpResponseCallback callback, int conOvertimeSec){
        // Seconds to milliseconds, used for both the connect and read timeouts; for example, 30
        // gives 30000.
        final int timeoutMillis = conOvertimeSec * 1000;
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpsURLConnection connection = null;
                // Set only after a 200 body has been read. The finally block uses it to report
                // every other outcome, including non-200 statuses and any exception, as
                // onSendOverTime.
                boolean handled = false;
                try{
                    URL url = new URL("https://verify.example:8843/verify");
                    HttpsURLConnection.setDefaultSSLSocketFactory(TwoWaysAuthenticationSSLSocketFactory.getSSLSocketFactory(context));
                    // Proxy.NO_PROXY makes this connection go straight to the host and ignore any
                    // system proxy.
                    connection = (HttpsURLConnection) url.openConnection(Proxy.NO_PROXY);
                    connection.setConnectTimeout(timeoutMillis);
                    connection.setReadTimeout(timeoutMillis);
                    connection.setSSLSocketFactory(TwoWaysAuthenticationSSLSocketFactory.getSSLSocketFactory(context));
                    //允许输入输出流
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    //使用POST方法
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("connection", "keep-alive");
                    connection.setRequestProperty("Charsert", "UTF-8");
                    connection.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);
                    StringBuilder sb = new StringBuilder();
                    //按Map集合的数据构建表单格式
                    for(Map.Entry<String,Object> entry:param.entrySet()){
                        sb.append(PREFIX);
                        sb.append(BOUNDARY);
                        sb.append(LINEND);
                        sb.append("Content-Disposition: form-data; name=\""+entry.getKey()+"\""+LINEND);
                        sb.append("Content-Type: text/plain; charset="+CHARSET+LINEND);
                        sb.append("Content-Transfer-Encoding: 8bit"+LINEND);
                        sb.append(LINEND);
                        sb.append(entry.getValue().toString());
                        sb.append(LINEND);
                    }
                    // The closing delimiter adds "--" after the boundary, which marks the end of
                    // the multipart body.
                    sb.append(PREFIX + BOUNDARY + PREFIX).append("\r\n");
                    byte[] end_data = (sb.toString()).getBytes(CHARSET);
                    // The whole body is written and the stream is closed before getResponseCode,
                    // which completes the request and waits for the status.
                    connection.getOutputStream().write(end_data);
                    connection.getOutputStream().flush();
                    connection.getOutputStream().close();
                    // Only 200 is read. Any other status leaves handled false, and the finally
                    // block then reports it.
                    if(connection.getResponseCode()==200){
                        InputStream in = connection.getInputStream();
                        String sba = HttpSslHelper.inputStream2String(in);
                        in.close();
                        handled = true;
                        callback.onSuccess(context,sba.toString());
                    }

                }catch (ClientProtocolException e){
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, so the connection is released even after an exception.
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (!handled && callback != null) {
                        callback.onSendOverTime(context, "");
                    }
                }
            }
        });
    }

    /**
     * 网络请求，连接超时为SO_TIMEOUT秒
     *
     * @param context   上下文
     * @param Murl      请求地址
     * @param jsonObject     JsonObject 接口所需参数
     * @param callback  回调函数
     */
    public static void post(final Context context, final String Murl, final JSONObject jsonObject, final HttpResponseCallback callback) {
        // Uses SO_TIMEOUT (30 seconds), no extra form fields, no file, and UnUseIndex, so no index
        // is added to the reply JSON.
        post(context, Murl, jsonObject, null, callback, SO_TIMEOUT,UnUseIndex);
    }

    /**
     * 网络请求
     *
     * @param context     上下文
     * @param Murl        请求地址
     * @param jsonObject       JsonObject 接口所需参数
     * @param callback    回调函数
     * @param conOvertimeSec   连接超时 单位秒
     */
    public static void post(final Context context, final String Murl, final JSONObject jsonObject, final HttpResponseCallback callback, int conOvertimeSec) {
        post(context, Murl, jsonObject, null, callback, conOvertimeSec,UnUseIndex);
    }

    /**
     * Passes empty fileKey and filePath, so getHttpResponse adds no file part.
     */
    public static void post(final Context context, final String Murl, final JSONObject jsonObject,final Map<String, Object> requestParams, final HttpResponseCallback callback, int conOvertimeSec, final int index) {
        post(context, Murl, jsonObject,requestParams, "", "", callback, conOvertimeSec,index);
    }

    public static void post(final Context context, final String Murl,final JSONObject jsonObject, final Map<String, Object> requestParams, final HttpResponseCallback callback, int conOvertimeSec) {
        // Same as the overload above, but with UnUseIndex, so the reply JSON is passed on
        // unchanged.
        post(context, Murl, jsonObject, requestParams, "", "", callback, conOvertimeSec,UnUseIndex);
    }


    /**
     * Main request path. A blank URL is treated as a lost session: the stored user is reset, and
     * the callback is called at once on the caller's thread with status 0. doesCallback turns that
     * into onSendOverTime with an empty string.
     */
    public static void post(final Context context, final String Murl, final JSONObject jsonObject, final Map<String, Object> requestParams,
                            final String fileKey, final String filePath, final HttpResponseCallback callback, final int conOvertimeSec, final int index) {
        if (StringUtil.isBlank(Murl)) {
            DgApplication application = DgApplication.getInstance();
            application.userinfo = new UserVo();
            DgApplication.ISREFRESH = true;
            doesCallback(context, "", 0, null, callback, null,index);
            ConnectUtil.Connect(context, true, 0, null);
            return;
        }
        if(BaseInfo.ISLOG && jsonObject!=null){
            Log.i("post",jsonObject.toString());
        }
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse mHttpResponse = null;
                try {
                    String sUrl=Murl;
                    // When the RSA endpoint is requested with IS9443 set, the request goes to
                    // URL_RMIS_APP instead. Because getHttpResponse checks the rewritten URL, that
                    // body is sent unencrypted.
                    if(BaseInfo.URL_RMIS_APP_RSA.equals(Murl) && BaseInfo.IS9443){
                        sUrl=BaseInfo.URL_RMIS_APP;
                    }
                    HttpPost httpPost = new HttpPost(sUrl);
                    mHttpResponse = getHttpResponse(context, httpPost, sUrl,jsonObject, requestParams, fileKey, filePath, conOvertimeSec);
                    int stateCode = mHttpResponse.getStatusLine().getStatusCode();
                    String result = EntityUtils.toString(mHttpResponse.getEntity(), CHARSET);
                    // A reply from the RSA endpoint is decrypted only when it is not already JSON.
                    // It is Base64-decoded, RSA-decrypted with the user's public key and read as
                    // UTF-8. A JSON reply from that endpoint is passed on as it is.
                    if(BaseInfo.URL_RMIS_APP_RSA.equals(sUrl) && !Common.isJson(result) && !BaseInfo.IS9443) {
                        byte[] resultData = Base64.decode(result);
                        byte[] resultDecode = RSAEncrypt.decrypt(RSAEncrypt.loadPublicKeyByStr(DgApplication.getInstance().userinfo.getPublicKey()), resultData);
                        String resultDecodeStr = new String(resultDecode,CHARSET);
                        result = resultDecodeStr;
                    }
                    // Aborting after the entity has been fully read releases the client's
                    // connection; it does not affect the result already read.
                    httpPost.abort();
                    // Posts the text and status to the UI thread and reuses the request JSON so
                    // that doesCallback can build error reports.
                    doOnUIThread(context, result, stateCode,jsonObject, callback, null,index);
                } catch (Exception e) {
                    // Retries once with post_CA only when no response arrived and the failure was
                    // not a socket timeout. A failure after a response arrived, for example while
                    // reading or decrypting, goes straight to the callback with status 0, which
                    // becomes onSendOverTime.
                    if (mHttpResponse == null && !(e instanceof SocketTimeoutException)) {
                        post_CA(context, Murl,jsonObject, requestParams, fileKey, filePath, callback, conOvertimeSec,index);
                    } else {
                        doOnUIThread(context, "", 0,jsonObject, callback, null,index);
                    }
                }
            }
        });
    }


    /**
     * Same steps as post, but it builds its client with getHttpClient_CA and has no further
     * fallback: any exception reaches the callback with status 0.
     */
    public static void post_CA(final Context context, final String Murl,final  JSONObject jsonObject, final Map<String, Object> requestParams,
                            final String fileKey, final String filePath, final HttpResponseCallback callback, final int conOvertimeSec, final int index){
        if (StringUtil.isBlank(Murl)) {
            DgApplication application = DgApplication.getInstance();
            application.userinfo = new UserVo();
            DgApplication.ISREFRESH = true;
            doesCallback(context, "", 0, null, callback, null,index);
            ConnectUtil.Connect(context, true, 0, null);
            return;
        }
        if(BaseInfo.ISLOG && jsonObject!=null){
            Log.i("post",jsonObject.toString());
        }
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String sUrl=Murl;
                    if(BaseInfo.URL_RMIS_APP_RSA.equals(Murl) && BaseInfo.IS9443){
                        sUrl=BaseInfo.URL_RMIS_APP;
                    }
                    HttpPost httpPost = new HttpPost(sUrl);
                    HttpResponse mHttpResponse = getHttpResponse_CA(context, httpPost, sUrl,jsonObject, requestParams, fileKey, filePath, conOvertimeSec);
                    int stateCode = mHttpResponse.getStatusLine().getStatusCode();
                    String result = EntityUtils.toString(mHttpResponse.getEntity(), CHARSET);
                    if(BaseInfo.URL_RMIS_APP_RSA.equals(sUrl) && !Common.isJson(result) && !BaseInfo.IS9443) {
                        byte[] resultData = Base64.decode(result);
                        byte[] resultDecode = RSAEncrypt.decrypt(RSAEncrypt.loadPublicKeyByStr(DgApplication.getInstance().userinfo.getPublicKey()), resultData);
                        String resultDecodeStr = new String(resultDecode,CHARSET);
                        result = resultDecodeStr;
                    }
                    httpPost.abort();
                    doOnUIThread(context, result, stateCode,jsonObject, callback, null,index);
                } catch (Exception e) {
                    doOnUIThread(context, "", 0,jsonObject, callback, null,index);
                }
            }
        });

    }
    /**
     * A null callback means the reply is dropped. If context is not an Activity, the cast throws,
     * and doesCallback then runs on the calling worker thread.
     */
    private static void doOnUIThread(final Context context, final Object result, final int stateCode, final JSONObject requestJson, final HttpResponseCallback callback, final Map<String,Object> type,final int index) {
        if (callback == null) {
            return;
        }
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doesCallback(context, result, stateCode,requestJson, callback, type,index);
                }
            });
        } catch (Exception e) {
            doesCallback(context, result, stateCode,requestJson, callback, type,index);
        }

    }

    /**
     * 请求回调处理
     */
    private static void doesCallback(final Context context, Object result, int stateCode, JSONObject child,final HttpResponseCallback callback, Map<String, Object> type,final  int index) {
        // With status 200 and a JSON body, "code" 200 calls onSuccess; 104 or 105 ends the
        // session; 101 calls onSuccess and reports the error; any other code, including a missing
        // one read as 0, calls onSendOverTime and reports it. A non-JSON 200 body goes to
        // onSuccess. HTTP_1024 always goes to onSuccess, and any other status goes to
        // onSendOverTime.
        try {
            if (stateCode == HTTP_200) {
                if (Common.isJson(result.toString())) {
                    DgApplication application = DgApplication.getInstance();
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // Echoes the caller's index into the reply as "HttpSslHelper_index", so one
                    // callback can tell apart several requests; -1 leaves the reply unchanged.
                    if(index!=UnUseIndex)
                        jsonObject.put("HttpSslHelper_index",index);
                    if (jsonObject.optInt("code") == CODE_200) {
                        callback.onSuccess(context, jsonObject.toString());
                        return;
                    } else if (jsonObject.optInt("code") == CODE_104 || jsonObject.optInt("code") == CODE_105) {
                        // 登录失效：清除登录信息并跳转登录页
                        callback.onSendOverTime(context, jsonObject.toString());
                        // Resetting userinfo drops the public key and token that later RSA
                        // requests need, until the user logs in again.
                        application.userinfo = new UserVo();
                        DgApplication.ISREFRESH = true;
                        // Clearing these saved values keeps the next launch from logging in
                        // automatically with the expired credentials.
                        SharedPreferencesUtil.save(context, "IsAutoLogin", false);
                        SharedPreferencesUtil.save(context, "LoginUsername", "");
                        SharedPreferencesUtil.save(context, "LoginPassword", "");
                        application.InvisibleConnectProDialog();
                        application.InvisibleDataProDialog();
                        // When the dialog is confirmed, LoginActivity opens with is_offline set,
                        // CLEAR_TOP and request code 10086. The current activity is finished
                        // unless its class name is MainActivity.
                        DgAlert.showAlert(context, context.getString(R.string.app_loginfail), context.getString(R.string.dialog_default_title), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("is_offline", true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ((Activity) context).startActivityForResult(intent, 10086);
                                if (!context.getClass().getName().equals("com.brivefen.dgmobile.MainActivity")) {
                                    ((Activity) context).finish();
                                }
                            }
                        });
                        // Returns before uploadError, so expired-login codes are never reported.
                        return;
                    } else if (jsonObject.optInt("code") == CODE_101) {
                        callback.onSuccess(context, jsonObject.toString());
                    } else {
                        callback.onSendOverTime(context, jsonObject.toString());
                    }
                    // Reached only for codes other than 200, 104 and 105. For example, a code 101
                    // reply is both delivered as success and reported.
                    uploadError(application, child, jsonObject);
                } else {
                    // Every call in this class passes null for type, so replies from here always
                    // take the onSuccess branch.
                    if (null != type && type.size() > 0) {
                        callback.onSuccessIncludeType(context, result, type);
                    } else {
                        callback.onSuccess(context, result.toString());
                    }
                }
            }else if (stateCode == HTTP_1024){
                callback.onSuccess(context, result.toString());
            } else {
                callback.onSendOverTime(context, result.toString());
            }
        } catch (Exception e) {
            // Any failure while parsing or dispatching, such as malformed JSON, becomes
            // onSendOverTime with the raw result.
            callback.onSendOverTime(context, result.toString());
            e.printStackTrace();
        }

    }

    /**
     * A BrowserCompatSpec variant whose "expires" handler accepts an empty value and stores a null
     * expiry date instead of passing it to the standard date parsing.
     */
    static class LenientCookieSpec extends BrowserCompatSpec {
        public LenientCookieSpec() {
            // We call super, and then "hack" in our own cookie attribute handler
            registerAttribHandler("expires", new BasicExpiresHandler(DATE_PATTERNS) {
                public void parse(SetCookie cookie, String value) throws MalformedCookieException {
                    if (TextUtils.isEmpty(value)) {
                        cookie.setExpiryDate(null);
                    } else {
                        super.parse(cookie, value);
                    }
                }
            });
        }
    }
    /**
     * Builds a report of a failed server code and posts it to URL_ERROR_REPORTED in the
     * background. The report is sent with a null callback, so doOnUIThread drops its reply, and a
     * failing report never starts another report.
     */
    private static void uploadError(final DgApplication application, JSONObject requestJson, JSONObject responseJson) {

        final Map<String, Object> errorParam = new HashMap<>();
        // A new formatter is built on each call, and the same time string is used in both
        // OccurTime and validCode.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        errorParam.put("OccurTime", time);
        errorParam.put("UserName", application.userinfo.getUsername2());
        String clientIP = getClientIpAddress(application.getApplicationContext());
        errorParam.put("ClientIP", clientIP);
        String serverIP = BaseInfo.RMIS_IP;
        errorParam.put("ServerIP", serverIP);
        errorParam.put("ErrCode", responseJson.optInt("code") + "");
        errorParam.put("ErrMsg", responseJson.optString("message"));
        errorParam.put("ErrAction", requestJson == null ? "" : requestJson.optString("action"));
        errorParam.put("ErrModule", requestJson == null ? "" : requestJson.optString("module"));
        // The MD5 input joins the time, client IP, server IP and code with no separators; for
        // example, code 500 adds "500" at the end, the same text as ErrCode.
        errorParam.put("validCode", Common.MD5Str(time + clientIP + serverIP + responseJson.optInt("code")));
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // post already schedules its own pool task, so this outer task only hands the
                    // report off.
                    HttpSslHelper.post(application.getApplicationContext(), BaseInfo.URL_ERROR_REPORTED, null,errorParam, null, SO_TIMEOUT,UnUseIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private static String getClientIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAsInt = wifiInfo.getIpAddress();
        String ipAddress = String.format(Locale.US, "%d.%d.%d.%d", ipAsInt & 0xff, (ipAsInt >> 8) & 0xff,
                (ipAsInt >> 16) & 0xff, (ipAsInt >> 24) & 0xff);
        return ipAddress;
    }


    /**
     * A null callback means nothing is sent at all. A 200 status is passed on as HTTP_1024, so the
     * body reaches onSuccess raw, whatever its JSON code. Unlike post, every exception, timeouts
     * included, leads to one retry through postSM_CA.
     */
    public static void postSM(final Context context,final String url,
                              final Map<String, Object> requestParams, final HttpResponseCallback callback,
                              final int conOvertimeSec) {
        if (callback == null) {
            return;
        }
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpPost httpPost = new HttpPost(url);
                    HttpResponse mHttpResponse = getHttpResponse(context, httpPost, url, null,
                            requestParams, "", "", conOvertimeSec);
                    int stateCode = mHttpResponse.getStatusLine()
                            .getStatusCode();
                    String result = EntityUtils.toString(
                            mHttpResponse.getEntity(), CHARSET);
                    httpPost.abort();
                    // 成功时以HTTP_1024回调，跳过返回码的JSON处理
                    doOnUIThread(context, result, stateCode==HTTP_200?HTTP_1024:stateCode,null,
                            callback,null,UnUseIndex);
                } catch (Exception e) {
                    postSM_CA(context,url,requestParams,callback,conOvertimeSec);
                }
            }
        });
    }

    /**
     * Last attempt for postSM. Any exception sends a fixed error message with status 0, which
     * doesCallback turns into onSendOverTime.
     */
    public static void postSM_CA(final Context context,final String url,
                              final Map<String, Object> requestParams, final HttpResponseCallback callback,
                              final int conOvertimeSec) {
        if (callback == null) {
            return;
        }
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpPost httpPost = new HttpPost(url);
                    HttpResponse mHttpResponse = getHttpResponse_CA(context, httpPost, url, null,
                            requestParams, "", "", conOvertimeSec);
                    int stateCode = mHttpResponse.getStatusLine()
                            .getStatusCode();
                    String result = EntityUtils.toString(
                            mHttpResponse.getEntity(), CHARSET);
                    httpPost.abort();
                    doOnUIThread(context, result, stateCode==HTTP_200?HTTP_1024:stateCode,null,
                            callback,null,UnUseIndex);
                } catch (Exception e) {
                    doOnUIThread(context, "访问请求发生异常！", 0,null,
                            callback,null,UnUseIndex);
                }
            }
        });
    }

    /**
     * Builds and executes one multipart POST, blocking until the response arrives. The caller must
     * read the entity and then abort or release the HttpPost. Exceptions from building the client,
     * encrypting or executing are thrown to the caller.
     */
    public static HttpResponse getHttpResponse(Context context, HttpPost httpPost,String url, JSONObject jsonObject,
                                               Map<String, Object> requestParams, String fileKey, String filePath,
                                               int conOvertimeSec) throws Exception {
        HttpClient httpClient = getHttpClient(context, conOvertimeSec);
        // Debug-only: writes every JVM system property to the log.
        if(BaseInfo.ISLOG){
            for(String groupKey : System.getProperties().stringPropertyNames()){
                String property = System.getProperties().getProperty(groupKey);
                Log.e(groupKey, property);
            }
        }
        // Clearing these properties removes any proxy set through them for the whole process, not
        // just for this request. getHttpResponse_CA does not do this.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        Log.i("【清除系统代理】","【清除系统代理】");
        MultipartEntity multipartEntity = new MultipartEntity();
        if (null != jsonObject) {
            // For the RSA endpoint, the JSON bytes in the platform default charset are encrypted
            // with the user's public key. ApplyData then prefixes the user's token and URL-encodes
            // the result. This needs userinfo to hold both a public key and a token.
            if(BaseInfo.URL_RMIS_APP_RSA.equals(url)){
                byte[] encodedData = RSAEncrypt.encrypt(RSAEncrypt.loadPublicKeyByStr(DgApplication.getInstance().userinfo.getPublicKey()), jsonObject.toString().getBytes());
                byte[] encodedDataApplyData =ApplyData(DgApplication.getInstance().userinfo.getToken(),encodedData).getBytes();
                multipartEntity.addPart(PARAMS, new StringBody(new String(encodedDataApplyData), Charset.forName(CHARSET)));
            }else {
                multipartEntity.addPart(PARAMS, new StringBody(jsonObject.toString(), Charset.forName(CHARSET)));
            }

        }
        // Collections become JSON array text, maps become JSON object text, and anything else
        // becomes String.valueOf, so null becomes "null". An entry whose conversion throws is
        // logged and left out while the rest are still sent.
        if (null != requestParams && requestParams.size() > 0) {
            for (Map.Entry<String, Object> request : requestParams.entrySet()) {
                String key = request.getKey();
                Object value = request.getValue();
                try {
                    if (value instanceof Collection) {
                        value = new JSONArray((Collection) value).toString();
                    } else if (value instanceof Map) {
                        value = new JSONObject((Map) value).toString();
                    } else {
                        value = String.valueOf(value);
                    }
                    multipartEntity.addPart(key, new StringBody(value.toString(),Charset.forName(CHARSET)));
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
        // 检查是否有文件上传
        if (!StringUtil.isBlank(fileKey) && !StringUtil.isBlank(filePath)) {
            File mFile = new File(filePath);
            if (mFile.exists()) {
                multipartEntity.addPart(fileKey, new FileBody(mFile));
            }
        }
        httpPost.setEntity(multipartEntity);
        HttpResponse mHttpResponse = httpClient.execute(httpPost);

        return mHttpResponse;
    }

    /**
     * Builds the same multipart body as getHttpResponse, but with the client from getHttpClient_CA
     * and without logging properties or clearing proxy settings.
     */
    public static HttpResponse getHttpResponse_CA(Context context, HttpPost httpPost,String url, JSONObject jsonObject,
                                               Map<String, Object> requestParams, String fileKey, String filePath,
                                               int conOvertimeSec) throws Exception {
        HttpClient httpClient = getHttpClient_CA(context, conOvertimeSec);
        MultipartEntity multipartEntity = new MultipartEntity();
        if (null != jsonObject) {
            if(BaseInfo.URL_RMIS_APP_RSA.equals(url)){
                byte[] encodedData = RSAEncrypt.encrypt(RSAEncrypt.loadPublicKeyByStr(DgApplication.getInstance().userinfo.getPublicKey()), jsonObject.toString().getBytes());
                byte[] encodedDataApplyData =ApplyData(DgApplication.getInstance().userinfo.getToken(),encodedData).getBytes();
                multipartEntity.addPart(PARAMS, new StringBody(new String(encodedDataApplyData), Charset.forName(CHARSET)));
            }else {
                multipartEntity.addPart(PARAMS, new StringBody(jsonObject.toString(), Charset.forName(CHARSET)));
            }

        }
        if (null != requestParams && requestParams.size() > 0) {
            for (Map.Entry<String, Object> request : requestParams.entrySet()) {
                String key = request.getKey();
                Object value = request.getValue();
                try {
                    if (value instanceof Collection) {
                        value = new JSONArray((Collection) value).toString();
                    } else if (value instanceof Map) {
                        value = new JSONObject((Map) value).toString();
                    } else {
                        value = String.valueOf(value);
                    }
                    multipartEntity.addPart(key, new StringBody(value.toString(),Charset.forName(CHARSET)));
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
        // 检查是否有文件上传
        if (!StringUtil.isBlank(fileKey) && !StringUtil.isBlank(filePath)) {
            File mFile = new File(filePath);
            if (mFile.exists()) {
                multipartEntity.addPart(fileKey, new FileBody(mFile));
            }
        }
        httpPost.setEntity(multipartEntity);
        HttpResponse mHttpResponse = httpClient.execute(httpPost);
        return mHttpResponse;
    }
    /**
     * Returns URL-encoded UTF-8 text of the token followed by the Base64 ciphertext. If encoding
     * fails, it returns an empty string.
     */
    private static String ApplyData(String token,byte[] resultRSA){
        try {
            return URLEncoder.encode(token+ Base64.encode(resultRSA),CHARSET);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Creates a new client on each call, with connect and read timeouts both set to conOvertimeSec
     * seconds. The HTTPS scheme uses an SSLSocketFactoryEx with strict hostname checking. Port 80
     * and port 443 are the defaults for URLs that give no port.
     */
    public static HttpClient getHttpClient(Context context, int conOvertimeSec)
            throws Exception {

        HttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParams = httpClient.getParams();

        int timeoutConnection = conOvertimeSec * 1000;
        httpParams.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
                timeoutConnection);

        int timeoutSocket = conOvertimeSec * 1000;
        httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
                timeoutSocket);

        KeyStore ksTrust = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty keystore for SSLSocketFactoryEx.
        ksTrust.load(null, null);

        SSLSocketFactory sf = new SSLSocketFactoryEx(ksTrust);
        sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

        // Register for port 80 (HTTP) and port 443 (HTTPS)

        Scheme http = new Scheme(HTTP, PlainSocketFactory.getSocketFactory(),
                HTTP_PORT);
        Scheme https = new Scheme(HTTPS, sf, HTTPS_PORT);

        httpClient.getConnectionManager().getSchemeRegistry().register(http);
        httpClient.getConnectionManager().getSchemeRegistry().register(https);
        return httpClient;
    }

    /**
     * Built the same way as getHttpClient: a new client with both timeouts from conOvertimeSec and
     * the same scheme registrations.
     */
    public static HttpClient getHttpClient_CA(Context context, int conOvertimeSec)
            throws Exception {

        HttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParams = httpClient.getParams();

        int timeoutConnection = conOvertimeSec * 1000;
        httpParams.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
                timeoutConnection);

        int timeoutSocket = conOvertimeSec * 1000;
        httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
                timeoutSocket);

        KeyStore ksTrust = KeyStore.getInstance(KeyStore.getDefaultType());
        ksTrust.load(null, null);

        SSLSocketFactory sf = new SSLSocketFactoryEx(ksTrust);
        sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

        // Register for port 80 (HTTP) and port 443 (HTTPS)

        Scheme http = new Scheme(HTTP, PlainSocketFactory.getSocketFactory(),
                HTTP_PORT);
        Scheme https = new Scheme(HTTPS, sf, HTTPS_PORT);

        httpClient.getConnectionManager().getSchemeRegistry().register(http);
        httpClient.getConnectionManager().getSchemeRegistry().register(https);
        return httpClient;
    }


    /**
     * Reads one byte at a time until end of stream and decodes the bytes with the platform default
     * charset. The caller closes the stream.
     */
    public static String inputStream2String(InputStream in) throws IOException {
        final ByteArrayOutputStream mArrayOutputStream = new ByteArrayOutputStream();
        int i = -1;
        while ((i = in.read()) != -1) {
            mArrayOutputStream.write(i);
        }
        return mArrayOutputStream.toString();
    }

    private static final String CODE = "code";
    private static final int CUP = 1000;
    /**
     * Values of the reply's JSON "code" field that doesCallback checks: success, success that is
     * still reported, and the two login-expired codes.
     */
    private static final int CODE_200 = 200;
    private static final int CODE_101 = 101;
    private static final int CODE_104 = 104;
    private static final int CODE_105 = 105;
    public static final int CONNECTION_TIMEOUT = 30;
    /**
     * Seconds, not milliseconds; the client builders multiply it by 1000.
     */
    public static final int SO_TIMEOUT = 30;
    private static final int HTTP_PORT = 80;
    private static final int HTTPS_PORT =443;
    private static final String HTTP = "http";
    private static final String HTTPS = "https";
    /**
     * Index meaning "none": doesCallback adds no HttpSslHelper_index field when given this value.
     */
    public static final int UnUseIndex= -1;

}
