/*
 * A plain stand-in of the platform's server, which cannot be had here: it is not the platform.
 * It serves the app on 127.0.0.1 over HTTPS with mutual TLS (its own keystores, made by
 * stubs/server/make-keystores.sh), answers each request with what its data folder holds, and
 * records every request, decoded, for tests to read. It computes nothing from a request beyond
 * decoding it. Data folder:
 *   verify.json                    the /verify reply (a built-in one when absent)
 *   replies/<action>/<module>.json the reply to that action and module (else an error reply)
 *   cms/<path>                     CMS pages and images, served at GET /<path>
 *   files/<path>                   files for download; uploads are kept in files/upload/
 * In verify.json and the replies, ${base} is https://127.0.0.1:<port>, ${sub}, ${port} and
 * ${mqttService} what they say, and ${publicKey} the key the stand-in issues (see issuedKey).
 */
package com.brivefen.dgmobile.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

public class StubServer implements HttpHandler {

	/** The password of the stand-in's keystores, the one the native stand-in (stubs/native) returns. */
	public static final String KEYSTORE_PASSWORD = "stand-in-keystore";

	/** Private half of the stand-in's own RSA key; the native stand-in's GetCK returns the public half. */
	private static final String CK_PRIVATE_KEY =
			"MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAKf4jesPkO+vOZT2rtK9dLSppSuJF55JnOi/pw5aCAZA+cp7hr9s"
			+ "LggHFP1yIlE2AqCQa92B3LU1W0G3nQkAJOsPMfrBZczD/o+yaTus5QW/M0ES7IcXi7geTFOpDDYhUSE+8q+hw/h53JRmRCkZzr9s"
			+ "0AWz3F0rPv28R2fT3yDXAgMBAAECgYBKOrts36orYgJOZF2J4BPNKxNFFAaN+vYOnXOUEhFtwhUheElqGsKU5ZxPDLtBrF6o2mnw"
			+ "r8z7f6Lefeg17Axj5KsLBJ4fGXZaHDpd8xqHn+xPz3xXiGSh//RdtLXRY2zcUpg9/oXsf4OHusER6BwCquYB115+qcgwwbhRuQaj"
			+ "YQJBAOCltr7/4RbS9TDjL3w7r/l96jd5cmIemifNDRAJ2ztFekEKyyhb4cWAbS5m2Oc2TFybgn8YXVei8pSQDcBLM38CQQC/aeJS"
			+ "ZnQWD41CfwKT50YEU1nCHXkvlQN5vOfMA/H7//OURdR39SukAdvjaHQglP7Nch1v/C5IZxwgjAb1bt6pAkALUK18v1yyDpwlAzxw"
			+ "EH2TnoD+nFJjmNEA8jYXObfeK2i1//otpTsg/JADR1DjjHuaKocPKcYB1QZM71iR9/e3AkEAraTjsLbK5txy3HkWIJC0/uWSTruo"
			+ "HVdEUOLjMTv/AQn/sWnrxmr+jQk2rkUq3AfuYvf75oRShFItvQTqpypOCQJAN7z7EjZjVVW/OT+8Wrzo+SORzdEf1EIN3r/0XlGy"
			+ "B0JQy6h5+aoKZB6x6nCDqj2zmSRsBXt2SzEMTI3vGkzGYw==";

	/** Ten characters put before the issued key; the app drops them. */
	private static final String KEY_PREFIX = "STAND-IN::";

	private static final String RSA = "RSA/ECB/PKCS1Padding";
	private static final int RSA_BLOCK = 128;

	private static final String DEFAULT_VERIFY = "{\"RMIS_APP\":\"/rmis/app\",\"RMIS_APP_RSA\":\"/rmis/appRsa\","
			+ "\"WSJY_APP\":\"${base}/wsjy/app\",\"WSJY_IP\":\"${base}/\",\"WFILE\":\"${base}/wfile\","
			+ "\"CMS_APP\":\"${base}/\",\"CMS_IP\":\"${base}/\",\"sub\":\"${sub}\",\"port\":\"${port}\","
			+ "\"ERROR_REPORTED\":\"${base}/errorReport\",\"MQTT_SERVICE\":\"${mqttService}\","
			+ "\"MQTT_USERNAME\":\"stand-in\",\"MQTT_PASSWORD\":\"stand-in\",\"MQTT_TOPIC_PM\":\"dgmobile/pm\","
			+ "\"MQTT_TOPIC_WSJY\":\"dgmobile/wsjy\",\"WFILE_DOWNLOAD\":\"/wfile/download\","
			+ "\"WFILE_UPLOAD\":\"/wfile/upload\",\"VERSION\":0,\"UPDATE_TYPE\":3,\"UPDATE_URL\":\"${base}/update/dgmobile.apk\"}";

	/** One request as the stand-in decoded it. */
	public static class Request {
		public final String method;
		public final String path;
		/** The "params" field decoded (plain, RSA or 3DES form), or /verify's "data" decoded, or null. */
		public final String params;
		public final String action;
		public final String module;
		/** True when "params" came in the RSA form; its token prefix is in fields under "token". */
		public final boolean rsa;
		/** The other form fields as sent. */
		public final Map<String, String> fields;
		/** The uploaded file as kept, or null. */
		public final File file;

		Request(String method, String path, String params, JsonObject json, boolean rsa, Map<String, String> fields, File file) {
			this.method = method;
			this.path = path;
			this.params = params;
			this.action = json != null && json.has("action") ? json.get("action").getAsString() : null;
			this.module = json != null && json.has("module") ? json.get("module").getAsString() : null;
			this.rsa = rsa;
			this.fields = fields;
			this.file = file;
		}
	}

	private static class Part {
		String name;
		String fileName;
		byte[] data;
	}

	private final File dataDir;
	private final KeyPair sessionKey;
	private final List<Request> requests = new CopyOnWriteArrayList<Request>();
	private final AtomicInteger uploads = new AtomicInteger();
	private byte[] formKey;
	private String mqttService = "";
	private HttpsServer server;
	private ExecutorService executor;

	public StubServer(File dataDir) throws GeneralSecurityException {
		this.dataDir = dataDir;
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(RSA_BLOCK * 8);
		sessionKey = generator.generateKeyPair();
	}

	/** The DESede key of the app's form encryption, to read the "params" of file requests. */
	public StubServer setFormKey(byte[] key) {
		formKey = key;
		return this;
	}

	/** The broker URI that /verify names, e.g. tcp://127.0.0.1:1883. */
	public StubServer setMqttService(String uri) {
		mqttService = uri;
		return this;
	}

	/** Starts on 127.0.0.1, on a free port. */
	public StubServer start() throws IOException, GeneralSecurityException {
		char[] password = KEYSTORE_PASSWORD.toCharArray();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(loadKeyStore("server.p12", password), password);
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(loadKeyStore("trust.p12", password));
		final SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl) {
			@Override
			public void configure(HttpsParameters params) {
				SSLParameters parameters = ssl.getDefaultSSLParameters();
				parameters.setNeedClientAuth(true);
				params.setSSLParameters(parameters);
			}
		});
		server.createContext("/", this);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "https://" + getAddress();
	}

	/** host:port, for the app's verify setting (AppConfig.verifyAddress). */
	public String getAddress() {
		return "127.0.0.1:" + getPort();
	}

	public List<Request> getRequests() {
		return new ArrayList<Request>(requests);
	}

	/** Stores the reply to an action and module in the data folder. */
	public void putReply(String action, String module, String json) throws IOException {
		File file = new File(dataDir, "replies/" + action + "/" + module + ".json");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The login reply's key: Base64 of the RSA blocks, under the private half of the stand-in's
	 * own key, of ten characters and the public half of the key this run holds.
	 */
	public String issuedKey() throws GeneralSecurityException {
		String text = KEY_PREFIX + Base64.getEncoder().encodeToString(sessionKey.getPublic().getEncoded());
		Key ck = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(CK_PRIVATE_KEY)));
		return Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, ck, text.getBytes(StandardCharsets.UTF_8), RSA_BLOCK - 11));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String method = exchange.getRequestMethod();
			String path = exchange.getRequestURI().getPath();
			Map<String, String> fields = new LinkedHashMap<String, String>();
			Part upload = null;
			for (Part part : parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()))) {
				if (part.fileName != null) {
					upload = part;
				} else {
					fields.put(part.name, new String(part.data, StandardCharsets.UTF_8));
				}
			}
			String params = fields.remove("params");
			JsonObject json = parseObject(params);
			boolean rsa = false;
			if (params != null && json == null) {
				String decoded = decryptRsa(params, fields);
				rsa = decoded != null;
				params = rsa ? decoded : decryptForm(params);
				json = parseObject(params);
			}
			if (params == null && fields.containsKey("data")) {
				params = decryptForm(fields.get("data"));
			}
			File kept = upload == null ? null : keep(upload);
			Request request = new Request(method, path, params, json, rsa, fields, kept);
			requests.add(request);

			byte[] body;
			String type = "application/json;charset=UTF-8";
			if (path.equals("/verify")) {
				body = fill(read(new File(dataDir, "verify.json"), DEFAULT_VERIFY)).getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/errorReport")) {
				body = "{\"code\":200,\"state\":\"success\",\"message\":\"\"}".getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/TimeServlet")) {
				body = String.valueOf(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8);
			} else if (kept != null) {
				JsonObject datalist = new JsonObject();
				String keptPath = "upload/" + kept.getName();
				datalist.addProperty("path", keptPath);
				datalist.addProperty("page", keptPath);
				JsonObject result = new JsonObject();
				result.add("datalist", datalist);
				JsonObject reply = new JsonObject();
				reply.addProperty("code", 200);
				reply.addProperty("state", "success");
				reply.addProperty("message", "上传成功");
				reply.add("result", result);
				body = reply.toString().getBytes(StandardCharsets.UTF_8);
			} else if (request.action != null) {
				String reply = read(new File(dataDir, "replies/" + request.action + "/" + request.module + ".json"), null);
				if (reply == null) {
					reply = "{\"code\":500,\"state\":\"error\",\"message\":\"测试服务器没有此请求的数据（"
							+ request.action + "/" + request.module + "）\",\"result\":{}}";
				}
				body = fill(reply).getBytes(StandardCharsets.UTF_8);
			} else if (json != null && json.has("url")) {
				File file = new File(dataDir, "files/" + json.get("url").getAsString());
				body = file.isFile() ? Files.readAllBytes(file.toPath())
						: "{\"state\":101,\"message\":\"文件不存在\"}".getBytes(StandardCharsets.UTF_8);
				type = file.isFile() ? "application/octet-stream" : type;
			} else {
				File file = findCms(path);
				if (file == null) {
					send(exchange, 404, "Not Found".getBytes(StandardCharsets.UTF_8), "text/plain");
					return;
				}
				body = Files.readAllBytes(file.toPath());
				type = URLConnection.guessContentTypeFromName(file.getName());
				if (type == null) {
					type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body));
				}
				if (type == null) {
					type = "application/octet-stream";
				}
			}
			if (rsa) {
				body = Base64.getEncoder().encode(rsa(Cipher.ENCRYPT_MODE, sessionKey.getPrivate(), body, RSA_BLOCK - 11));
				type = "text/plain";
			}
			send(exchange, 200, body, type);
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
		}
	}

	private String fill(String text) throws GeneralSecurityException {
		text = text.replace("${base}", getBaseUrl()).replace("${sub}", "127.0.0.1")
				.replace("${port}", String.valueOf(getPort())).replace("${mqttService}", mqttService);
		return text.contains("${publicKey}") ? text.replace("${publicKey}", issuedKey()) : text;
	}

	/** The file under cms/ for a path, or, when none, for the path without its first folders. */
	private File findCms(String path) {
		String[] names = path.split("/");
		for (int i = 0; i < names.length; i++) {
			File file = new File(dataDir, "cms/" + String.join("/", Arrays.asList(names).subList(i, names.length)));
			if (file.isFile()) {
				return file;
			}
		}
		return null;
	}

	private File keep(Part upload) throws IOException {
		String name = new File(upload.fileName.replace('\\', '/')).getName();
		File file = new File(dataDir, "files/upload/" + uploads.incrementAndGet() + "-" + name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), upload.data);
		return file;
	}

	/** The RSA form: URL-encoded token followed by Base64 of RSA blocks under the issued key. */
	private String decryptRsa(String params, Map<String, String> fields) {
		String text;
		try {
			text = URLDecoder.decode(params, "UTF-8").replaceAll("\\s", "");
		} catch (Exception e) {
			return null;
		}
		for (int blocks = text.length() * 3 / 4 / RSA_BLOCK; blocks > 0; blocks--) {
			int length = (RSA_BLOCK * blocks + 2) / 3 * 4;
			if (length > text.length()) {
				continue;
			}
			try {
				byte[] data = Base64.getDecoder().decode(text.substring(text.length() - length));
				String decoded = new String(rsa(Cipher.DECRYPT_MODE, sessionKey.getPrivate(), data, RSA_BLOCK), StandardCharsets.UTF_8);
				fields.put("token", text.substring(0, text.length() - length));
				return decoded;
			} catch (Exception e) {
				// not this many blocks
			}
		}
		return null;
	}

	/** The 3DES form of the file requests' "params" and of /verify's "data". */
	private String decryptForm(String params) {
		if (formKey == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(formKey, "DESede"));
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(params)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] rsa(int mode, Key key, byte[] data, int block) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(RSA);
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i += block) {
			byte[] part = cipher.doFinal(data, i, Math.min(block, data.length - i));
			out.write(part, 0, part.length);
		}
		return out.toByteArray();
	}

	private static JsonObject parseObject(String text) {
		try {
			JsonElement element = JsonParser.parseString(text);
			return element.isJsonObject() ? element.getAsJsonObject() : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static List<Part> parseMultipart(String contentType, byte[] body) {
		if (contentType == null || !contentType.contains("boundary=")) {
			return Collections.emptyList();
		}
		String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
		byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		List<Part> parts = new ArrayList<Part>();
		// a CRLF before the first delimiter lets every delimiter be found the same way
		byte[] text = new byte[body.length + 2];
		text[0] = '\r';
		text[1] = '\n';
		System.arraycopy(body, 0, text, 2, body.length);
		int start = indexOf(text, delimiter, 0);
		while (start >= 0) {
			int headers = start + delimiter.length + 2;
			int end = indexOf(text, headerEnd, headers);
			int next = indexOf(text, delimiter, headers);
			if (end < 0 || next < 0 || end > next) {
				break;
			}
			String header = new String(text, headers, end - headers, StandardCharsets.UTF_8);
			Part part = new Part();
			part.name = attribute(header, "name");
			part.fileName = attribute(header, "filename");
			part.data = Arrays.copyOfRange(text, end + 4, next);
			parts.add(part);
			start = next;
		}
		return parts;
	}

	private static String attribute(String header, String name) {
		Matcher matcher = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(header);
		return matcher.find() ? matcher.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		for (int i = from; i <= data.length - pattern.length; i++) {
			int j = 0;
			while (j < pattern.length && data[i + j] == pattern[j]) {
				j++;
			}
			if (j == pattern.length) {
				return i;
			}
		}
		return -1;
	}

	private static String read(File file, String fallback) throws IOException {
		return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : fallback;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static KeyStore loadKeyStore(String name, char[] password) throws IOException, GeneralSecurityException {
		KeyStore store = KeyStore.getInstance("PKCS12");
		InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name);
		if (in == null) {
			throw new IOException("stubserver/" + name + " is not on the class path: run make-keystores.sh");
		}
		try {
			store.load(in, password);
		} finally {
			in.close();
		}
		return store;
	}

	private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
