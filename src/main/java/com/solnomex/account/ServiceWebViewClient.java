package com.solnomex.account;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ServiceWebViewClient extends WebViewClient
{

    private ServiceWebViewClient(ServiceActivity serviceActivity)
    {
        super();
        activity = serviceActivity;
    }

    ServiceWebViewClient(ServiceActivity serviceActivity, byte byte0)
    {
        this(serviceActivity);
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        super.onPageStarted(webview, s, bitmap);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        if(!s.equals(""))
            try
            {
                // anything that is not http or https is handed to the activity
                String prefix = s.substring(0, 5).toString();
                if(!prefix.equals("http:") && !prefix.equals("https"))
                {
                    ServiceActivity.openNonHttpUrl(activity, s);
                    return true;
                } else
                {
                    webview.loadUrl(s);
                }
            }
            catch(Exception exception)
            {
                return false;
            }
        else
            return false;
        return true;
    }

    final ServiceActivity activity;
}
