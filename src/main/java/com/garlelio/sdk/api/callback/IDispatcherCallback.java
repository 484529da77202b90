package com.garlelio.sdk.api.callback;

/**
 * The operator identifies the request, and the fault code is a string resource id.
 */
public interface IDispatcherCallback {

    void onFinished(int operator, String content);

    void onFault(int operator, int code);

}
