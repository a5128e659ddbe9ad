/*
 * Serves a small PNG from a local HTTP server, long-presses an image on a WebViewActivity page and
 * picks the download entry. It then expects one file in the app's file folder and a success toast.
 * A second save from a port with no listener must toast the failure and leave the folder with its
 * single file. The stub server only supplies the page URL; the image server is separate so that
 * both its bytes and its absence are under the test's control.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.brivefen.dgmobile.stubserver.StubServer;
import com.brivefen.dgmobile.util.StorageUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/** A long-pressed image on a detail page is saved from the web to the app's file folder. */
@RunWith(RobolectricTestRunner.class)
public class ImageDownloadTaskTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private StubServer server;
	/** The page's image host, plain HTTP on 127.0.0.1. */
	private HttpServer images;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		// A 4 by 3 RGB image is encoded to PNG once in memory, so every request gets the same
		// bytes.
		BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		// Port 0 lets the system pick a free port, which is read back with getAddress().getPort()
		// when the image URL is built. A backlog of 0 means the default.
		images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		images.createContext("/photo.png", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			// The body length is sent ahead of the bytes, so the client knows where the body ends.
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		images.start();
	}

	@After
	public void tearDown() {
		// stop(0) shuts the image server down at once instead of waiting for open exchanges.
		images.stop(0);
		server.stop();
	}

	/** Long-presses an image with this address on the screen's page and picks the download. */
	private static void saveImage(WebViewActivity screen, String imageUrl) {
		WebView page = (WebView) screen.findViewById(R.id.WebView);
		// The hit test result says an image at this address was pressed. With it set, the
		// long-press listener reports the press as handled, which is asserted below.
		shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, imageUrl));
		// the long press as the view system delivers it (a WebView here has no engine to route it)
		assertTrue(shadowOf(page).getOnLongClickListener().onLongClick(page));
		// Taps the entry whose text is the download string.
		ClearCacheTest.tap(screen.getString(R.string.download));
	}

	@Test
	public void aLongPressedImageIsSavedOrTheFailureToasted() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("title", "公告").putExtra("url", server.getBaseUrl() + "/article/info.html");
		WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

		saveImage(screen, "http://127.0.0.1:" + images.getAddress().getPort() + "/photo.png");
		StandIn.await(() -> "下载成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The folder must then hold exactly one file, so it has to start empty in this test.
		File[] saved = new File(StorageUtils.getFileDir()).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);

		saveImage(screen, "http://127.0.0.1:1/photo.png");
		StandIn.await(() -> "下载失败！".equals(ShadowToast.getTextOfLatestToast()));
		// The count is still one, so the failed download left no file behind.
		assertEquals(1, new File(StorageUtils.getFileDir()).listFiles().length);
	}
}
