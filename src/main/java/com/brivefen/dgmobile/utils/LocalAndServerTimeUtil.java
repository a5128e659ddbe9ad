package com.brivefen.dgmobile.utils;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.common.BaseInfo;
import com.brivefen.dgmobile.server.https.HttpSslHelper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

public class LocalAndServerTimeUtil {
	private long p_offse=0;
	
    public LocalAndServerTimeUtil() {
    	p_offse=0;
    }
  
    /**
     * Refines an offset between the local and server clocks, one request per pass. It repeats
     * until a pass's correction is under 500 ms, then stores the offset in
     * DgApplication.ServerTimePos.
     */
    public void  HandleTimeUnRsaLogin(){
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
						DgApplication.ServerTimePos=p_offse;
					}
					//如果没有同步过在递归处理.....
					else{
						p_offse+=p_posac;
						HandleTimeUnRsaLogin();
					}
				}
				else{
					// A first correction of exactly 0 leaves the offset at 0, so the next pass is
					// again handled as the first.
					p_offse=p_posac;
					//没有同步前开始递归处理.....
					HandleTimeUnRsaLogin();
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
				HttpPost httppost=new HttpPost(String.format(BaseInfo.URL_TIME_SERVLET, System.currentTimeMillis()));
				int  timeout=30;
				String fileFieldName="";
				String fileName="";
				HttpResponse response=null;
				response=HttpSslHelper.getHttpResponse(DgApplication.getInstance(), httppost, "", null, null, fileFieldName, fileName,timeout);
				int statusCode = response.getStatusLine().getStatusCode(); 
				//如果返回状态码是200则返回，否则返回本地时间
		    	if (statusCode == HttpSslHelper.HTTP_200) {
		    		String len=EntityUtils.toString(response.getEntity(), HttpSslHelper.CHARSET);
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
