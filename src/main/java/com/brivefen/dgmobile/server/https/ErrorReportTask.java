/*
 * Runs on a pool thread to send one error report: the map's entries go out as multipart form
 * fields to AppConfig.errorReportUrl, with no callback, so any reply is ignored.
 */
package com.brivefen.dgmobile.server.https;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.common.AppConfig;

import java.util.Map;

final class ErrorReportTask  implements Runnable{
	final DgApplication application;
	final Map params;
	
	ErrorReportTask( DgApplication application,Map params ){
		this.application = application;
		this.params = params;
	}
	
	@Override
	public void run(){
		try {
			HttpRequestHelper.post(application.getApplicationContext(), 
					AppConfig.errorReportUrl,null,params, null, 30);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
