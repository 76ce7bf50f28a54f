/*
 * Reports every function id as unsupported: callFunction returns null, and both parameter-taking
 * calls do nothing, so a callback passed to them is never invoked.
 */
package com.fenvoria.sdkadapter.silanghaiwai;

import android.app.Activity;

import com.fenvoria.ICallBack;
import com.fenvoria.sdkadapter.IExtendAdapter;

/**
 * 扩展功能适配接口.
 *
 */
class ExtendAdapter implements IExtendAdapter {

    @Override
    public boolean isFunctionSupported(int functionId) {
        return false;
    }

    @Override
    public String callFunction(Activity activity, int functionId) {
        return null;
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity,
                                               int functionId, ICallBack callBack, Object... args) {

    }

    @Override
    public void callFunctionWithParams(Activity activity, int functionId,
                                       Object... params) {

    }

}
