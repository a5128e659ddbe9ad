/*
 * Plain stand-in for the Ping An social-security SDK's result callback
 * (hc.mhis.paic.com.essclibrary.listener.ESSCCallBack). See EsscSDK.
 */
package hc.mhis.paic.com.essclibrary.listener;

public interface ESSCCallBack {

	void onESSCResult(String data);
}
