/*
 * Immutable outcome of a billing call: only code 0 counts as success, and the message is kept for
 * logs through toString.
 */
package com.garlelio.sdk.util.iab;

/**
 * 计费操作的结果: 返回码 0 为成功, 其他为服务的错误码, -1 为本地失败
 */
public class IabResult {

	private final int response;
	private final String message;

	IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return message + " (response " + response + ")";
	}
}
