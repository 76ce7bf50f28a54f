/*
 * Lets the game ask whether a numbered function exists and call it, getting back a string, an
 * ICallBack answer, or nothing.
 */
package com.fenvoria.sdkadapter;

import android.app.Activity;

import com.fenvoria.ICallBack;

/**
 * 扩展功能适配接口.
 */
public interface IExtendAdapter {
    boolean isFunctionSupported(int functionId);

    String callFunction(Activity activity, int functionId);

    void callFunctionWithParamsCallBack(Activity activity, int functionId, ICallBack callBack, Object... args);

    void callFunctionWithParams(Activity activity, int functionId, Object... params);
}
