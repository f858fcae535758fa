// Stands in for the app's HTTP API servers (every *.example host, http, and https for the account
// and favourites calls) and for its SMS gateway. It listens on 127.0.0.1 and is also the JVM's
// HTTP/HTTPS proxy: requests arrive with absolute URIs, or as CONNECT for https, and are routed by
// path only. Api.java holds the endpoints; seed.json seeds the store; apiserver.p12 is the TLS key
// for appapi.portal.example, appapi.example and api.example (and the client trust store).
package apiserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Imitates the app's HTTP API servers and also acts as their proxy, answering every request
 * itself. Each accepted connection runs on its own daemon thread: a CONNECT line gets a 200 reply,
 * and then the same socket is wrapped in server-side TLS using apiserver.p12, so the inner request
 * is read from the TLS stream. Requests are routed by path alone, and the host in an absolute URI
 * is dropped, so every host gets the same answers. Paths under /api/ go to Api.handle; other paths
 * are served from api.files, as a generated image, or as a small HTML page. Every response closes
 * the connection.
 */
public class ApiServer {
	public static final String KEYSTORE = "apiserver.p12";
	public static final String KEYSTORE_PASSWORD = "apiserver";

	/** The endpoints and their in-memory store ({@code api.store} is the seeded JSON, live). */
	public final Api api;
	/** Shortcut to {@code api.store}: tests read writes here (favorites, comments, orders, ...). */
	public final JsonObject store;
	private final ServerSocket serverSocket;
	private final Thread acceptThread;
	private SSLContext ssl;

	private ApiServer(int port) throws IOException {
		InputStreamReader seed = new InputStreamReader(new FileInputStream(file("seed.json")), StandardCharsets.UTF_8);
		try {
			api = new Api(JsonParser.parseReader(seed).getAsJsonObject());
		} finally {
			seed.close();
		}
		store = api.store;
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		acceptThread = new Thread(new Runnable() {
			public void run() {
				acceptLoop();
			}
		}, "apiserver-accept");
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	public static ApiServer start(int port) throws IOException {
		return new ApiServer(port);
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	public static void main(String[] args) throws Exception {
		ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
		System.out.println("API server stand-in on 127.0.0.1:" + server.port()
				+ " (use it as HTTP/HTTPS proxy; trust store " + file(KEYSTORE) + ")");
		server.acceptThread.join();
	}

	/** A file of this folder: -Dapiserver.dir, else stubs/apiserver/ above the working dir or the classes. */
	public static File file(String name) {
		String dir = System.getProperty("apiserver.dir");
		if (dir != null) {
			return new File(dir, name);
		}
		File[] starts = { new File("").getAbsoluteFile(), null };
		try {
			starts[1] = new File(ApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (Exception e) {
			// no code source (e.g. a sandbox class loader): the working dir is enough
		}
		for (File start : starts) {
			for (File d = start; d != null; d = d.getParentFile()) {
				File f = new File(d, "stubs/apiserver/" + name);
				if (f.exists()) {
					return f;
				}
			}
		}
		return new File("stubs/apiserver/" + name);
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				Thread t = new Thread(new Runnable() {
					public void run() {
						serve(socket);
					}
				}, "apiserver-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void serve(Socket socket) {
		try {
			socket.setSoTimeout(30000);
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			String line = readLine(in);
			if (line != null && line.startsWith("CONNECT ")) {
				readHeaders(in);
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
				// Unlike a real proxy, CONNECT never opens a tunnel to the named host. The server
				// ends the TLS session itself with its own key, so a client only connects if it
				// trusts apiserver.p12.
				SSLSocket tls = (SSLSocket) sslContext().getSocketFactory().createSocket(socket,
						socket.getInetAddress().getHostAddress(), socket.getPort(), true);
				tls.setUseClientMode(false);
				tls.startHandshake();
				in = tls.getInputStream();
				out = tls.getOutputStream();
				line = readLine(in);
			}
			if (line != null && !line.isEmpty()) {
				handle(line, in, out);
			}
		} catch (Exception e) {
			System.out.println("[apiserver] " + e);
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	private synchronized SSLContext sslContext() throws Exception {
		if (ssl == null) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(file(KEYSTORE));
			try {
				ks.load(in, KEYSTORE_PASSWORD.toCharArray());
			} finally {
				in.close();
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
			ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
		}
		return ssl;
	}

	private void handle(String line, InputStream in, OutputStream out) throws IOException {
		// "GET http://api.example/api/x?a=1 HTTP/1.1"; the target may hold raw spaces, so cut at both ends
		int first = line.indexOf(' '), last = line.lastIndexOf(' ');
		String target = last > first ? line.substring(first + 1, last) : line.substring(first + 1);
		Map<String, String> headers = readHeaders(in);
		byte[] body = readBody(in, headers);
		int scheme = target.indexOf("://");
		if (scheme >= 0) {
			int slash = target.indexOf('/', scheme + 3);
			target = slash < 0 ? "/" : target.substring(slash);
		}
		int q = target.indexOf('?');
		Api.Req req = new Api.Req();
		req.method = line.substring(0, Math.max(first, 0));
		req.path = q < 0 ? target : target.substring(0, q);
		if (q >= 0) {
			parseForm(target.substring(q + 1), req.params);
		}
		String type = headers.containsKey("Content-Type") ? headers.get("Content-Type") : "";
		if (type.toLowerCase().startsWith("multipart/")) {
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (m.find()) {
				multipart(body, m.group(1), req);
			}
		} else if (body.length > 0) {
			parseForm(new String(body, StandardCharsets.UTF_8), req.params);
		}
		String lower = req.path.toLowerCase();
		if (lower.startsWith("/api/")) {
			JsonObject answer = api.handle(req);
			if (answer == null) {
				send(out, 404, "application/json; charset=utf-8",
						"{\"success\":false,\"message\":\"no such api\"}".getBytes(StandardCharsets.UTF_8));
			} else {
				send(out, 200, "application/json; charset=utf-8", Api.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
			}
		} else if (api.files.containsKey(req.path)) {
			send(out, 200, api.fileTypes.get(req.path), api.files.get(req.path));
		} else if (lower.matches(".*\\.(png|jpe?g|gif|bmp|webp)$")) {
			send(out, 200, "image/png", png(req.path.hashCode()));
		} else {
			send(out, 200, "text/html; charset=utf-8", ("<html><body><h1>" + req.path
					+ "</h1><p>Page served by the API server stand-in.</p></body></html>").getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
		String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
				+ "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	/** Reads one CRLF-terminated line byte by byte (nothing is read ahead of a TLS handshake). */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				buf.write(c);
			}
		}
		return c == -1 && buf.size() == 0 ? null : new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	private static Map<String, String> readHeaders(InputStream in) throws IOException {
		Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		String h;
		while ((h = readLine(in)) != null && !h.isEmpty()) {
			int colon = h.indexOf(':');
			if (colon > 0) {
				headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
			}
		}
		return headers;
	}

	private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
		if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			int size;
			while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
				buf.write(readN(in, size));
				readLine(in);
			}
			readHeaders(in);
			return buf.toByteArray();
		}
		String length = headers.get("Content-Length");
		return length == null ? new byte[0] : readN(in, Integer.parseInt(length));
	}

	private static byte[] readN(InputStream in, int n) throws IOException {
		byte[] b = new byte[n];
		int off = 0, r;
		while (off < n && (r = in.read(b, off, n - off)) > 0) {
			off += r;
		}
		return b;
	}

	/** Query strings and x-www-form-urlencoded bodies; a repeated key keeps its last value. */
	static void parseForm(String s, Map<String, String> into) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static void multipart(byte[] body, String boundary, Api.Req req) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 >= body.length || body[start] == '-') {
				break;
			}
			start += 2;
			int next = indexOf(body, delim, start);
			int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || split < 0 || split > next) {
				break;
			}
			String head = new String(body, start, split - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, split + 4, Math.max(split + 4, next - 2));
			String name = attribute(head, "name"), filename = attribute(head, "filename");
			if (filename != null) {
				Matcher type = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(head);
				req.files.put(name, data);
				req.fileNames.put(name, filename);
				req.fileTypes.put(name, type.find() ? type.group(1) : "application/octet-stream");
			} else if (name != null) {
				req.params.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attribute(String head, String key) {
		Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer: for (int i = from; i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** A plain 64x48 PNG in one colour (taken from the seed), encoded by hand. */
	static byte[] png(int seed) {
		int w = 64, h = 48;
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(raw);
			for (int y = 0; y < h; y++) {
				z.write(0);
				for (int x = 0; x < w; x++) {
					z.write(new byte[] { (byte) (0x80 | seed >> 16), (byte) (0x80 | seed >> 8), (byte) (0x80 | seed) });
				}
			}
			z.close();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 });
			chunk(png, "IDAT", raw.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		int len = data.length;
		long c = crc.getValue();
		out.write(new byte[] { (byte) (len >> 24), (byte) (len >> 16), (byte) (len >> 8), (byte) len });
		out.write(t);
		out.write(data);
		out.write(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
	}
}
