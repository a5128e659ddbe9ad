/*
 * Runs an in-process Moquette MQTT broker on a free loopback port, with the StandIn server beside
 * it, then opens the online trade screen for project P7. Loading the screen fetches queryProj from
 * the server and shows its price. A price message for P7 is then published on the broker topic set
 * in AppConfig, and the test waits until the screen shows it. The finally block destroys the
 * activity first, then stops the server and the broker.
 */
package com.brivefen.dgmobile.push;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.brivefen.dgmobile.OnlineTradeDetailActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.StandIn;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** A trade screen's load starts push; a price published on the broker reaches the screen. */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Test
	public void aPublishedPriceReachesTheOpenTradeScreen() throws Exception {
		int port;
		// Binding port 0 lets the OS pick a free port; the socket is closed at once so the broker
		// can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Properties p = new Properties();
		p.setProperty(IConfig.HOST_PROPERTY_NAME, "127.0.0.1");
		p.setProperty(IConfig.PORT_PROPERTY_NAME, String.valueOf(port));
		// No websocket listener and anonymous clients allowed, so the app connects with no login.
		// Nothing is persisted and no telemetry is sent.
		p.setProperty(IConfig.WEB_SOCKET_PORT_PROPERTY_NAME, "disabled");
		p.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
		p.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
		p.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
		final Server broker = new Server();
		broker.startServer(new MemoryConfig(p));
		StubServer server = StandIn.start(data.getRoot(), "tcp://127.0.0.1:" + port);
		ActivityController<OnlineTradeDetailActivity> controller = null;
		try {
			AppConfig.mqttService = "tcp://127.0.0.1:" + port;
			AppConfig.mqttTopicWsjy = "dgmobile/wsjy";
			server.putReply("ProjMService", "queryProj", "{\"code\":200,\"state\":\"success\",\"result\":{"
					+ "\"state\":\"正在竞投\",\"startTime\":\"2020-01-01 00:00:00\",\"endTime\":\"2099-12-31 23:59:59\","
					+ "\"title\":\"鱼塘承包\",\"nowPrice\":\"￥1000元\",\"priceUnit\":\"元\",\"no\":\"3\",\"hits\":5,"
					+ "\"realBidPersons\":2,\"nowRounddelayTimes\":\"0\",\"bidRecord\":[],\"attributeslist\":[],\"pricounts\":1}}");
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineTradeDetailActivity.class).putExtra("projId", "P7");
			controller = Robolectric.buildActivity(OnlineTradeDetailActivity.class, intent).setup();
			final TextView price = (TextView) controller.get().findViewById(R.id.tvNowPrice);
			// The price text is shown exactly as given in queryProj's nowPrice.
			StandIn.await(() -> "￥1000元".equals(price.getText().toString()));

			final String push = "{\"code\":200,\"result\":{\"id\":\"P7\",\"pricounts\":2,\"nowPrice\":\"￥1200\","
					+ "\"unit\":\"元\",\"nowNo\":\"8\",\"hits\":6,\"endTime\":\"2099-12-31 23:59:59\"}}";
			// A one-element array, because the lambda cannot assign a captured local.
			final int[] tries = {0};
			// published again until the subscription, made once connected, has taken it
			StandIn.await(() -> {
				// Publishes on the first poll and on every 25th after it (polls 0, 25, 50 and so
				// on). The message is not retained, so one sent before the subscription exists is
				// lost.
				if (tries[0]++ % 25 == 0) {
					broker.internalPublish(MqttMessageBuilders.publish().topicName("dgmobile/wsjy").retained(false)
							.qos(MqttQoS.AT_LEAST_ONCE).payload(Unpooled.copiedBuffer(push, StandardCharsets.UTF_8)).build(), "test");
				}
				// The push carries "￥1200" and the unit "元"; the screen shows them joined.
				return "￥1200元".equals(price.getText().toString());
			});
			// nowNo 8 fills the bid-number label.
			assertEquals("最新出价号：8", ((TextView) controller.get().findViewById(R.id.tvNo)).getText().toString());
		} finally {
			if (controller != null) {
				controller.pause().stop().destroy();
			}
			server.stop();
			broker.stopServer();
		}
	}
}
