/*
 * Maps a user's role names to codes. getRoleCodes turns each of four known role names into "1" to
 * "4", keeping the input order. getRoleLevel folds the roles into one level number.
 */
package com.brivefen.dgmobile.util;

import com.brivefen.dgmobile.vo.UserVo;

import java.util.ArrayList;
import java.util.List;

public class UserRoleUtils {

	public static  List<String> getRoleCodes(UserVo uv){
		List<String> rful = uv.getRole();
		List<String> result = new ArrayList<>();
		// Unknown names are skipped, and a repeated name yields a repeated code.
		for (String string : rful) {
			if("管理人员".equals(string)){
				result.add("1");
			}else if("股东".equals(string)){
				result.add("2");
			}else if("承租人".equals(string)){
				result.add("3");
			}else if("网上竞投人".equals(string)){
				result.add("4");
			}
		}
		return result;
	}
	
	public static int  getRoleLevel(UserVo uv){
		// 5 stays for users who are not logged in. A logged-in user with "管理人员" gets 4. Otherwise
		// later checks override earlier ones, so ["网上竞投人","承租人"] gives 6 and any list containing
		// "股东" gives 1.
		int result=5;
		if(uv.getIslogin()){
			List<String> rful = uv.getRole();
			if(rful.contains("管理人员")){
				result = 4;
			}else{
				if(rful.contains("网上竞投人")){
					result=3;
				} 
				if(rful.contains("承租人")){
					result=6;
				} 
				if(rful.contains("股东")){
					result=1;
				} 
				if(rful.contains("股东") && result==0){
					result=2;
				}
			}
		 
			
		}
		return result;
	}
}
