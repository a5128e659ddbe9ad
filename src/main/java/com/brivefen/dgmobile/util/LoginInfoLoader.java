/*
 * Copies the login reply into the user object that the activity's application holds. When the
 * server reports a newer cache version, it also clears cached files and tables, and it recovers
 * the server's public key. Fields are set in a fixed order, so a required field that is missing
 * throws part way and leaves the earlier fields already set. Optional fields change the user only
 * when they are present. The cache clearing runs on a pool thread and can finish after this method
 * returns.
 */
package com.brivefen.dgmobile.util;

import android.util.Log;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.Base64Codec;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.crypto.CryptoUtils;
import com.brivefen.dgmobile.database.TableResetter;
import com.brivefen.dgmobile.push.NativeRuntime;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class LoginInfoLoader {
	
	/**
	 * Copies the login reply's "datalist" into currentUser. getString throws when "token", "uid",
	 * "username" or "username2" is missing, and also when "publicKey" is missing while
	 * AppConfig.useRmisAppUrl is false.
	 */
	public static void saveUserInfo(JSONObject response,final BaseActivity activity){
		//初始化信息
		JSONObject json=response.getJSONObject("datalist");
		
		activity.app.currentUser.setToken(json.getString("token"));
		activity.app.currentUser.setUid(json.getString("uid"));
		//有字段才设置
		if(!json.isNull("villager")){
			activity.app.currentUser.setVillager(json.getBoolean("villager"));
		}
		// A role that contains 股东 marks the user as a shareholder, and any other role clears the
		// flag. A missing or null role leaves the flag as it was.
		if(!json.isNull("role")){
			String role = json.optString("role");
			if(role.contains("股东")){
				activity.app.currentUser.setShareholder(true);
			}else{
				activity.app.currentUser.setShareholder(false);
			}
		}
		
		
		// The first code becomes the current organ code, and the whole list is stored too. An
		// absent or empty array changes neither.
		JSONArray organCODEArray = json.optJSONArray("organCODE");
		if(organCODEArray!=null  && organCODEArray.length() > 0){
			List<String> orgCodeList = new ArrayList<String>();
			for(int index = 0;index<organCODEArray.length();index++){
				orgCodeList.add(organCODEArray.getString(index));
			}
			if(orgCodeList.size()>0){
				activity.app.currentUser.setOrgCodeList(orgCodeList);
				activity.app.currentUser.setOrganCODE(orgCodeList.get(0));
			}				
		}
		
		// Handled the same way as the codes: the first name becomes the current name.
		JSONArray organNameArray = json.optJSONArray("organName");
		if(organNameArray!=null && organNameArray.length() > 0){
			List<String> orgNameList = new ArrayList<String>();
			for(int index = 0;index<organNameArray.length();index++){
				orgNameList.add(organNameArray.getString(index));
			}
			if(orgNameList.size()>0){
				activity.app.currentUser.setOrgCodeListName(orgNameList);
				activity.app.currentUser.setOrganCODEName(orgNameList.get(0));
			}
		}
		
		activity.app.currentUser.setUsername(json.getString("username"));
		activity.app.currentUser.setUsername2(json.getString("username2"));
		activity.app.currentUser.setTel(json.optString("tel"));
		activity.app.currentUser.setLoginType(json.optString("userType"));

		//如果服务器的大于本地的则清缓存
		int localCacedVersion=SharedPrefs.getInt2(activity, "CACHEDVERSION", 0);
		int nowcacedVersion=json.optInt("CACHEDVERSION",0);
		if(nowcacedVersion>localCacedVersion){
			Log.i("CACHEDVERSION", "CACHEDVERSION");
			ThreadPools.getCachedPool().execute(new Runnable() {
				public void run() {
					// Deletes the whole app root directory, which is also the default target of
					// HttpDownloader. The new version is saved only after the deletion and the
					// table rebuild finish.
					StorageUtils.deleteRecursively(new File(StorageUtils.getAppRootPath()));
					new TableResetter(activity).recreateTables();
					//清除后更新本地保存的缓存版本号
					SharedPrefs.putValue(activity, "CACHEDVERSION", nowcacedVersion);
				}
			});
		}
		
		if(!AppConfig.useRmisAppUrl){
			/*获取服务器的公钥*/
			byte[] ctemp = Base64Codec.decode(json.getString("publicKey").trim());  
	         try {   
	        	 	String pk=AppConfig.useSoFile?NativeRuntime.getInstance().GetCK():"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDOU0lwGdR+ewiLdVN7/JjjX3ZtS/VJ6P1Tf2wBqDzc1bYcF2dVsd/PkU4Vh2TxcNEIDF15eHqd38+eXpNc/LFXIyzk+KFJWcff3sTq6PLendYA9Rb+ae4BIvw7QhubYsdncguJ9dj4LxcO95diVJC1FB8yJ2SSghVMuMYreqIK8wIDAQAB";
	        	 	
		            String decode;
		            // 对数据进行解密  
		            byte[] decBytes=null;  
					decBytes = CryptoUtils.decrypt(CryptoUtils.loadPublicKey(pk),ctemp);
				    decode = new String(decBytes,"UTF-8");	    
					int len=decode.length();
					//需要截取公钥
					if(decode.length()>10){
						activity.app.currentUser.setPublicKey(decode.substring(10, len));
					}
	         } catch (Exception  e) {
					e.printStackTrace();
			} 
		}

		if(!json.isNull("role")){
			// If role is not a JSON array, optJSONArray gives null and the user's role list is set
			// empty.
			JSONArray roleArray = json.optJSONArray("role");
			List<String> roleList = new ArrayList<String>();
			if(roleArray!=null && roleArray.length() > 0){
				for(int  i = 0; i<roleArray.length();i++){
					roleList.add(roleArray.getString(i));
				}
			}
			activity.app.currentUser.setRole(roleList);
		}
		if (json.has("updatePermission")) {
			activity.app.currentUser.setUpdatePermission(json.optBoolean("updatePermission", false));
		}
		// Always set; a missing value becomes "".
		activity.app.currentUser.setHeadPortrait(json.optString("headPortrait", ""));
	}
	
}
