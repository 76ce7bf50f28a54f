/*
 * Progress callback for the service screen's WebView. It sets the title to a loading text and
 * multiplies progress by 100 to map WebView's 0–100 onto the window's 0–10000 progress scale; for
 * example, 50 becomes 5000.
 */
package com.solnomex.account;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ServiceWebLoadingChrome extends WebChromeClient
{

    ServiceWebLoadingChrome(ServiceActivity serviceActivity)
    {
        super();
        activity = serviceActivity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress)
    {
        activity.setTitle("loading...");
        Log.d("fei", "progress2:" + newProgress);
        activity.setProgress(newProgress * 100);
    }

    final ServiceActivity activity;
}
