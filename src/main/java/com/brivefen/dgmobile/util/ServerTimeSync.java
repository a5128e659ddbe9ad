package com.brivefen.dgmobile.util;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

public class ServerTimeSync {
	private long p_offse=0;
	
    public ServerTimeSync() {
    	p_offse=0;
    }
  
    /**
     * Refines an offset between the local and server clocks, one request per pass. It repeats
     * until a pass's correction is under 500 ms, then stores the offset in
     * DgApplication.launchTime.
     */
    public void  syncTime(){
		long p_start=System.currentTimeMillis();
		long p_ServerTime = GetServerTime();
		// 服务器时间大于0时才进行同步
		if(p_ServerTime>0){
				long p_end = System.currentTimeMillis();
				long p_posbcend =  p_end-p_offse;
				// With start 1000, end 1200, server 900 and offset 0, the correction is 1200 −
				// (900 + 100) = 200.
				long p_posac = p_posbcend - (p_ServerTime+(p_end - p_start)/2) ;
				if(Math.abs(p_offse)>0)
				{
					//如果计算两次的差值很小。说明已经同步了
					if(Math.abs(p_posac)<500){
						// Stores the accumulated offset without this last small correction.
						DgApplication.launchTime=p_offse;
					}
					//如果没有同步过在递归处理.....
					else{
						p_offse+=p_posac;
						syncTime();
					}
				}
				else{
					// A first correction of exactly 0 means the clocks already agree, so the
					// offset of 0 is stored.
					p_offse=p_posac;
					if(p_posac==0){
						DgApplication.launchTime=p_offse;
						return;
					}
					//没有同步前开始递归处理.....
					syncTime();
				}
		}
	}
	//需要处理的时间为start
	public long GetPosTime(long start){
		long p_start=System.currentTimeMillis();
		long p_ServerTime = GetServerTime();
		long p_posbc = System.currentTimeMillis()-start;
		// p_posbc − (p_start − start) is the round trip of GetServerTime. With start 1000, p_start
		// 1050 and now 1250, that gives 250 − 50 = 200, halved to 100.
		long p_posac = p_posbc - (p_ServerTime+(p_posbc-(p_start-start))/2) ;
		return p_posac;
	}
	
	private long GetServerTime() {
	      long p_lLocalTime=0;
	      try{
				HttpPost httppost=new HttpPost(String.format("https://" + AppConfig.verifyAddress + "/TimeServlet?tiop=%s", System.currentTimeMillis()));
				int  timeout=30;
				String fileFieldName="";
				String fileName="";
				HttpResponse response=null;
				response=HttpRequestHelper.execute2(DgApplication.getInstance(), httppost, "", null, null, fileFieldName, fileName,timeout);
				int statusCode = response.getStatusLine().getStatusCode(); 
				//如果返回状态码是200则返回，否则返回本地时间
		    	if (statusCode == HttpRequestHelper.successCode) {
		    		String len=EntityUtils.toString(response.getEntity(), HttpRequestHelper.charset);
		    		p_lLocalTime = Long.parseLong(len);
		    	}
		    	else{
		    		p_lLocalTime =System.currentTimeMillis();
		    	}
	      }catch (Exception e) {
	    	   p_lLocalTime =System.currentTimeMillis();
		}
		return p_lLocalTime;
	 }
}
