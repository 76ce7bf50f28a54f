/*
 * Decides how the service screen's WebView follows links. http and https URLs are loaded in the
 * same view, and other schemes are passed to ServiceActivity.openNonHttpUrl. The page start and
 * finish callbacks only call the default behaviour.
 */
package com.solnomex.account;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ServiceWebViewClient extends WebViewClient
{

    ServiceWebViewClient(ServiceActivity serviceActivity)
    {
        super();
        activity = serviceActivity;
    }

    @Override
    public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // An empty URL returns false, leaving the WebView to handle it itself.
        if(!url.equals(""))
            try
            {
                // anything that is not http or https is handed to the activity
                String prefix = url.substring(0, 5);
                // The first five characters tell "http:" apart from "https"; a URL shorter than
                // five characters makes substring throw, and the catch returns false.
                if(!prefix.equals("http:") && !prefix.equals("https"))
                {
                    ServiceActivity.openNonHttpUrl(activity, url);
                    return true;
                } else
                {
                    // Loading into this same view and then returning true keeps navigation inside
                    // the WebView instead of leaving it to the default handling.
                    view.loadUrl(url);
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
