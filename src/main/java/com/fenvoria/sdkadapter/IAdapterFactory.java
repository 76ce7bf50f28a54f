package com.fenvoria.sdkadapter;

/**
 * Builds a channel's adapters; the platform creates one factory per channel.
 */
public interface IAdapterFactory {
    ISdkAdapter adapterSdk();

    IActivityAdapter adapterActivity();

    IUserAdapter adapterUser();

    IPayAdapter adapterPay();

    IExtendAdapter adapterExtend();
}
