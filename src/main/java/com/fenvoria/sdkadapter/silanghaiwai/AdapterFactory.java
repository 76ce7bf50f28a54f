/*
 * Builds this channel's adapter set; each call returns a new instance, so state such as
 * ActivityAdapter's channelUser and relogining is not shared between two calls.
 */
package com.fenvoria.sdkadapter.silanghaiwai;

import android.util.Log;

import com.fenvoria.sdkadapter.IActivityAdapter;
import com.fenvoria.sdkadapter.IAdapterFactory;
import com.fenvoria.sdkadapter.IExtendAdapter;
import com.fenvoria.sdkadapter.IPayAdapter;
import com.fenvoria.sdkadapter.ISdkAdapter;
import com.fenvoria.sdkadapter.IUserAdapter;

/**
 * 适配工厂类.
 *
 */
public class AdapterFactory implements IAdapterFactory {
    public AdapterFactory() {
        // Only logs construction; no adapter is built until one of the methods below is called.
        Log.d("TEST AdapterFactory","=> constructor");
    }

    @Override
    public ISdkAdapter adapterSdk() {
        return new SdkAdapter();
    }

    @Override
    public IActivityAdapter adapterActivity() {
        return new ActivityAdapter();
    }

    @Override
    public IUserAdapter adapterUser() {
        return new UserAdapter();
    }

    @Override
    public IPayAdapter adapterPay() {
        return new PayAdapter();
    }

    @Override
    public IExtendAdapter adapterExtend() {
        return new ExtendAdapter();
    }

}
