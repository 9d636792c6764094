// Stand-in for the xUtils 2.x library's HttpException: a failed HTTP request.
package com.lidroid.xutils.exception;

/**
 * Only a message here; the library's exception also carries a status code.
 */
public class HttpException extends Exception {
	public HttpException(String detailMessage) {
		super(detailMessage);
	}
}
