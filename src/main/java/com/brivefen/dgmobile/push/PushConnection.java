/*
 * Owns one MQTT callback connection for a client id and a topic. The constructor stores its
 * arguments and connects at once, wiring MqttTracer, MqttListener and ConnectCallback. Those
 * callbacks read the package-private topic, listener, connection and failureCount fields.
 * failureCount is the state shared with the callbacks, and shouldGiveUp lets PushManager decide
 * when to replace the instance.
 */
package com.brivefen.dgmobile.push;

import org.fusesource.hawtdispatch.Dispatch;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;

import com.brivefen.dgmobile.common.AppConfig;

public class PushConnection {


    public PushConnection(String clientId, String topic, MessageListener listener){
        this.clientId=clientId;
        this.topic=topic;
        this.listener=listener;
        // connect is called last so the fields the callbacks read are already set.
        connect();
    }

    private String clientId;
    String topic;
    MessageListener listener;

    CallbackConnection connection;

    /**
     * Counted by MqttListener.onDisconnected, and set past the limit by its onFailure.
     */
    volatile int failureCount=0;

    /**
     * Receives each decoded payload as text; MqttListener calls it, and only when a listener was
     * given.
     */
    public interface MessageListener{
        public void onMessage(String content);
    }

    private void connect(){

        try {
            MQTT mqtt = new MQTT();
            mqtt.setHost(AppConfig.mqttService);
            mqtt.setClientId(clientId);
            // With clean session off, the broker keeps the subscription and queued messages for
            // this client id between connections, so the id must stay stable for a device.
            mqtt.setCleanSession(false);
            mqtt.setKeepAlive((short) 60);//60秒发一个心跳包
            mqtt.setUserName(AppConfig.mqttUsername);
            mqtt.setPassword(AppConfig.mqttPassword);
            //“最后遗嘱”主题
            mqtt.setWillTopic("willTopic");
            mqtt.setWillMessage("willMessage");
            mqtt.setWillQos(QoS.EXACTLY_ONCE);
            mqtt.setWillRetain(true);
            mqtt.setVersion("3.1.1");
            //mqtt重连时间间隔10分钟
            mqtt.setReconnectDelay(10 * 60 * 1000);
            //最大重连延时60s
            mqtt.setReconnectDelayMax(60 * 1000);
            //指数退避
            mqtt.setReconnectBackOffMultiplier(2);
            //设置socket接收缓冲区大小
            mqtt.setReceiveBufferSize(65536);
            //设置socket发送缓冲区大小
            mqtt.setSendBufferSize(65536);

            //流量类别
            mqtt.setTrafficClass(0x08);
            //不限制连接的读写速度

            mqtt.setMaxReadRate(0);
            mqtt.setMaxWriteRate(0);

            // Each connection gets its own dispatch queue, named after the client id.
            mqtt.setDispatchQueue(Dispatch.createQueue(clientId));
            mqtt.setTracer(new MqttTracer(this));
            //创建一个调用接口
            connection = mqtt.callbackConnection();
            // The listener is registered before connect so that events from the connect attempt
            // reach it.
            connection.listener(new MqttListener(this));

            //连接服务器
            connection.connect(new ConnectCallback(this));
        }catch(Exception ex){
            // A setup exception is only printed, which can leave connection null; disconnect
            // checks for that.
            ex.printStackTrace();
        }
    }




    public void disconnect(){
        // A null callback means the result of the disconnect is not reported anywhere.
        if(connection!=null){
            connection.disconnect(null);
        }
    }

    /**
     * True from the 31st counted disconnect onward, or after a connection failure.
     */
    public boolean shouldGiveUp(){
        return failureCount>30;
    }


}
