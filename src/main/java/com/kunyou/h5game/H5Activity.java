/*
 * Builds the channel's five adapters from one factory, registers the three notifiers, then hands
 * control to the channel through the activity adapter and SDK init. From there control runs as a
 * chain of callbacks: init success starts the channel login, login success loads the GameUrl page
 * into the WebView, and exit success closes the activity. A failure from any of the three is shown
 * as a short toast.
 */
package com.kunyou.h5game;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.fenvoria.ICallBack;
import com.fenvoria.KunYouNotifier;
import com.fenvoria.sdkadapter.IActivityAdapter;
import com.fenvoria.sdkadapter.IAdapterFactory;
import com.fenvoria.sdkadapter.IExtendAdapter;
import com.fenvoria.sdkadapter.IPayAdapter;
import com.fenvoria.sdkadapter.ISdkAdapter;
import com.fenvoria.sdkadapter.IUserAdapter;
import com.fenvoria.sdkadapter.silanghaiwai.AdapterFactory;
import com.fenvoria.utils.AppConfig;
import com.mlgame.MLGameSDK;

/**
 * The game shell and the program's start: it joins the channel's adapters to the platform's
 * notifiers, starts the channel login once init succeeds and shows the game page once the platform
 * verified the login.
 */
public class H5Activity extends Activity {
    /**
     * Created in onCreate as the whole content view; reload is the only code that loads a page
     * into it.
     */
    WebView webView;
    ISdkAdapter sdkAdapter;
    IActivityAdapter activityAdapter;
    IUserAdapter userAdapter;
    IPayAdapter payAdapter;
    IExtendAdapter extendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        IAdapterFactory factory = new AdapterFactory();
        sdkAdapter = factory.adapterSdk();
        activityAdapter = factory.adapterActivity();
        userAdapter = factory.adapterUser();
        payAdapter = factory.adapterPay();
        extendAdapter = factory.adapterExtend();
        MLGameSDK.getInstance().setContext(this);
        // The notifiers are registered before activityAdapter.onCreate and sdkAdapter.init, so
        // they are in place when the channel reports back.
        KunYouNotifier.getInstance().setInitNotifier(new Notifier() {
            @Override
            public void onSuccess(Object... data) {
                // Login starts from init's success, not from onCreate.
                userAdapter.login(H5Activity.this);
            }
        });
        KunYouNotifier.getInstance().setLoginNotifier(new Notifier() {
            @Override
            public void onSuccess(Object... data) {
                // The game page is first loaded here, after the login is verified; onCreate loads
                // nothing.
                reload();
            }
        });
        KunYouNotifier.getInstance().setExitNotifier(new Notifier() {
            @Override
            public void onSuccess(Object... data) {
                finish();
            }
        });
        activityAdapter.onCreate(this);
        sdkAdapter.init(this);
    }

    @Override
    protected void onDestroy() {
        // The channel adapter is told before the activity itself is torn down.
        activityAdapter.onDestroy(this);
        super.onDestroy();
    }

    /** Loads the game page afresh. */
    public void reload() {
        webView.loadUrl(AppConfig.getInstance().getConfigValue("GameUrl"));
    }

    /** A failure is shown to the player. */
    private abstract class Notifier implements ICallBack {
        @Override
        public void onFailed(String message) {
            Toast.makeText(H5Activity.this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
