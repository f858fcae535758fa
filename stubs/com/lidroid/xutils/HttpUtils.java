// Stand-in for xUtils 2's com.lidroid.xutils.HttpUtils: real HTTP over HttpURLConnection on a worker thread; the callback
// runs later on the main looper. GET sends no body; POST sends the body params as a UTF-8 form, or multipart/form-data
// when a File is among them. No caching, no host rewriting (the JVM proxy settings decide where a request goes).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpUtils {

	private static final String BOUNDARY = "----xutils-stand-in-boundary";

	/** Accepted; the stand-in keeps no cache. */
	public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
		return this;
	}

	public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	public <T> void send(final HttpRequest.HttpMethod method, final String url, RequestParams params,
			final RequestCallBack<T> callBack) {
		// headers and body as they are now: callers change a shared RequestParams right after sending
		final Map<String, String> headers = params == null ? null : params.getHeaders();
		final List<Object[]> body = params == null || method == HttpRequest.HttpMethod.GET
				? null : params.getBodyParams();
		// One new daemon thread per request, where the library runs requests on a bounded thread
		// pool.
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				execute(method, url, headers, body, callBack);
			}
		}, "HttpUtils " + url);
		worker.setDaemon(true);
		worker.start();
	}

	@SuppressWarnings("unchecked")
	private static <T> void execute(HttpRequest.HttpMethod method, String url, Map<String, String> headers,
			List<Object[]> body, final RequestCallBack<T> callBack) {
		final ResponseInfo<T> response;
		final HttpException error;
		final String message;
		try {
			// No connect or read timeout is set, so HttpURLConnection waits without limit, where
			// the library has default timeouts and retries failed requests.
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method.name());
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					if (header.getValue() != null) {
						connection.setRequestProperty(header.getKey(), header.getValue());
					}
				}
			}
			if (method != HttpRequest.HttpMethod.GET) {
				byte[] bytes = encode(body == null ? new ArrayList<Object[]>() : body, connection);
				connection.setDoOutput(true);
				connection.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = connection.getOutputStream();
				out.write(bytes);
				out.close();
			}
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			String text = in == null ? "" : new String(readAll(in), "UTF-8");
			connection.disconnect();
			if (status >= 200 && status < 300) {
				response = new ResponseInfo<T>(status, (T) text);
				error = null;
				message = null;
			} else {
				response = null;
				message = status + " " + connection.getResponseMessage();
				error = new HttpException(status, message, null);
			}
		} catch (IOException | RuntimeException e) {
			post(callBack, null, new HttpException(0, e.toString(), e), e.toString());
			return;
		}
		post(callBack, response, error, message);
	}

	private static <T> void post(final RequestCallBack<T> callBack, final ResponseInfo<T> response,
			final HttpException error, final String message) {
		if (callBack == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					callBack.onSuccess(response);
				} else {
					callBack.onFailure(error, message);
				}
			}
		});
	}

	/** The body for the params, setting its content type on the connection: a form, or multipart when a File is present. */
	private static byte[] encode(List<Object[]> params, HttpURLConnection connection) throws IOException {
		boolean multipart = false;
		for (Object[] param : params) {
			multipart |= param[1] instanceof File;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!multipart) {
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			StringBuilder form = new StringBuilder();
			for (Object[] param : params) {
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode((String) param[0], "UTF-8"))
						.append('=').append(param[1] == null ? "" : URLEncoder.encode((String) param[1], "UTF-8"));
			}
			out.write(form.toString().getBytes("UTF-8"));
			return out.toByteArray();
		}
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		for (Object[] param : params) {
			String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param[0] + "\"";
			if (param[1] instanceof File) {
				File file = (File) param[1];
				head += "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream";
				out.write((head + "\r\n\r\n").getBytes("UTF-8"));
				out.write(readAll(new FileInputStream(file)));
			} else {
				out.write((head + "\r\n\r\n" + (param[1] == null ? "" : param[1])).getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
