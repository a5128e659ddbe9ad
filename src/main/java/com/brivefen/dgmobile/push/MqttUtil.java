/*
 * Wraps one FuseSource MQTT callback connection for a fixed client ID and topic. The constructor
 * stores its arguments and immediately calls init, which configures the client, connects
 * asynchronously and subscribes to the topic once connected. Received payloads are passed to
 * MsgCallback as strings. The pos counter, written from listener callbacks, tracks disconnects,
 * and isNeedInit lets MqttManager decide when to discard this instance and build a new one.
 */
package com.brivefen.dgmobile.push;

import com.brivefen.dgmobile.common.BaseInfo;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.hawtdispatch.Dispatch;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;
import org.fusesource.mqtt.client.Tracer;
import org.fusesource.mqtt.codec.MQTTFrame;

/** mqtt连接工具类
 *
 */
public class MqttUtil {
    /** 客户端id 保持唯一
     *  订阅主题
     */
    private String mClientid = null;
    private String mTopic = null;
    
    /**
     * May be null; onPublish checks it before calling.
     */
    private MsgCallback mCallback = null;
    
    /** mqtt连接
     */
    private CallbackConnection callbackConnection = null;
    
    /** 连接断开的次数
     *  超过30次时需要重新初始化连接
     */
    private volatile int pos = 0;
    
    public MqttUtil(String clientid, String topic, MsgCallback callback) {
        mClientid = clientid;
        mTopic = topic;
        mCallback = callback;
        // Connecting starts here, so a new instance begins connecting as soon as it is
        // constructed; failures inside init are caught and printed rather than thrown.
        init();
    }
    public interface MsgCallback {
        void MsgBack(String msg);
    }
    /**
     * 初始化连接
     */
    private void init() {
        try {
            MQTT mqtt = new MQTT();
            mqtt.setHost(BaseInfo.MQTT_SERVICE);
            mqtt.setClientId(mClientid);// 客户端标识ID，不能多个客户端同时存在
            // With a persistent session the broker keeps subscriptions and queued QoS 1 and 2
            // messages for this client ID between connections.
            mqtt.setCleanSession(false);// 保持该客户端的状态
            mqtt.setKeepAlive((short)60);// 和服务的通信检测时间.单位是秒
            mqtt.setUserName(BaseInfo.MQTT_USERNAME);
            mqtt.setPassword(BaseInfo.MQTT_PASSWORD);
            // The broker publishes this retained will message on willTopic if the client drops
            // without a clean disconnect.
            mqtt.setWillTopic("willTopic");
            mqtt.setWillMessage("willMessage");
            mqtt.setWillQos(QoS.EXACTLY_ONCE);
            mqtt.setWillRetain(true);
            
            mqtt.setVersion("3.1.1");
            mqtt.setReconnectDelay(600000);
            mqtt.setReconnectDelayMax(60000);
            mqtt.setReconnectBackOffMultiplier(2);
    
            /** 接收缓冲区的缓存大小
             */
            mqtt.setReceiveBufferSize(65536);
    
            /** 发出缓冲区的缓存大小
             */
            mqtt.setSendBufferSize(65536);
    
            mqtt.setTrafficClass(8);
    
            /**每秒可以收到的最大字节数，0:无限制
             */
            mqtt.setMaxReadRate(0);
            /**每秒可以发送的最大字节数，0:无限制
             */
            mqtt.setMaxWriteRate(0);
    
            // Callbacks for this connection run on a HawtDispatch queue named after the client ID,
            // not on the Android main thread.
            mqtt.setDispatchQueue(Dispatch.createQueue(mClientid));
            mqtt.setTracer(new Tracer() {
                @Override
                public void onReceive(MQTTFrame frame) {
                    System.out.println("recv: " + frame);
                }
                @Override
                public void onSend(MQTTFrame frame) {
                    System.out.println("send: " + frame);
                }
                @Override
                public void debug(String message, Object... args) {
                    System.out.println(String.format("debug: " + message, args));
                }
            });
            
            callbackConnection = mqtt.callbackConnection();
            callbackConnection.listener(new Listener() {
                
                @Override
                public void onPublish(UTF8Buffer topic, Buffer payload, Runnable ack) {
                    // You can now process a received message from a topic.
                    // Once process execute the ack runnable.
                    String msg = new String(payload.toByteArray());
                    System.out.println("=============receive msg================" + msg);
                    // The payload above was decoded with the platform default charset.
                    if(mCallback != null) {
                        mCallback.MsgBack(msg);
                    }
                    // The acknowledgement is sent only after the callback returns, so a QoS 2
                    // delivery is confirmed once the message has been handed on.
                    ack.run();
                }
                
                @Override
                public void onFailure(Throwable value) {
                    System.out.println("===========connect failure===========");
                    // Disconnecting here ends the connection instead of letting it retry, so mark it
                    // for rebuilding.
                    pos = 31;
                    callbackConnection.disconnect(null);
                }
                
                @Override
                public void onDisconnected() {
                    System.out.println("====mqtt disconnected=====");
                    // Counts disconnects: starting from 0, the first 31 calls raise pos to 31,
                    // after which isNeedInit is true and any further call disconnects instead of
                    // counting.
                    if(pos > 30) {
                        callbackConnection.disconnect(null);
                    } else {
                        pos = pos + 1;
                    }
                }
                
                @Override
                public void onConnected() {
                    System.out.println("====mqtt connected=====");
                }
            });
            
            callbackConnection.connect(new Callback<Void>() {
                @Override
                public void onSuccess(Void value) {
                    System.out.println("onSuccess 连接成功  ");
                    
                    // Subscribes with QoS 2 (exactly once), the same level as the will message.
                    Topic[] topics = {new Topic(mTopic, QoS.EXACTLY_ONCE)};
                    callbackConnection.subscribe(topics, new Callback<byte[]>() {
                        @Override
                        public void onSuccess(byte[] qoses) {
                            System.out.println("========订阅成功=======");
                        }
                        
                        @Override
                        public void onFailure(Throwable value) {
                            System.out.println("========订阅失败=======");
                            // A failed subscription ends the connection, since a client without
                            // its topic would receive nothing.
                            callbackConnection.disconnect(null);
                        }
                    });
                    
                }
                
                @Override
                public void onFailure(Throwable value) {
                    // A failed initial connect is only logged, and pos is not changed here.
                    System.out.println("============连接失败：" + value.getLocalizedMessage() + "============");
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 断开消息推送
     */
    public void diconnect() {
        if(callbackConnection != null) {
            // Passing null means no completion callback is used for the disconnect.
            callbackConnection.disconnect(null);
        }
    }
    
    public boolean isNeedInit() {
        // True once pos exceeds 30, either after 31 counted disconnects or as soon as a listener
        // failure sets it to 31.
        return pos > 30;
    }

}
