/*
 * Runs when the MQTT connect attempt finishes. On success it subscribes the owning
 * PushConnection's single topic at exactly-once QoS and passes the outcome to
 * SubscribeResultCallback. On failure it only logs the error text and does not retry.
 */
package com.brivefen.dgmobile.push;

import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

class ConnectCallback implements Callback<Void> {

    final PushConnection connection;
    ConnectCallback(PushConnection connection){
        this.connection=connection;
    }

    @Override
    public void onSuccess(Void value) {
        subscribeTopic(value);
    }

    public void subscribeTopic(Void value) {
        System.out.println("onSuccess 连接成功  ");
        // The topic name is the one given to the PushConnection constructor.
        Topic[] topics = {new Topic(connection.topic, QoS.EXACTLY_ONCE)};
        connection.connection.subscribe(topics, new SubscribeResultCallback(this));
    }

    @Override
    public void onFailure(Throwable value) {
        System.out.println("============连接失败："+value.getLocalizedMessage()+"============");
    }
}
