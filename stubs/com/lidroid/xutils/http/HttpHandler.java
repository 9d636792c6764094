// Stand-in for the xUtils 2.x library's HttpHandler: a running request that can be cancelled.
package com.lidroid.xutils.http;

public class HttpHandler<T> {
	/**
	 * State is declared, but nothing here reports it, unlike the library's getState().
	 */
	public enum State {
		WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
	}

	private volatile boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
