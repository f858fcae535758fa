// Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo: the body of a successful response and its HTTP status.
package com.lidroid.xutils.http;

/**
 * The library's response headers are absent here.
 */
public class ResponseInfo<T> {

	public final T result;
	public final int statusCode;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
