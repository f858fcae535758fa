/*
 * Keeps one API server per JVM for the tests and routes the app's HTTP and HTTPS traffic to it.
 * start() launches it lazily on a port the OS picks, sets the JVM proxy properties to that port
 * and installs a socket factory that trusts the server's keystore. find() and favourite() read the
 * server's shared JSON store while holding its lock, because the server's own threads write it
 * too. stop() drops the instance so the next start() builds a new one from the seed.
 */
package com.zenrerel.baozhangwang.testutil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import apiserver.ApiServer;

/**
 * Starts the API server stand-in (stubs/apiserver) in this JVM on a free port, once, and points
 * the JVM at it: it is the HTTP and HTTPS proxy for the app's placeholder hosts, and its keystore
 * is the trust store. Tests read the server's store ({@code start().store}) to check writes.
 */
public final class TestServer {
	/**
	 * Null until the first start() and again after stop(); only read and written inside the
	 * synchronized start and stop, so concurrent callers share one instance.
	 */
	private static ApiServer server;

	private TestServer() {
	}

	/** The running server; starts it and sets the proxy and trust settings on first use. */
	public static synchronized ApiServer start() {
		if (server == null) {
			try {
				// Port 0 lets the OS choose a free port, so the real one is read back from port()
				// for the proxy settings below.
				server = ApiServer.start(0);
				String port = String.valueOf(server.port());
				System.setProperty("http.proxyHost", "127.0.0.1");
				System.setProperty("http.proxyPort", port);
				System.setProperty("https.proxyHost", "127.0.0.1");
				System.setProperty("https.proxyPort", port);
				// Loopback addresses skip the proxy, so connections made straight to the local
				// server are not sent back through it.
				System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
				trust();
			} catch (Exception e) {
				// Wraps any checked failure so callers of start() need no throws clause and a
				// broken setup fails the test at once.
				throw new IllegalStateException("API server stand-in did not start", e);
			}
		}
		return server;
	}

	/** The first row of a store array whose field reads as value (the server's threads write the store too). */
	public static JsonObject find(String array, String key, Object value) {
		JsonObject store = start().store;
		synchronized (store) {
			for (JsonElement e : store.getAsJsonArray(array)) {
				JsonElement field = e.getAsJsonObject().get(key);
				// Compares as strings, so an int value such as 4001 matches a JSON number field
				// 4001; missing or non-primitive fields never match, and the first matching row
				// wins.
				if (field != null && field.isJsonPrimitive() && field.getAsString().equals(String.valueOf(value))) {
					return e.getAsJsonObject();
				}
			}
		}
		throw new AssertionError("no " + array + " row with " + key + " " + value);
	}

	/** The MarkStatus of a user's favourite of guid on the server: 0 on, 1 cancelled, -1 never. */
	public static int favourite(String user, String guid) {
		JsonObject store = start().store;
		synchronized (store) {
			for (JsonElement e : store.getAsJsonArray("favorites")) {
				JsonObject f = e.getAsJsonObject();
				// The user must match exactly while the guid match ignores case; the first
				// matching row decides the returned MarkStatus.
				if (user.equals(f.get("UserGUID").getAsString()) && guid.equalsIgnoreCase(f.get("FromGUID").getAsString())) {
					return f.get("MarkStatus").getAsInt();
				}
			}
		}
		return -1;
	}

	/** Stops the server; the next {@link #start()} starts a fresh one from the seed. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/**
	 * The trust store properties only count before the default SSLContext exists, so the socket
	 * factory of HttpsURLConnection is also replaced with one that trusts the keystore.
	 */
	private static void trust() throws Exception {
		String path = ApiServer.file(ApiServer.KEYSTORE).getAbsolutePath();
		System.setProperty("javax.net.ssl.trustStore", path);
		System.setProperty("javax.net.ssl.trustStorePassword", ApiServer.KEYSTORE_PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(path);
		try {
			// The same password both opens the keystore here and is published in the trust store
			// property above.
			keyStore.load(in, ApiServer.KEYSTORE_PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keyStore);
		SSLContext context = SSLContext.getInstance("TLS");
		// Null key managers and random source mean the defaults; only the trust managers built
		// from the keystore are set.
		context.init(null, tmf.getTrustManagers(), null);
		// Applies to HttpsURLConnection instances created after this call, which is why it runs
		// before any test sends a request.
		HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
	}
}
