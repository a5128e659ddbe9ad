/*
 * Static helpers for the app: image conversion between streams, bytes, bitmaps, drawables and
 * Base64, text files kept in a txt_file folder, JSON request bodies for list screens, date parsing
 * and comparison against server-adjusted time, device identifiers, and assorted checks. The list
 * builders that take a Context start from AddBasicInfo, so each body carries the token and uid
 * held in DgApplication.userinfo, and then add a "condition" array built from the caller's filter
 * maps. Time comparisons measure against GetServerTimeByCalendar, which shifts the local clock by
 * DgApplication.ServerTimePos. The date parsers fall back to the current time when text does not
 * match their pattern. The only mutable static state is SendItmList, which GetRandomInt uses so
 * that no value is returned twice in a process.
 */
package com.brivefen.dgmobile.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.data.ListSearch_DetailInfo;
import com.brivefen.dgmobile.data.TimeInfo;
import com.brivefen.dgmobile.utils.FileUtil;
import com.brivefen.dgmobile.vo.UserVo;
import com.tencent.open.utils.Global;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;
import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class Common {
	/**
	 * Every value GetRandomInt has returned so far; created lazily on its first call and never
	 * cleared here, so it grows by one entry per call.
	 */
	private static List<Integer> SendItmList;
	private static final String DATE_YMDHMS = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE_YMD = "yyyy-MM-dd";
	private static final String DATE_YMDHM = "yyyy-MM-dd HH:mm";//年月日时分
	/**
	 * 把输入流转换为bitmap 
	 * @param is
	 * @return
	 */
	public static Bitmap decodeStream(InputStream is){
		// inDensity 160 is the baseline density, so the decoder treats the source as mdpi when
		// scaling; ARGB_8888 keeps full colour and alpha.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDensity = 160;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
	    return bitmap;
	}
	/**
	 * 把字节数组转换为bitmap 
	 * @param buffer
	 * @return
	 */
	public static Bitmap decodeStream(byte[] buffer){
 	    // No null or empty check here, unlike Bytes2Bitmap; a null buffer fails on buffer.length.
 	    Bitmap bitmap  =  BitmapFactory.decodeByteArray(buffer,0,buffer.length);
 	    return bitmap;
	}
	/**
	 * 将bitmap转换成byte[]
	 */
	public static byte[] Bitmap2Bytes (Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect for this format.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] imageBytes  = baos.toByteArray();
		try
		{
			baos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return imageBytes; 
	} 
	/**
	 * 将bitmap转换成byte[]
	 */
	public static byte[] Bitmap2Bytes (Bitmap bm, Bitmap.CompressFormat p) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The quality of 100 matters only for lossy formats such as JPEG, which ImagetoByteArray
		// passes in.
		bm.compress(p, 100, baos);
		byte[] imageBytes  = baos.toByteArray();
		try
		{
			baos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return imageBytes; 
	}	
	
	/**
	 * 将byte[]转换为bitmap
	 * @param bytes
	 * @return
	 */
	public static Bitmap Bytes2Bitmap(byte[] bytes) {
		// Null or empty input returns null without calling the decoder; Bytes2Drawable then wraps
		// that null result as it is.
		if (bytes == null || bytes.length==0) return null;
		return  BitmapFactory.decodeByteArray(bytes,0,bytes.length);
	}
	/**
	 * 将bitmap转换为drawable
	 * @param context
	 * @param bitmap
	 * @return
	 */
	public static Drawable bitmap2Drawable(Context context, Bitmap bitmap) {
		BitmapDrawable bd  = new BitmapDrawable(context.getResources(), bitmap);
		return bd;
	}
	/**
	 * 将byte[]转换为drawable
	 * @param context
	 * @param bytes
	 * @return
	 */
	public static Drawable Bytes2Drawable(Context context, byte[] bytes) {
		return bitmap2Drawable(context, Bytes2Bitmap(bytes));
	}
	/**
	 * 将view转换为Bitmap对象
	 * @param v
	 * @return
	 */
	public static Bitmap getBitmapFromView(View v) {
        // Measuring with UNSPECIFIED on both axes lets the view take its natural size, and the
        // layout at the origin gives it those bounds before the drawing cache is built; without
        // measure and layout, a view that was never attached would have zero size.
        v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),  
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)); 
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight()); 
        v.buildDrawingCache(); 
        // The returned bitmap is the view's own drawing cache, not a separate copy made here.
        return v.getDrawingCache(); 
	}
	
	/**
	 * 这里用于将imageview转换为base64，之后上传
	 */
	public static String ImagetoByteArray(ImageView imgvBitmap) {
		if (imgvBitmap == null)
			return null;
		// 然后将图片转换为位图，压缩为jpg格式，存入字节数组输出流
		imgvBitmap.buildDrawingCache();
		// The drawing cache is built from the ImageView's current rendering, so the upload holds
		// what is shown on screen, compressed as JPEG through Bitmap2Bytes.
		Bitmap bitmap = imgvBitmap.getDrawingCache();
        byte[] buffer = Bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
        // Base64.DEFAULT inserts line breaks into the output, so the receiver must accept wrapped
        // Base64.
        return Base64.encodeToString(buffer, Base64.DEFAULT);
	}
	
	/**
     * 半角转全角
     * @param input String.
     * @return 全角字符串.
     */
     public static String ToSBC(String input) {
           // Maps half-width characters to their full-width forms: space (32) becomes the
           // ideographic space U+3000 (12288), and each printable ASCII character from 33 to 126
           // is shifted by 65248 into U+FF01–U+FF5E, so 'A' (65) becomes 65313. Every other
           // character is left unchanged.
           char[] c = input.toCharArray();
           for (int i = 0; i< c.length; i++) {
                if (c[i] ==32) {
                      c[i] =(char) 12288;
                      continue;
                }
                 if (c[i]>32 && c[i]<127) c[i] =(char) (c[i] +65248);
           }
           return new String(c);
     }  
	
	/**
	 * Writes the string as UTF-8 into fileName inside the directory chosen by setMkdir, replacing
	 * earlier content; exceptions are printed and swallowed, so callers get no signal of failure.
	 */
	public static void saveFile(Context context, String mJsonResposeString, String fileName) { 
		try { 
			File dir = setMkdir(context);
			File file = new File(dir, fileName);
			// Both branches end with an empty file or no file at all, so the append-mode stream
			// below writes only the new content.
			if (!file.exists()) {
				file.createNewFile();
			} else {
				file.delete();
			}
			FileOutputStream stream = new FileOutputStream(file, true); 
			try {
				OutputStreamWriter out = new OutputStreamWriter(stream, "UTF-8"); 
				out.write(mJsonResposeString);
				out.flush();
				out.close();
			} finally {
				stream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
 
	//读出来 
	public static String getFile(Context context, String fileName) {
		// Reads back what saveFile wrote from the same directory; a missing file gives "", and a
		// read error also leaves the result at "".
		String res = ""; 
		File dir = setMkdir(context);
		File file = new File(dir, fileName);
		if(!file.exists())
			return "";
		
		try {
			FileInputStream stream = new FileInputStream(file);
			int length = stream.available(); 
			byte[] buffer = new byte[length]; 
			stream.read(buffer);
			// Bytes are decoded as UTF-8 to match the encoding used by saveFile.
			res = EncodingUtils.getString(buffer, "UTF-8"); 
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}	
	/**
	 * Picks a txt_file folder on external storage when it is mounted, otherwise under the app's
	 * cache directory, and creates it if needed; saveFile and getFile both resolve their file
	 * here, so they agree only while the mount state stays the same.
	 */
	public static File setMkdir(Context context) {
		String path;
		if (existSDCard()) {
			path = Environment.getExternalStorageDirectory() + File.separator + "txt_file";
			
		}
		else
		{
			path = context.getCacheDir().getAbsolutePath() + File.separator + "txt_file";
			
		}			
		File destDir = new File(path);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		return destDir;
	}
	
	/**
	 * Same read-and-decode as getFile, but takes a full path instead of a name in the txt_file
	 * folder, and it is an instance method.
	 */
	public String readFileSdcard(String fileName) {
		String res = "";
		try {
			FileInputStream stream = new FileInputStream(fileName);
			int length = stream.available();
			byte[] buffer = new byte[length];
			stream.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	public static boolean existSDCard() {
		// Only MEDIA_MOUNTED counts as present; a read-only mount returns false.
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}	
	
	public static String GetSdPath() {
		// The path ends with a separator, so callers append file or folder names directly, as
		// GetSdCachePath and GetDatabaseFileName do.
		return Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"dgmobile"+File.separator;
	}
	public static File GetSdCachePath() {
		// Creates the cache folder on first use and returns it whether or not mkdirs succeeds.
		File ImageFloder = new File(GetSdPath()+"cache"+File.separator);
		if (!ImageFloder.exists()){
			ImageFloder.mkdirs();
		}
		return ImageFloder;
	}	
	
	public static String GetDatabaseFileName() {
		return  GetSdPath() + "organization.db";
	}
	/**
	 * Starts a request body with the current user's token and uid; every Context-taking list
	 * builder in this class calls it first.
	 */
	public static JSONObject AddBasicInfo(Context context) {
		DgApplication app = ((DgApplication) context.getApplicationContext());
		JSONObject jo = new JSONObject();
		jo.put("token", app.userinfo.getToken());
		jo.put("uid", app.userinfo.getUid());
		return jo;
	}
	/**
	 * Builds a list request from filter entries whose "id" names the field. For example, an entry
	 * with id "type" and details with ids "1" and "3" adds "type":["1","3"].
	 */
	public static JSONObject GetListParams( ArrayList<HashMap<String, Object>> _result , String colid ,int page,int count,UserVo userinfo) {
		JSONObject params = new JSONObject();
		params.put("page", page);
		params.put("count", count);
		params.put("columnId", colid);
		if (_result != null){
			if ( _result.size() > 0){
				for (int i=0; i< _result.size(); i++){
					JSONArray ja = null;
					String k = _result.get(i).get("id").toString();
					// These four fields carry a single typed-in value rather than a choice list,
					// so the entry's "value" is sent as a string.
					if ("highArea".equals(k) || "lowArea".equals(k) || "keyWord".equals(k) || "unit".equals(k)){
						params.put(k, _result.get(i).get("value").toString());
						continue;
					}
					// The "org" filter is sent to the server under the name orgId.
					if ("org".equals(k)){
						k = "orgId";
					}
					List<ListSearch_DetailInfo> details = (List<ListSearch_DetailInfo>) _result.get(i).get("detail");
					
					ja =  new JSONArray();
					// An entry whose detail list is null adds nothing to the body.
					if (details != null){
						for (int j=0; j< details.size(); j++){
							String kk = details.get(j).getId();
							ja.put(kk);
						}
						params.put(k, ja);
					}
				}
			}
		}
		// For every column id except "101029", the user's org code list is added when it has at
		// least one entry.
		if (!"101029".equals(colid)) {
			if (userinfo.getOrgCodeList() != null && userinfo.getOrgCodeList().size() >0) {
				params.put("orgCode",userinfo.getOrgCodeList());
			}
		}
		return params;
	}
	
	/**
	 * Copies each caller entry's key and value as strings into "condition", and appends an orgCode
	 * entry holding the user's single organ code only when no caller entry had the key orgCode.
	 */
	public static JSONObject GetListParams_contractcollect( Context context,ArrayList<HashMap<String, Object>> _result ,int page,int count) {
		
		DgApplication app = ((DgApplication) context.getApplicationContext());
		JSONObject params = AddBasicInfo(context);
		params.put("page", page);
		params.put("count", count);
		JSONArray array = new JSONArray();

		boolean b = false;
		if ( _result != null && _result.size() > 0){
			for (int i=0; i< _result.size(); i++){
				
				String key = _result.get(i).get("key").toString();
				String value = _result.get(i).get("value").toString();
				JSONObject jo = new JSONObject();
				// Both branches build the same pair; this branch also records that an orgCode was
				// supplied, which suppresses the default appended below.
				if (key.equals("orgCode")){
					jo.put("key", key);
					jo.put("value", value);
					array.put(jo);
					b = true;					
				}
				else
				{
					jo.put("key", key);
					jo.put("value", value);
					array.put(jo);					
				}
			}
		}
		if (b == false){
			JSONObject jo = new JSONObject();
			jo.put("key", "orgCode");
			jo.put("value",  app.userinfo.getOrganCODE());
			array.put(jo);				
		}
		params.put("condition", array); 
		return params;
	}
	
	/**
	 * Like GetListParams_contractcollect, but orgCode is sent as an array and the defaults
	 * isSubOrg "y" and orgCode (the user's full org code list) are appended after the caller's
	 * entries when missing.
	 */
	public static JSONObject GetListParams_countrycontract( Context context,ArrayList<HashMap<String, Object>> _result ,int page,int count) {
		
		DgApplication app = ((DgApplication) context.getApplicationContext());
		JSONObject params = AddBasicInfo(context);
		params.put("page", page);
		params.put("count", count);
		JSONArray array = new JSONArray();

		boolean b = false;
		boolean c = false;
		if ( _result != null && _result.size() > 0){
			
			for (int i=0; i< _result.size(); i++){
				
				String key = _result.get(i).get("key").toString();
				String value = _result.get(i).get("value").toString();
				JSONObject jo = new JSONObject();
				if (key.equals("orgCode")){
					
					// Splits a comma-joined org code string and drops empty pieces, so "A,,B"
					// gives ["A","B"]; a value of "," gives no pieces and falls back to the user's
					// organ code.
					String[] StrOrgcode=value.split(",");
					
					JSONArray jArray = new JSONArray();
						
						for (int m = 0; m < StrOrgcode.length; m++) {
							if (!TextUtils.isEmpty(StrOrgcode[m])) {
								jArray.put(StrOrgcode[m]);
							}
						}
					
					if (jArray.length() < 1 ) {
						jArray.put(app.userinfo.getOrganCODE());
					}
					
					jo.put("key", key);
					jo.put("value", jArray);
					array.put(jo);
					b = true;					
				}
				else
				{
					jo.put("key", key);
					jo.put("value", value);
					array.put(jo);					
				}
				
				if (key.equals("isSubOrg")) {
					c = true;
				}
				
			}
		}
		
		// The isSubOrg default is appended before the orgCode default, so when both are missing
		// they end up last in that order.
		if (c == false) {
			JSONObject jo = new JSONObject();
			jo.put("key", "isSubOrg");
			jo.put("value",  "y");
			array.put(jo);				
		}

		if (b == false) {
			JSONObject jo = new JSONObject();
			jo.put("key", "orgCode");
			jo.put("value",  app.userinfo.getOrgCodeList());
			array.put(jo);				
		}
		
		params.put("condition", array); 
		return params;
	}
	
	/**
	 * Every caller entry is copied as a string pair; isSubOrg "y" and the user's single organ code
	 * are appended only for keys the caller did not supply.
	 */
	public static JSONObject GetListParams_contract( Context context,ArrayList<HashMap<String, Object>> _result ,int page,int count) {
		
		DgApplication app = ((DgApplication) context.getApplicationContext());
		JSONObject params = AddBasicInfo(context);
		params.put("page", page);
		params.put("count", count);
		JSONArray array = new JSONArray();

		boolean b = false;
		boolean c = false;
		if ( _result != null && _result.size() > 0){
			for (int i=0; i< _result.size(); i++){
				
				String key = _result.get(i).get("key").toString();
				String value = _result.get(i).get("value").toString();
				JSONObject jo = new JSONObject();
				
				jo.put("key", key);
				jo.put("value", value);
				array.put(jo);					
			
				if (key.equals("isSubOrg")) {
					c = true;
				}			
				if (key.equals("orgCode")){
					b = true;	
				}
			}
		}
		
		if (c == false) {
			JSONObject jo = new JSONObject();
			jo.put("key", "isSubOrg");
			jo.put("value",  "y");
			array.put(jo);				
		}
		if (b == false){
			JSONObject jo = new JSONObject();
			jo.put("key", "orgCode");
			jo.put("value",  app.userinfo.getOrganCODE());
			array.put(jo);				
		}
		params.put("condition", array); 
		return params;
	}	

	/**
	 * Copies the caller's key/value pairs into "condition" with no defaults, logging the input and
	 * each pair as it goes.
	 */
	public static JSONObject GetListParamst_assets( Context context,ArrayList<HashMap<String, Object>> _result ,int page,int count) {
		
		JSONObject params = AddBasicInfo(context);
		params.put("page", page);
		params.put("count", count);
		JSONArray array = new JSONArray();
		
		Log.i("【输出】", "_result = "+_result);

		
		if ( _result != null && _result.size() > 0){
			
			Log.i("【输出】", "_result.size() = "+_result.size());
			
			for (int i=0; i< _result.size(); i++){
				
				String key = _result.get(i).get("key").toString();
				String value = _result.get(i).get("value").toString();
				JSONObject jo = new JSONObject();
				
				jo.put("key", key);
				jo.put("value", value);
				array.put(jo);

				Log.i("【输出】", "Common（）_jo = "+jo);
				Log.i("【输出】", "i = "+i);

			}
		}
		
		
		params.put("condition", array);
		
		Log.i("【输出】", "Common（）params = "+params);
		return params;
	}
	
	/**
	 * With no caller entries, the condition holds only orgCode listing every org code of the user;
	 * otherwise each pair is copied and an orgCode value is wrapped as a one-element array, so the
	 * server always receives orgCode as an array.
	 */
	public static JSONObject GetListParamst_countryassets( Context context,ArrayList<HashMap<String, Object>> _result ,int page,int count) {
		
		JSONObject params = AddBasicInfo(context);
		params.put("page", page);
		params.put("count", count);
		JSONArray array = new JSONArray();
		
		JSONObject jo = null;
		
		if (_result == null || _result.size() <= 0) {
			jo = new JSONObject();
			DgApplication app = ((DgApplication) context.getApplicationContext());
			JSONArray jo1 = new JSONArray();
			for (String organcode : app.userinfo.getOrgCodeList()) {
				jo1.put(organcode);
			}
			
			jo.put("key", "orgCode");
			jo.put("value", jo1);
			array.put(jo);
		}else {
			
			for (int i=0; i< _result.size(); i++){
				
				String key = _result.get(i).get("key").toString();
				String value = _result.get(i).get("value").toString();
				
				if (key.equals("orgCode")) {
					jo = new JSONObject();
					JSONArray jo1 = new JSONArray();
					
					jo1.put(value);
					jo.put("key", key);
					jo.put("value", jo1);
					array.put(jo);
				}else {
					jo = new JSONObject();
					jo.put("key", key);
					jo.put("value", value);
					array.put(jo);					
				}
				
			}
		}
		
		params.put("condition", array); 
		return params;
	}	
	
	/**
	 * Unlike the contract builders, the user's organ code is added only when the caller sends no
	 * entries at all; any non-empty list is sent as given, with or without an orgCode.
	 */
	public static JSONObject GetListParamst_usermanagementList( Context context,ArrayList<HashMap<String, Object>> _result ,int page,int count) {
		
		
		JSONObject params = AddBasicInfo(context);
		params.put("page", page);
		params.put("count", count);
		JSONArray array = new JSONArray();
		
		
		if ( _result != null && _result.size() > 0){
			for (int i=0; i< _result.size(); i++){
				
				String key = _result.get(i).get("key").toString();
				String value = _result.get(i).get("value").toString();
				JSONObject jo = new JSONObject();
				jo.put("key", key);
				jo.put("value", value);
				array.put(jo);
				
			}
		}else{
			DgApplication app = ((DgApplication) context.getApplicationContext());
			
			JSONObject jo = new JSONObject();
			jo.put("key", "orgCode");
			jo.put("value",  app.userinfo.getOrganCODE());
			array.put(jo);
			
		}
		
		
		params.put("condition", array); 
		return params;
	}
	
	
	/**
	 * Each condition carries a third field, "link", read from the entry; an entry without "link"
	 * fails on toString.
	 */
	public static JSONObject GetListParamst_Approval( Context context,ArrayList<HashMap<String, Object>> _result ,int page,int count) {
		
		
		JSONObject params = AddBasicInfo(context);
		params.put("page", page);
		params.put("count", count);
		JSONArray array = new JSONArray();
		
		
		if ( _result != null && _result.size() > 0){
			for (int i=0; i< _result.size(); i++){
				
				String key = _result.get(i).get("key").toString();
				String value = _result.get(i).get("value").toString();
				String link = _result.get(i).get("link").toString();
				
				JSONObject jo = new JSONObject();
				jo.put("key", key);
				jo.put("value", value);
				jo.put("link", link);
				array.put(jo);
				
			}
		}
		
		
		params.put("condition", array); 
		return params;
	}
	
	/**
	 * Same conditions as GetListParamst_Approval but without page and count, for a request that is
	 * not paged.
	 */
	public static JSONObject GetListParamst_Approval2( Context context,ArrayList<HashMap<String, Object>> _result ) {
		
		JSONObject params = AddBasicInfo(context);
		JSONArray array = new JSONArray();
		
		if ( _result != null && _result.size() > 0){
			for (int i=0; i< _result.size(); i++){
				
				String key = _result.get(i).get("key").toString();
				String value = _result.get(i).get("value").toString();
				String link = _result.get(i).get("link").toString();
				
				JSONObject jo = new JSONObject();
				jo.put("key", key);
				jo.put("value", value);
				jo.put("link", link);
				array.put(jo);
				
			}
		}
		
		
		params.put("condition", array); 
		return params;
	}	
	
	/**
	 * Fits a column label into a width band set by the screen width in pixels, trimming long
	 * labels and padding short ones with spaces so labels line up.
	 */
	public static String DoTextViewLenght(Activity activity,String _nameofcolumn, TextView _colname){
		//获取自己手机屏幕大小的属性
		DisplayMetrics dm = new DisplayMetrics();

		//获取到宽度
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		//screenwidth为手机屏幕可用显示宽度px值
		
		//名称是否超出可显示宽度
		boolean overcolumn = false;
		
		//计算内容的名称字段的长度width
		Rect _rectcolumn=new Rect();
		
		
		TextPaint _colnamepaint2=_colname.getPaint();
		
		_colnamepaint2.getTextBounds(_nameofcolumn, 0, _nameofcolumn.length(), _rectcolumn);
		int widthcolumn=_rectcolumn.width();
		
		
		// Upper bound example for a 1080 px screen: 1080/4=270, 270*5=1350, 1350/3=450, 450*2=900,
		// so characters are removed from the end until the measured text is at most 900 px wide.
		// Integer division happens step by step in this order.
		while (widthcolumn > (screenWidth/4)*5/3*2 ) {
			//过长时逐字截短
			_nameofcolumn=_nameofcolumn.substring(0, _nameofcolumn.length()-1);
			overcolumn = true;
			
			_colnamepaint2.getTextBounds(_nameofcolumn, 0, _nameofcolumn.length(), _rectcolumn);
			widthcolumn=_rectcolumn.width();
			
		}
		// Remembers where the real text ends so that only padding added below is turned into
		// spaces, and any 金 inside the label itself stays.
		int _padstart = _nameofcolumn.length();
		// Lower bound for 1080 px: 270*4/3*2 = 720, so placeholder characters are appended until
		// the width passes 720 px; a wide glyph is measured so that the later two-space
		// replacement gives similar room. A trimmed label can still be padded here if it fell to
		// 720 px or less.
		while (widthcolumn <= (screenWidth/4)*4/3*2 ) {
			//过短时用占位字补齐，之后替换为空格
			_nameofcolumn=_nameofcolumn+"金";
			_colnamepaint2.getTextBounds(_nameofcolumn, 0, _nameofcolumn.length(), _rectcolumn);
			widthcolumn=_rectcolumn.width();
		}
		// Each placeholder after the real text becomes two spaces; a trimmed label then gets "..."
		// and an untrimmed one a single trailing space.
		_nameofcolumn=_nameofcolumn.substring(0, _padstart)+_nameofcolumn.substring(_padstart).replace("金", "  ");
		if (overcolumn) {
			_nameofcolumn=_nameofcolumn+"...";
		}else{
			_nameofcolumn=_nameofcolumn+" ";
		}
		return _nameofcolumn;
	}
	
	public static String date2Str(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_YMDHMS, Locale
				.getDefault());
		return sdf.format(date);
	}
	public static Calendar Str2CalendarDay(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_YMD, Locale
				.getDefault());
		// The date starts as now, so text that fails to parse yields a calendar set to the current
		// local time rather than an error.
		Date date = new Date();
		try {
			date = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}
	
	public static Calendar Str2CalendarDay_yyyymmddhhmm(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_YMDHM, Locale
				.getDefault());
		Date date = new Date();
		try {
			date = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}
	
	public static Calendar Str2Calendar_yyyymmddhhmmss(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_YMDHMS, Locale
				.getDefault());
		Date date = new Date();
		try {
			date = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	/**
	 * Reformats yyyy-MM-dd HH:mm:ss text as yyyy-MM-dd; unparsable input returns today's date.
	 */
	public static String ChangeDate(String st) {

		Date date = new Date();
		SimpleDateFormat sdf1 = new SimpleDateFormat(DATE_YMDHMS, Locale
				.getDefault());
		try {
			date = sdf1.parse(st);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat sdf2 = new SimpleDateFormat(DATE_YMD,Locale.getDefault());
		return sdf2.format(date);
	}
	/**
	 * Reformats yyyy-MM-dd HH:mm:ss text as yyyy/MM/dd; unparsable input returns today's date.
	 */
	public static String ChangeDate1(String st) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_YMDHMS, Locale
				.getDefault());
		Date date = new Date();
		try {
			date = sdf.parse(st);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd",Locale.getDefault());
		return sdf2.format(date);
	}
	/**
	 * Reformats yyyy-MM-dd text as yyyy/MM/dd; unparsable input returns today's date.
	 */
	public static String ChangeDate2(String st) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_YMD, Locale
				.getDefault());
		Date date = new Date();
		try {
			date = sdf.parse(st);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd",Locale.getDefault());
		return sdf2.format(date);
	}
	
	/**
	 * Splits the absolute gap between the given yyyy-MM-dd HH:mm:ss time and server time into
	 * days, hours, minutes and seconds; the sign is dropped, so past and future times give the
	 * same result.
	 */
	public static TimeInfo ExchangeTime(String strtime)
	{
		Calendar s1 = Str2Calendar_yyyymmddhhmmss(strtime);		
		long ms1 = s1.getTimeInMillis();
		
		long ms2 = Common.GetServerTimeByCalendar();
		
		long diff = 0;
		
		if (ms1 > ms2) {
			diff = ms1 - ms2;
		} else {
			diff = ms2 - ms1;
		}
		// Each unit subtracts the larger units already counted. For example, a gap of 90061000 ms
		// gives 1 day, then 25-24 = 1 hour, then 1501-1440-60 = 1 minute, then 1 second.
		long day = diff / (24 * 60 * 60 * 1000);
		long hour = (diff / (60 * 60 * 1000) - day * 24);
		long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
		long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
		TimeInfo ti = new TimeInfo();
		ti.setMday(day);
		ti.setMhour(hour);
		ti.setMmin(min);
		ti.setMsecond(s);
		return ti;
	}
	
	/**
	 * True only when RealTime is strictly later than InputTime; equal times give false, and either
	 * string failing to parse is treated as now.
	 */
	public static boolean CompareTime_yyyymmddhhmm(String RealTime,String InputTime)
	{
	
		boolean result = false;
		
		Calendar realtime = Str2CalendarDay_yyyymmddhhmm(RealTime);		
		long ms1 = realtime.getTimeInMillis();
		
		Calendar inputtime = Str2CalendarDay_yyyymmddhhmm(InputTime);
		long ms2 = inputtime.getTimeInMillis();
		
		if (ms1 > ms2) {
			result = true;
		}
		
		return result;
	}
	
	public static boolean CompareTime_yyyymmddhhmmss(String RealTime,String InputTime)
	{
	
		boolean result = false;
		
		Calendar realtime = Str2Calendar_yyyymmddhhmmss(RealTime);		
		long ms1 = realtime.getTimeInMillis();
		
		Calendar inputtime = Str2Calendar_yyyymmddhhmmss(InputTime);
		long ms2 = inputtime.getTimeInMillis();
		
		if (ms1 > ms2) {
			result = true;
		}
		
		return result;
	}	
	
	/**
	 * True only when server time is strictly later than the given time.
	 */
	public static boolean CompareTime_yyyymmddhhmmss(String InputTime)
	{
		Calendar inputtime = Str2Calendar_yyyymmddhhmmss(InputTime);
		long ms1 = GetServerTimeByCalendar();
		long ms2 = inputtime.getTimeInMillis();
		
		if (ms1 > ms2) {
			return true;
		} else {
			return false;
		}
	}	

	public static long CompareTimeDay_yyyymmddhhmmss(String InputTime)
	{
		// Str2CalendarDay reads only the leading yyyy-MM-dd; SimpleDateFormat.parse(String)
		// ignores trailing text, so any time part is dropped and midnight of that day is compared.
		Calendar inputtime = Str2CalendarDay(InputTime);
		
		long ms1 = GetServerTimeByCalendar();
		long ms2 = inputtime.getTimeInMillis();
		
		long diff = 0;
		
		if (ms1 > ms2) {
			diff = ms1 - ms2;
		} else {
			diff = ms2 - ms1;
		}		
	
		// Whole days of the absolute gap, rounded down: a gap of 36 hours gives 1.
		long day = diff / (24 * 60 * 60 * 1000);
		return day;
	}	

	/**
	 * Same computation as CompareTimeDay_yyyymmddhhmmss, for text that is already yyyy-MM-dd.
	 */
	public static long CompareTimeDay(String InputTime)
	{
		Calendar inputtime = Str2CalendarDay(InputTime);
		
		long ms1 = GetServerTimeByCalendar();
		long ms2 = inputtime.getTimeInMillis();
		long diff = 0;
		
		if (ms1 > ms2) {
			diff = ms1 - ms2;
		} else {
			diff = ms2 - ms1;
		}		
		
		long day = diff / (24 * 60 * 60 * 1000);
		return day;
	}	
	
	//查：日期一与日期二的顺序，如果日期一晚于日期二，返回true，否则返回false
	public static boolean isDateOneBigger(String str1, String str2) {
		// Equal dates leave the result false, as does a parse failure of either string.
		boolean isBigger = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date dt1 = null;
		Date dt2 = null;
		try {
			dt1 = sdf.parse(str1);
			dt2 = sdf.parse(str2);
		} catch (ParseException e) {
			e.printStackTrace();
			return isBigger;
		}
		if (dt1.getTime() > dt2.getTime()) {
			isBigger = true;
		} else if (dt1.getTime() < dt2.getTime()) {
			isBigger = false;
		}
		return isBigger;
	}
	
	
	/**
	 * Local clock minus DgApplication.ServerTimePos; both methods compute the same value, one via
	 * System and one via Calendar.
	 */
	public static long GetServerTime(){
		return System.currentTimeMillis() - DgApplication.ServerTimePos;
	}
	public static long GetServerTimeByCalendar(){
		return  Calendar.getInstance().getTimeInMillis() - DgApplication.ServerTimePos;
	}
	/**
	 * Returns the first charset, trying GB2312, ISO-8859-1, UTF-8 and GBK in that order, in which
	 * the string survives an encode and decode round trip unchanged. Plain ASCII such as "abc"
	 * therefore reports GB2312, and "" means none of them matched.
	 */
	public static String getEncoding(String str) {      
	       String encode = "GB2312";      
	      try {      
	           if (str.equals(new String(str.getBytes(encode), encode))) {      
	              return encode;      
	           }      
	      } catch (Exception exception) {      
	      }      
	       encode = "ISO-8859-1";      
	      try {      
	           if (str.equals(new String(str.getBytes(encode), encode))) {      
	              return encode;      
	           }      
	      } catch (Exception exception1) {      
	      }      
	       encode = "UTF-8";      
	      try {      
	           if (str.equals(new String(str.getBytes(encode), encode))) {      
	              return encode;      
	           }      
	      } catch (Exception exception2) {      
	      }      
	       encode = "GBK";      
	      try {      
	           if (str.equals(new String(str.getBytes(encode), encode))) {      
	              return encode;      
	           }      
	      } catch (Exception exception3) {      
	      }      
	      return "";      
	} 
	
	/**
	 * True only when a process named exactly like the package has IMPORTANCE_FOREGROUND; other
	 * processes of the app with different names are not counted.
	 */
	public static boolean isAppOnForeground(Context context) {
	    // Returns a list of application processes that are running on the
	    // device
	     
	    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    String packageName = context.getPackageName();

	    List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	    if (appProcesses == null)
	        return false;

	    boolean isOnTop = false;
	    for (RunningAppProcessInfo appProcess : appProcesses) {
	        // The name of the process that this object is associated with.
	        if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	            isOnTop = true;
	            break;
	        }
	    }

	    return isOnTop;
	}
	
	public static boolean isTopActivy(String cmdName, Context context)
    {
		String cmpNameTemp = null; 
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(Integer.MAX_VALUE); 
        
        if (null != runningTaskInfos) 
        { 
        	// ComponentName.toString() gives the form ComponentInfo{package/class}, so cmdName
        	// must be passed in that exact form to match.
        	cmpNameTemp = (runningTaskInfos.get(0).topActivity).toString(); 
        } 
        
        if (null == cmpNameTemp){
        	return false; 
        }
        
        return cmpNameTemp.equals(cmdName);
    }
	
	/**
	 * Returns the class name of the top activity in the first task reported by getRunningTasks.
	 */
	public static String getRunningActivityName(Context context) {
		String runningActivity = null;
		ActivityManager activityManager =  (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		runningActivity = runningTaskInfos.get(0).topActivity.getClassName();
		
		return runningActivity;
	}
	
	/**
	 * Builds an identifier from IMEI, SIM serial and ANDROID_ID, which needs READ_PHONE_STATE; a
	 * null value turns into the text "null" through string concatenation, so it still contributes
	 * a fixed hash.
	 */
	public static String getDeviceIDOld(Context context ) {
		 TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
         //<uses-permission android:name="android.permission.READ_PHONE_STATE" /> 

		 //IMEI（International Mobile Equipment Identity，国际移动设备身份码）是区别移动设备的唯一标识。
		 //ANDROID_ID是设备第一次启动时产生和存储的。
         
         String m_szImei=""+tm.getDeviceId();
 		Log.i("【输出】", "m_szImei = "+m_szImei);
 		
         String m_szSerial=""+tm.getSimSerialNumber();
 		Log.i("【输出】", "m_szSerial = "+m_szSerial);
         
         String m_szAndroidID="" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); //设备的 Android ID是设备第一次启动 Android 系统是生成一个唯一的识别码
 		Log.i("【输出】", "m_szAndroidID = "+m_szAndroidID);
 		Log.i("【输出】", "m_szAndroidID.hashCode() = "+m_szAndroidID.hashCode());
         
 		Log.i("【输出】", "m_szImei.hashCode() << 32 = "+(m_szImei.hashCode()<<32));
         
 		Log.i("【输出】", "(long) m_szImei.hashCode() << 32) | m_szSerial.hashCode() = "+((long)(m_szImei.hashCode()<<32)|m_szSerial.hashCode()   ));

         // ANDROID_ID's hash fills the high 64 bits; the IMEI hash shifted up by 32 bits is
         // combined by OR with the SIM serial hash to fill the low 64 bits.
         UUID deviceUuid= new UUID(m_szAndroidID.hashCode(), ((long)m_szImei.hashCode()<<32)|m_szSerial.hashCode());       // 为每一套硬件配置确定唯一一个 UUID
         
         
 		Log.i("【输出】", "deviceUuid.toString() = "+deviceUuid.toString());
         
         String TmpDeviceID= deviceUuid.toString().toUpperCase(Locale.ENGLISH);
         
 		Log.i("【输出】", "TmpDeviceID = "+TmpDeviceID);

		// The "AND" prefix and upper-case UUID text give the same shape as getDeviceID's result.
		return "AND" + TmpDeviceID;

	}	

	//由Build信息拼装设备标识，这些字段无需权限即可读取
	public static String getDeviceID(Context context ) {
		//以"35"开头，依次拼接各Build字段长度的个位数
		String m_szBuildInfo = "35" + Build.BOARD.length()%10 + Build.BRAND.length()%10 + Build.CPU_ABI.length()%10
				+ Build.DEVICE.length()%10 + Build.DISPLAY.length()%10 + Build.HOST.length()%10
				+ Build.ID.length()%10 + Build.MANUFACTURER.length()%10 + Build.MODEL.length()%10
				+ Build.PRODUCT.length()%10 + Build.TAGS.length()%10 + Build.TYPE.length()%10
				+ Build.USER.length()%10;
		// The 15-character Build string is "35" followed by the last digit of each of 13 Build
		// field lengths, for example '2' for a 12-character BOARD; its hash becomes the UUID's
		// high bits and the serial's hash its low bits.
		String m_szSERIAL = Build.SERIAL;

		// Both int hash codes are widened to long with their sign, so a negative hash fills the
		// upper 32 bits with ones.
		UUID deviceUuid = new UUID(m_szBuildInfo.hashCode(), m_szSERIAL.hashCode());
		
		Log.i("【输出】", "deviceUuid.toString() = "+deviceUuid.toString());
		
		String TmpDeviceID= deviceUuid.toString().toUpperCase(Locale.ENGLISH);
		
		Log.i("【输出】", "TmpDeviceID = "+TmpDeviceID);
		
		return "AND" + TmpDeviceID;
	}

	/**
	 * True when the package manager finds the package; a NameNotFoundException or a null argument
	 * gives false.
	 */
	private boolean hasPackage(Context context, String packageName) {
		boolean isInstalled = false;
		if (context != null && packageName != null) {
			try {
				context.getPackageManager().getPackageInfo(packageName, 256);
				isInstalled = true;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return isInstalled;
	}

	public static String getToken(Context context) {
		// nameUUIDFromBytes makes an MD5-based UUID from the device ID bytes, so the same device
		// always yields the same token; the fromString/toString round trip returns the same text.
		return UUID.fromString(UUID.nameUUIDFromBytes(getDeviceID(context).getBytes()).toString()).toString();
	}

	/**
	 * Returns the MD5 digest of the UTF-8 bytes as 32 lower-case hex characters.
	 */
	public static String MD5Str(String str) {
		char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
		MessageDigest md = null;
		byte[] btInput;
		try {
			btInput = str.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			btInput = null;
		}
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		md.update(btInput);
		byte[] md5 = md.digest();
		int j = md5.length;
		char result[] = new char[j * 2];
		int k = 0;
		for (int i = 0; i < j; i++) {
			byte b = md5[i];
			// The byte is sign-extended to int, so >>> 4 followed by & 0xf is what isolates the
			// high nibble; for 0xAB (-85) this gives 'a' and then 'b'.
			result[k++] = hexDigits[b >>> 4 & 0xf];
			result[k++] = hexDigits[b & 0xf];
		}
		return new String(result);
	}

	//判断是否设置了http代理
	private boolean isWifiProxy(Context context) {
		// From Ice Cream Sandwich onward the proxy is read from the http.proxyHost and
		// http.proxyPort system properties, with port -1 when none is set; older versions use
		// android.net.Proxy. A proxy counts as set only with a non-empty host and a port other
		// than -1.
		final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
		String proxyAddress;
		int proxyPort;
		if (IS_ICS_OR_LATER) {
			proxyAddress = System.getProperty("http.proxyHost");
			String portStr = System.getProperty("http.proxyPort");
			proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
		} else {
			proxyAddress = Proxy.getHost(context);
			proxyPort = Proxy.getPort(context);
		}
		return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
	}	
	
	public void openAppDetail(final Context context) {
		// Shows a dialog asking the user to grant storage permission; the positive button opens
		// this app's system details screen and the negative button just dismisses.
		AlertDialog dialog = new AlertDialog.Builder(context).setMessage("获取缓存图片需要访问设备上的 “照片” 、”媒体内容” 和 ”文件” " +
				"，请到 “应用信息 -> 权限” 中授予！").setPositiveButton("去手动授权",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.setData(Uri.parse("package:" + Global.getPackageName()));
						// FLAG_ACTIVITY_NEW_TASK is required when the Context is not an Activity;
						// NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the
						// back stack and the recents list.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", null).show();
	}
	/**
	 * Converts by the screen density and truncates: 16 dp at density 3.0 gives 48 px, and 15 dp at
	 * density 1.5 gives 22 px, not 23.
	 */
	public static int dp2px(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
				.getDisplayMetrics());
	}

	/**
	 * serviceName must be the fully qualified class name, since it is compared with
	 * ComponentName.getClassName().
	 */
	public static boolean isServiceRunning(Context context, String serviceName) {
		ActivityManager myManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningServiceInfo> runningService = myManager
				.getRunningServices(Integer.MAX_VALUE);
		if (runningService.size() <= 0) return false;
		for (int i = 0; i < runningService.size(); i++) {
			if (runningService.get(i).service.getClassName().equals(serviceName))
				return true;
		}
		return false;
	}

	/**
	 * Only text that parses as a JSON object counts; a JSON array or a bare value gives false.
	 */
	public static boolean isJson(String content) {
		try {
			JSONObject jsonStr = new JSONObject(content);
		} catch (JSONException e) {
			return false;
		}
		return true;
	}
	/**
	 * String.matches must match the whole input, not a part of it; null or empty input is false
	 * before the pattern is used.
	 */
	public static boolean isRegular(String regular, String input) {
		if (TextUtils.isEmpty(input)) return false;
		else return input.matches(regular);
	}
	//生成随机串，至少包含两个数字
	public static String createRandom(boolean numberFlag, int length){
		// length must be 2 or more for the loop to finish, because a whole new string is drawn
		// each round until it holds at least two digits; with numberFlag true every character is a
		// digit, so the first round always passes.
		final String retStr = "";
		final String strTable = numberFlag ? "1234567890" : "1234567890abcdefghijkmnpqrstuvwxyz";
		int leng = strTable.length();
		int count = 0;
		String ret =  "";
		do {
			ret = retStr;
			count = 0;
			for (int i = 0; i < length; i++) {
				double dblR = Math.random() * leng;
				// Math.random() is below 1, so the floor is at most leng-1 and always a valid
				// index into the table.
				int intR = (int) Math.floor(dblR);
				char c = strTable.charAt(intR);
				if (('0' <= c) && (c <= '9')) {
					count++;
				}
				ret += strTable.charAt(intR);
			}
		} while (count < 2);
		return ret;
	}

	/**
	 * Copies organization.db from the app's assets only when the local org folder already exists
	 * and has no such file yet; an existing database is never overwritten. Streams are closed in
	 * finally blocks even if the copy throws.
	 */
	public static void copyDataBase(Context context) throws IOException {
		/*判断本地组织目录是否存在*/
		if(FileUtil.isExist(FileUtil.GetSdLocalOrgPath())){
		} else  return;
		/*数据库文件不存在时从assets复制*/
		if(new File(FileUtil.GetSdLocalOrgPath(),"organization.db").exists()){
		} else {
			InputStream dbFile = context.getAssets().open("organization.db");
			try {
				OutputStream localOrg = new FileOutputStream(
						new File(FileUtil.GetSdLocalOrgPath(), "organization.db"));
				try {
					int len;
					byte[] buffer = new byte[1024];
					while ((len = dbFile.read(buffer)) > 0) {
						localOrg.write(buffer, 0, len);
					}
					localOrg.flush();
				} finally {
					localOrg.close();
				}
			} finally {
				dbFile.close();
			}
		}
	}
	/**
	 * Returns a fixed version string and logs it; the Context is not used.
	 */
	public static String getVersionName(Context context) throws Exception {
		Log.i("【输出】", "BuildConfig.VERSION_NAME = 1.38");
		return "1.38";
	}
	/**
	 * Returns a fixed version code and logs it; the Context is not used.
	 */
	public static int getVersionCode(Context context){
		Log.i("【输出】", "BuildConfig.VERSION_CODE = 132");
		return 132;
	}

    /**
     * Returns a positive int not returned before in this process. The first pick is 1 or 2; each
     * time the pick is already in SendItmList, the range grows by one and a new pick is drawn. For
     * example, with [1] stored, a repeat 1 widens the range to 1..3, and a 2 drawn next is stored
     * and returned.
     */
    public static int GetRandomInt(){
        int s = (int)(Math.random()*2)+1;
        if (Common.SendItmList == null){
            Common.SendItmList = new ArrayList<Integer>();
            Common.SendItmList.add(s);
            return s;
        }
        int j = 2;
        boolean ishave = true;
        while (ishave)
        {
           ishave = false;
            for (int i = 0; i < Common.SendItmList.size(); i++)
            {
                // Integer from the list is unboxed against the int, so values are compared by
                // number, not by object identity.
                if (Common.SendItmList.get(i) == s)
                {
                   ishave = true;
                   break;
                }
           }
            if (ishave){
                j++;
                s = (int)(Math.random() * j) + 1;
            }
        }
        Common.SendItmList.add(s);
        return s;
    }

	/**
	 * Matches a known extension anywhere in the path, not only at the end, and checks groups in
	 * order, so "report.docx" gives "doc" and "pdf_scan.jpg" gives "pdf"; "0" means no group
	 * matched. Only all-lower and all-upper spellings are checked.
	 */
	public static String GetFileTypeFromUrl(String path) {
		String picexp = "0";
		if (path.contains("doc") || path.contains("docx")
				|| path.contains("DOC") || path.contains("DOCX")) {
			picexp = "doc";
		} else if (path.contains("xls") || path.contains("xlsx")
				|| path.contains("XLS") || path.contains("XLSX")) {
			picexp = "xls";
		} else if (path.contains("rar") || path.contains("RAR")
				|| path.contains("zip") || path.contains("ZIP")) {
			picexp = "rar";
		} else if (path.contains("pdf") || path.contains("PDF")) {
			picexp = "pdf";
		} else if (path.contains("ppt") || path.contains("PPT")
				|| path.contains("pptx") || path.contains("pps")
				|| path.contains("PPS") || path.contains("PPTX")) {
			picexp = "ppt";
		} else if (path.contains("txt") || path.contains("TXT")) {
			picexp = "txt";
		} else if (path.contains("jpg") || path.contains("jpeg")
				|| path.contains("png") || path.contains("bmp")
				|| path.contains("JPG") || path.contains("JPEG")
				|| path.contains("PNG") || path.contains("BMP")) {
			picexp = "jpg";
		}
		return picexp;
	}
	public static String HttpsToHttp(String url){
        if("https".equals(url.substring(0,5))) {
            return  "http" + url.substring(5,url.length());
        }else {
			return url;
		}
    }
	/**
	 * Joins elements' string forms with the separator and drops the one extra separator at the
	 * end, so [a, b] with ',' gives "a,b"; an empty list gives "".
	 */
	public static  String listToString(List list,char separator){
		StringBuilder sb = new StringBuilder();
		for(int i = 0;i<list.size();i++){
			sb.append(list.get(i)).append(separator);
		}
		return list.isEmpty()?"":sb.toString().substring(0,sb.toString().length()-1);
	}
}
