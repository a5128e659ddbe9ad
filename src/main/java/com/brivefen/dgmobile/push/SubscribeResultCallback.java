/*
 * Reports the outcome of the topic subscription started by ConnectCallback. Success is only
 * logged, while failure disconnects the underlying MQTT connection, reached through the
 * ConnectCallback's PushConnection.
 */
package com.brivefen.dgmobile.push;

import org.fusesource.mqtt.client.Callback;

class SubscribeResultCallback implements Callback<byte[]> {

    final ConnectCallback connectCallback;

    SubscribeResultCallback(ConnectCallback cc){
        this.connectCallback=cc;
    }

    @Override
    public void onSuccess(byte[] value) {
        onSubscribed(value);
    }

    public void onSubscribed(byte[] value) {
        System.out.println("========订阅成功=======");
    }

    @Override
    public void onFailure(Throwable value) {
        System.out.println("========订阅失败=======");
        connectCallback.connection.connection.disconnect(null);
    }
}
