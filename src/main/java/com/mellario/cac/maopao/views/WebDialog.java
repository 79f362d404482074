/*
 * Shows a dialog whose WebView loads the given URL with JavaScript enabled; loading starts in the
 * constructor, before the dialog is shown.
 */
package com.mellario.cac.maopao.views;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.mellario.cac.maopao.LayoutIds;
import com.mellario.cac.maopao.ThemeIds;
import com.mellario.cac.maopao.ViewIds;

public final class WebDialog extends Dialog
{

    public WebDialog(Context context, String url)
    {
        super(context, ThemeIds.dialog);
        setContentView(LayoutIds.webDialog);
        WebView webView = (WebView) findViewById(ViewIds.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }
}
