package com.solnomex.account;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.ml.utils.ResourceHelper;

/**
 * The terms page: the terms in a WebView, with close, confirm and agree. fromTag is "HWGame" when
 * ServiceFirstActivity opened it.
 */
public class ServiceActivity extends MLbaseActivity {
    String fromTag;
    Button closeButton;
    Button confirmButton;
    Button loginButton;
    WebView webView;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.hw_service"));
        prefs = getSharedPreferences("AccountMsg", MODE_PRIVATE);
        fromTag = getIntent().getStringExtra("from");
        closeButton = view("hw_service_close");
        confirmButton = view("hw_service_confirm");
        loginButton = view("hw_service_login");
        webView = view("hw_service_web");
        ServiceActivityClickListener listener = new ServiceActivityClickListener(this);
        for (View button : new View[]{closeButton, confirmButton, loginButton}) {
            button.setOnClickListener(listener);
        }
        webView.setWebViewClient(new ServiceWebViewClient(this));
        webView.setWebChromeClient(new ServiceWebProgressChrome(this));
        webView.loadUrl("file:///android_asset/hw_service.html");
    }

    /** A link that is not http, such as mailto: or tel:, goes to the app that handles it. */
    static void openNonHttpUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w("ServiceActivity", "no app for " + url);
        }
    }
}
