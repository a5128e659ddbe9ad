/*
 * Owns the app's single MQTT client, kept in DgApplication.mqttUtil so it outlives individual
 * activities. Connect builds a MqttUtil only when none exists or the current one reports that it
 * needs rebuilding. Each incoming message is routed to any open online-trade or online-bid
 * activity listed in the application's AList. DisConnect tears the client down and clears the
 * field, so a later Connect starts fresh.
 */
package com.brivefen.dgmobile.push;

import android.content.Context;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.OnlineBidActivity;
import com.brivefen.dgmobile.OnlineTradeDetailActivity;
import com.brivefen.dgmobile.common.ActivityInfo;
import com.brivefen.dgmobile.common.BaseInfo;
import com.brivefen.dgmobile.common.Common;

/**
 * MQTT推送服务-管理类
 */

public class MqttManager {
    private static MqttManager manager = null;
    
    private MqttManager() {
        
    }
    
    /**
     * Creates the one instance lazily on the first call and returns that same object afterwards.
     */
    public static MqttManager getInstance() {
        if(manager == null) {
            manager = new MqttManager();
        }
        return manager;
    }
    
    /** MQTT连接方法
     * @param context
     */
    public void Connect(final Context context) {
        
        final DgApplication dgcompdata = (DgApplication)context.getApplicationContext();
        try {
            // 如果不需要重新初始化，直接返回
            if( ! (dgcompdata.mqttUtil == null || (dgcompdata.mqttUtil != null && dgcompdata.mqttUtil.isNeedInit())) ) {
                // Reached only when a client exists and isNeedInit() is false, so a live client
                // below its disconnect limit is left alone.
                return;
            }
            // The old client is disconnected before it is replaced, because the new one reuses the
            // same device ID as its MQTT client ID.
            if(dgcompdata.mqttUtil != null) {
                dgcompdata.mqttUtil.diconnect();
                dgcompdata.mqttUtil = null;
            }
            
            String deviceID = Common.getDeviceID(context);
            dgcompdata.mqttUtil = new MqttUtil(deviceID, BaseInfo.MQTT_TOPIC_WSJY, new MqttUtil.MsgCallback() {
                @Override
                public void MsgBack(String msg) {
                    // Runs from MqttUtil's publish listener. Each message goes to every entry
                    // whose fully qualified class name matches, and entries whose activity is null
                    // are skipped.
                    if(dgcompdata.AList != null && dgcompdata.AList.size() > 0) {
                        for(int i = 0; i < dgcompdata.AList.size(); i++) {
                            //*********网上交易页面实现********
                            ActivityInfo ainfo = dgcompdata.AList.get(i);
                            
                            if("com.brivefen.dgmobile.OnlineTradeDetailActivity".equals(ainfo.getClassname())) {
                                OnlineTradeDetailActivity OnlineTradeDetailActivity = (OnlineTradeDetailActivity)ainfo.getActivity();
                                if(OnlineTradeDetailActivity != null) {
                                    OnlineTradeDetailActivity.MsgBackDo(msg);
                                }
                            }
                            if("com.brivefen.dgmobile.OnlineBidActivity".equals(ainfo.getClassname())) {
                                OnlineBidActivity OnlineBidActivity = (OnlineBidActivity)ainfo.getActivity();
                                if(OnlineBidActivity != null) {
                                    OnlineBidActivity.MsgBackDo(msg);
                                }
                            }
                        }
                        
                        
                    }
                }
            });
            
        } catch(Exception e) {
            // 如果连接失败，销毁并且置为空重新初始化
            if(dgcompdata.mqttUtil != null) {
                // Clearing the field after a failure makes the next Connect call build a new
                // client.
                dgcompdata.mqttUtil.diconnect();
                dgcompdata.mqttUtil = null;
            }
        }
    }
    
    /** MQTT断开连接
     * @param context
     */
    public void DisConnect(Context context) {
        DgApplication dgcompdata = (DgApplication)context.getApplicationContext();
        if(dgcompdata.mqttUtil != null) {
            dgcompdata.mqttUtil.diconnect();
            dgcompdata.mqttUtil = null;
        }
    }
    
    
}
