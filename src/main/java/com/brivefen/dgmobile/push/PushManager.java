/*
 * Starts and stops the app's single push connection, which lives in DgApplication.pushManager
 * rather than in this singleton. startPush creates a PushConnection keyed by the device id when
 * none exists, or replaces one whose shouldGiveUp is true. Otherwise it leaves the running
 * connection alone. stopPush disconnects the connection and clears the field.
 */
package com.brivefen.dgmobile.push;

import android.content.Context;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;

public class PushManager {

    private static PushManager instance=null;

    private PushManager(){

    }

    public static PushManager getInstance(){
        if(instance==null){
            instance=new PushManager();
        }
        return instance;
    }

    public void startPush(final Context context){
        DgApplication app=(DgApplication)context.getApplicationContext();
        try {
            // Repeated calls cost little while a working connection exists; only the first call,
            // or a connection that has given up, builds a new one.
            if(app.pushManager==null){
                String deid = CommonUtils.getDeviceUniqueId(context);
                app.pushManager = new PushConnection(deid, AppConfig.mqttTopicWsjy, new PushMessageListener(this,app));
            }else if(app.pushManager!=null
                    && app.pushManager.shouldGiveUp()){
                // The old connection is disconnected before the field is cleared so its MQTT
                // client stops as well.
                app.pushManager.disconnect();
                app.pushManager=null;
                String deid = CommonUtils.getDeviceUniqueId(context);
                app.pushManager = new PushConnection(deid, AppConfig.mqttTopicWsjy, new PushMessageListener(this,app));
            }
        }catch (Exception ex){
            // On any exception the stored connection is torn down so the next startPush begins
            // from an empty field.
            if(app.pushManager!=null){
                app.pushManager.disconnect();
                app.pushManager=null;
            }
        }

    }

    public void stopPush(final Context context){
        DgApplication app=(DgApplication)context.getApplicationContext();
        if(app.pushManager!=null){
            app.pushManager.disconnect();
            app.pushManager=null;
        }

    }



}
