package com.brivefen.dgmobile.push;

import org.fusesource.mqtt.client.Tracer;
import org.fusesource.mqtt.codec.MQTTFrame;

/**
 * Prints every MQTT frame the connection sends and receives, and the client's debug messages.
 */
class MqttTracer extends Tracer{

    final PushConnection connection;

    MqttTracer(PushConnection connection){
        this.connection=connection;
    }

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
}
