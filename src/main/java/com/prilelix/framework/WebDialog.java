/*
 * A dialog titled Welcome whose content is a WebView with JavaScript enabled; loadUrl and showUrl
 * both load the given address, and showUrl also requests a redraw.
 */
package com.prilelix.framework;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

public class WebDialog extends Dialog
{
    private WebView webView;

    public WebDialog(Context context)
    {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        setTitle("Welcome");
    }
    
    public void loadUrl (String url)
    {
        webView.loadUrl(url);
    }
      
     public void showUrl (String url)
    {
        webView.loadUrl(url);
        webView.invalidate();
    }    
}
