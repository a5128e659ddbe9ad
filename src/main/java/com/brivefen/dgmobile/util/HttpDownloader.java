/*
 * Downloads files and raw bytes from the server, and uploads files to it, through one shared
 * instance that keeps the Context of the first getInstance call. download sends a plain GET.
 * downloadFile and fetchBytes POST a single "params" value holding uid, token and the resource
 * address, encrypted by DesCipher. uploadFile sends uid and token the same way, plus a file under
 * the "file" field, while postParams posts a map the caller builds. Both file downloads hold the
 * whole body in memory, give up when it is JSON with state 101, and otherwise write it under the
 * given directory, or under SD_PATH when the directory is empty.
 */
package com.brivefen.dgmobile.util;

import android.content.Context;
import android.text.TextUtils;

import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.me.JSONObject;

public class HttpDownloader {
	/**
	 * Created by the first getInstance call and reused by every later call.
	 */
	private static HttpDownloader uploadUtil;
	/**
	 * Set from StorageUtils.getAppRootPath() on construction and used whenever a path argument is empty.
	 */
	private static String SD_PATH="";
	private Context context;
	private HttpDownloader(Context context){
		this.context=context;
		SD_PATH=StorageUtils.getAppRootPath();
	}
	/**
	 * Only the first caller's Context is kept; the Context passed on later calls is ignored.
	 */
	public static HttpDownloader getInstance(Context context) {
		if (uploadUtil == null) {
			uploadUtil = new HttpDownloader(context);
		}
		return uploadUtil;
	}
	
	/**
	 * 下载HTTPS的文件
	 */
	public boolean download(String url,String fileName,String path) {
		
		// Returns false on a 404 or 500 reply, on a JSON body whose state is 101, or on any
		// exception. Any other status code, such as 403, has its body saved as the file and
		// returns true.
		try {
			File file=new File(TextUtils.isEmpty(path)?SD_PATH:path, fileName);
			// Unlike downloadFile, an existing file does not short-circuit. The
			// request is always made.
			if(file.exists()){
				StorageUtils.deleteRecursively(new File(path, fileName));
			}
			
			int timeout=30;
			HttpGet httpget=new HttpGet(url);
			HttpResponse response=HttpRequestHelper.createClient(context, timeout).execute(httpget);
			int statusCode = response.getStatusLine().getStatusCode(); 
			// Only these two codes count as failure here, so a 200, a 302 or a 403 reply all go on
			// to the body checks below.
			if (statusCode == 404 || statusCode == 500) {
				return false;
			}	
			
			BufferedInputStream bis = new BufferedInputStream(response.getEntity().getContent());
			 // 定义存储空间
			byte[] buffer = new byte[20*1024];
			FileOutputStream downloadBuf=null;
			// The whole body is read into memory first, so it can be checked for an error reply
			// before anything is written to disk.
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			byte[] by=new byte[1024];
			int len = 0;
			while ( (len=bis.read(by)) > -1) {
				bos.write(by, 0, len);
			}
			bos.flush();
			
			// 判断返回内容是否为错误信息
			InputStream judgeStream = new ByteArrayInputStream(bos.toByteArray());
			// The body is decoded with the platform default charset. Any exception in this block
			// is swallowed and the body is saved, for example JSON that has no int "state".
			try{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        int i=0;
		        while((i=judgeStream.read(buffer))!=-1){
		            baos.write(buffer,0,i);
		        }			
		        String content=new String(baos.toByteArray());
		        
		        JSONObject obj=null;
		        if(CommonUtils.isValidJson(content)){
		        	obj=new JSONObject(content);
		        	int errorCode=obj.getInt("state");
					if(errorCode==101){
						return false;
					}
		        }
			}catch(Exception e){}
			
			// mkdir creates only the last directory level. If a parent is missing, the
			// FileOutputStream below throws, which returns false.
			new File(TextUtils.isEmpty(path)?SD_PATH:path).mkdir();
			InputStream is = new ByteArrayInputStream(bos.toByteArray());	
			// An existing file of the same name is overwritten.
			downloadBuf = new FileOutputStream(new File(TextUtils.isEmpty(path)?SD_PATH:path, fileName));
			while (true) {
				// 将is的信息读入buffer中
				int read = is.read(buffer);
				// 如果到了文件流的尽头就退出
				if (read == -1) {
					break;
				}
				// 将buffer中的信息写到本地文件里
				downloadBuf.write(buffer, 0, read);
			}
			System.out.println(fileName + "下载完成");
			// 防止资源泄露
			downloadBuf.close();
			bis.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Returns true without sending a request when the target file already exists, so an existing
	 * file is kept as it is. Otherwise the failure rules are the same as in download.
	 */
	public boolean downloadFile(String url,String baseUrl,String token,String uid,String fileName,String path) {
		
		try {
			File file=new File(TextUtils.isEmpty(path)?SD_PATH:path, fileName);
			
			if(file.exists()){
				return true;
			}
			
			Map<String, Object> params = new HashMap<String, Object>();
			JSONObject json=new JSONObject();
			json.put("uid", uid);
			json.put("token", token);
			json.put("url", baseUrl);
			
			// uid, token and the resource address travel only inside this DesCipher-encrypted
			// "params" value.
			String encryptedStr=DesCipher.encrypt(json.toString());
			params.put("params", encryptedStr);
			
			int timeout=30;
			String fileFieldName="";	//param加密,只需要传url
			String fileName2="";
			HttpResponse response=null;
			// A failure reaches the outer catch and returns false.
			HttpPost post=new HttpPost(url);
			response= HttpRequestHelper.execute2(context, post, url, null, params, fileFieldName, fileName2,timeout);
			
			int statusCode = response.getStatusLine().getStatusCode(); 
			if (statusCode == 404 || statusCode == 500) {
				return false;
			}	
			
			BufferedInputStream bis = new BufferedInputStream(response.getEntity().getContent());
			 // 定义存储空间
			byte[] buffer = new byte[20*1024];
			FileOutputStream downloadBuf=null;
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			byte[] by=new byte[1024];
			int len = 0;
			while ( (len=bis.read(by)) > -1) {
				bos.write(by, 0, len);
			}
			bos.flush();
			
			// 判断返回内容是否为错误信息
			InputStream judgeStream = new ByteArrayInputStream(bos.toByteArray());
			try{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        int i=0;
		        while((i=judgeStream.read(buffer))!=-1){
		            baos.write(buffer,0,i);
		        }			
		        String content=new String(baos.toByteArray());
		        
		        JSONObject obj=null;
		        if(CommonUtils.isValidJson(content)){
		        	obj=new JSONObject(content);
		        	int errorCode=obj.getInt("state");
					if(errorCode==101){
						// The buffered stream is closed before this early return.
						bis.close();
						return false;
					}
		        }
			}catch(Exception e){}
			
			new File(TextUtils.isEmpty(path)?SD_PATH:path).mkdir();
			InputStream is = new ByteArrayInputStream(bos.toByteArray());	
			downloadBuf = new FileOutputStream(new File(TextUtils.isEmpty(path)?SD_PATH:path, fileName));
			// If writing fails, the partial file is deleted and the exception is rethrown to the
			// outer catch, which returns false. The finally block closes both streams on either
			// path.
			try{
			while (true) {
				// 将is的信息读入buffer中
				int read = is.read(buffer);
				// 如果到了文件流的尽头就退出
				if (read == -1) {
					break;
				}
				// 将buffer中的信息写到本地文件里
				downloadBuf.write(buffer, 0, read);
			}
			System.out.println(fileName + "下载完成");
			// 防止资源泄露
			downloadBuf.close();
			bis.close();
			}catch(Exception e){
				file.delete();
				throw e;
			}finally{
				downloadBuf.close();
				bis.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	
	/**
	 * Returns the whole body, or null on a 404 or 500 reply or on any exception. Unlike the file
	 * downloads, the body is not checked for state 101, so a JSON error reply comes back as its
	 * bytes.
	 */
	public byte[] fetchBytes(String url,String baseUrl,String token,String uid) {
		byte[] bmap=null;
		try {
			
			Map<String, Object> params = new HashMap<String, Object>();
			JSONObject json=new JSONObject();
			json.put("uid", uid);
			json.put("token", token);
			json.put("url", baseUrl);
			
			String encryptedStr=DesCipher.encrypt(json.toString());
			params.put("params", encryptedStr);
            
			int timeout=30;
			String fileFieldName="";	//param加密,只需要传url
			String fileName="";
			HttpResponse response=null;
			
			HttpPost post=new HttpPost(url);
			response= HttpRequestHelper.execute2(context, post, url, null, params, fileFieldName, fileName,timeout);
 			int statusCode = response.getStatusLine().getStatusCode();
			
			if (statusCode == 404 || statusCode == 500) {
				return null;
			}
			
			
			BufferedInputStream bis = new BufferedInputStream( response.getEntity().getContent());
			 // 定义存储空间
			byte[] buffer = new byte[20*1024];
			int len = 0;
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			while ( (len=bis.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			bmap=bos.toByteArray();
			
			bos.close();
			bis.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmap;
	}
	 

	/**
	 * Reports progress to pro as the pairs (0, 3) before the request and (1, 3) after the reply
	 * arrives. Returns the body of a 200 reply as UTF-8 lines joined with their line breaks
	 * dropped. Any other status gives "", and any exception is swallowed and also gives "".
	 */
	public String uploadFile(String url, String filePath,String token,String uid, SingletonHolder.IntPairListener pro) {
		String result = "";
		int state=0;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			JSONObject json=new JSONObject();
			json.put("uid", uid);
			json.put("token", token);
			String encryptedStr=DesCipher.encrypt(json.toString());
			params.put("params", encryptedStr);
			
			if(null!=pro)
				pro.onIntPair(state, 3);
			int timeout=30;
			// Because the file is sent under this key, the server receives it as a part named
			// "file" next to the encrypted params.
			String fileFieldName="file";	//param加密 只有文件需要，因此文件的key值必须有
			String fileName=filePath;
			HttpResponse response=null;
			HttpPost post=new HttpPost(url);
			response= HttpRequestHelper.execute2(context, post, url, null, params, fileFieldName, fileName,timeout);
			
			state=1;
			if(null!=pro)
				pro.onIntPair(state, 3);
			
			StringBuilder resultBuffer = new StringBuilder();
			// For a reply such as "a\nb", resultBuffer ends up holding "ab".
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream is = response.getEntity().getContent();
				BufferedReader in = new BufferedReader(new InputStreamReader(
						is, "UTF-8"));
				String tempLine;
				while ((tempLine = in.readLine()) != null) {
					resultBuffer.append(tempLine);
				}
			}
			result = resultBuffer.toString();

		} catch (Exception e) {
		}
		return result;
	}
	
	
	/**
	 * 单个文件上传
	 */
	public String postParams(String url, String fileName, String param,Map<String, Object> params,String fileFieldName) throws Exception {
		
		// param, not fileName, goes in the file-name position of the request. A failure of the
		// request is thrown to the caller.
		int timeout=30;
		HttpResponse response=null;
		HttpPost post=new HttpPost(url);
		response= HttpRequestHelper.execute2(context, post, url, null, params, fileFieldName, param,timeout);

		String result = "";
 		// A status other than 200 returns "" instead of throwing. Only failures of the request
 		// itself reach the caller.
 		int statusCode = response.getStatusLine().getStatusCode(); 
		if (statusCode == 200) {
			result=EntityUtils.toString(response.getEntity(), "UTF-8");
		}
		return result;
	}

}
