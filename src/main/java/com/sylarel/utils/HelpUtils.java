package com.sylarel.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylarel.R;

public class HelpUtils {

    /**
     * The full-version gate: constructing it shows a dialog saying that the category is in the
     * full version, and a tap on its link opens the full version's store page.
     */
    public static class CustomWebViewClientPro extends WebViewClient {
        private final Context mContext;

        public CustomWebViewClientPro(Context context) {
            mContext = context;
            WebView webView = new WebView(context);
            webView.setWebViewClient(this);
            webView.loadDataWithBaseURL(null, context.getString(R.string.pro_version),
                    "text/html", "UTF-8", null);
            new AlertDialog.Builder(context)
                    .setView(webView)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
    }
}
