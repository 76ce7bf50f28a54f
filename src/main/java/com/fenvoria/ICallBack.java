package com.fenvoria;

/**
 * The platform's notifier: success with what the step produced (the verified user for a login),
 * or failure with a message.
 */
public interface ICallBack {
    void onSuccess(Object... data);

    void onFailed(String message);
}
