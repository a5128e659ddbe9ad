/*
 * Receives connection events and messages for one PushConnection. Connect events are only logged.
 * Each disconnect raises the shared failure counter until it passes 30, after which the connection
 * is stopped. Each published payload is decoded to a string and passed to the connection's
 * MessageListener.
 */
package com.brivefen.dgmobile.push;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Listener;

class MqttListener implements Listener{

    final PushConnection connection;

    MqttListener(PushConnection connection){
        this.connection=connection;
    }


    @Override
    public void onConnected() {
        System.out.println("====mqtt connected=====");
    }

    @Override
    public void onDisconnected() {
        System.out.println("====mqtt disconnected=====");
        // failureCount is shared with PushConnection.shouldGiveUp; once it is above 30 the
        // connection is stopped, and PushManager.startPush will then build a new one.
        if(connection.failureCount>30){//tried reconnect for 30 times, give up
            connection.connection.disconnect(null);
        }else{
            connection.failureCount++;
        }
    }

    @Override
    public void onPublish(UTF8Buffer topic, Buffer payload, Runnable onComplete) {
        // The bytes are decoded with the platform's default charset.
        String content = new String(payload.toByteArray());
        System.out.println("=============receive msg================"+content);

        if(connection.listener!=null){
            connection.listener.onMessage(content);
        }
        // onComplete acknowledges the message to the MQTT client and runs even when no listener is
        // set.
        onComplete.run();
    }

    @Override
    public void onFailure(Throwable value) {
        System.out.println("===========connect failure===========");
        // The connection ends here instead of retrying, so it is marked for rebuilding.
        connection.failureCount=31;
        connection.connection.disconnect(null);
    }
}
