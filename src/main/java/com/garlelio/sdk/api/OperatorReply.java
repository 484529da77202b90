/*
 * Adapts the one-argument HttpConnectionCallback to Receiver by adding the operator code, so one
 * receiver can handle replies to several kinds of request.
 */
package com.garlelio.sdk.api;

import com.garlelio.sdk.util.HttpConnectionUtil;

/**
 * The callback of one request: its reply reaches the manager under the operator the request was
 * sent with, though the manager has sent other requests since.
 */
final class OperatorReply implements HttpConnectionUtil.HttpConnectionCallback {

	interface Receiver {
		void onComplete(int operator, String response);

		void onFault(int operator);
	}

	private final Receiver receiver;
	/**
	 * Set once per request, so each request needs its own OperatorReply.
	 */
	private final int operator;

	OperatorReply(Receiver receiver, int operator) {
		this.receiver = receiver;
		this.operator = operator;
	}

	@Override
	public void onComplete(String response) {
		receiver.onComplete(operator, response);
	}

	@Override
	public void onFault() {
		receiver.onFault(operator);
	}
}
