// Stand-in for the xUtils 2.x library's ResponseInfo: the result of a finished request.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	/**
	 * Only the result is carried; the library's ResponseInfo also gives the status code and
	 * headers.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
