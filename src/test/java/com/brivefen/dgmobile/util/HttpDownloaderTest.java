/*
 * Runs HttpDownloader's upload and download against the StandIn server. Two temporary folders keep
 * the sides apart. data is the server's root, where it keeps uploads and serves files from files/;
 * local holds the app-side files. The upload test checks the bytes the server stored, the path it
 * returned, the token and uid it received, and the progress steps. The download test saves a
 * served file, then asks for a missing one.
 */
package com.brivefen.dgmobile.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivefen.dgmobile.StandIn;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;

import org.json.me.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** File upload and download through HttpDownloader, the stand-in keeping and serving the files. */
@RunWith(RobolectricTestRunner.class)
public class HttpDownloaderTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	@Rule
	public TemporaryFolder local = new TemporaryFolder();
	private StubServer server;
	private HttpDownloader downloader;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		// getInstance takes the application context.
		downloader = HttpDownloader.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The first request the server got on this path; get throws when there is none.
	 */
	private StubServer.Request sent(String path) {
		return server.getRequests().stream().filter(r -> r.path.equals(path)).findFirst().get();
	}

	@Test
	public void uploadSendsTheFileWithTheEncryptedUserAndReportsProgress() throws Exception {
		File photo = local.newFile("photo.jpg");
		Files.write(photo.toPath(), new byte[] {1, 2, 3, 4});
		final List<String> steps = new ArrayList<String>();
		String reply = downloader.uploadFile(AppConfig.wfileUploadUrl, photo.getPath(), "tok", "u1",
				new SingletonHolder.IntPairListener() {
					@Override
					public void onIntPair(int step, int of) {
						steps.add(step + "/" + of);
					}
				});
		StubServer.Request sent = sent("/wfile/upload");
		assertArrayEquals(new byte[] {1, 2, 3, 4}, Files.readAllBytes(sent.file.toPath()));
		// The reply names the stored file under upload/.
		assertEquals("upload/" + sent.file.getName(), new JSONObject(reply).optJSONObject("result").optJSONObject("datalist").optString("path"));
		JSONObject user = new JSONObject(sent.params);
		assertEquals("tok", user.optString("token"));
		assertEquals("u1", user.optString("uid"));
		// Progress is reported twice, as steps 0 and 1 of 3.
		assertEquals("[0/3, 1/3]", steps.toString());
	}

	@Test
	public void downloadSavesTheServedFileAndRefusesAnErrorReply() throws Exception {
		// The server serves a requested path from files/ under its root.
		File served = new File(data.getRoot(), "files/docs/notice.txt");
		served.getParentFile().mkdirs();
		Files.write(served.toPath(), "公告".getBytes(StandardCharsets.UTF_8));
		String dir = local.getRoot().getPath();

		assertTrue(downloader.downloadFile(AppConfig.wfileDownloadUrl, "docs/notice.txt", "tok", "u1", "a.txt", dir));
		assertEquals("公告", new String(Files.readAllBytes(new File(dir, "a.txt").toPath()), StandardCharsets.UTF_8));
		assertEquals("docs/notice.txt", new JSONObject(sent("/wfile/download").params).optString("url"));

		assertFalse(downloader.downloadFile(AppConfig.wfileDownloadUrl, "docs/missing.txt", "tok", "u1", "b.txt", dir));
		// A refused download leaves no file behind.
		assertFalse(new File(dir, "b.txt").exists());
	}
}
