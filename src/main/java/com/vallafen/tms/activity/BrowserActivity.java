/*
 * Shows a web page in a full WebView, taking the address from the "url" intent extra. JavaScript
 * is on, and a WebAppInterface object is exposed to page scripts under the name "Android". A
 * single non-cancelable progress dialog covers each page load. The client refuses pages whose
 * certificates fail, keeps every link inside this view and toasts load errors. Without extras,
 * initWebView is never called and the view loads nothing.
 */
package com.vallafen.tms.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallafen.tms.R;
import com.vallafen.tms.tools.WebAppInterface;

public class BrowserActivity extends AppCompatActivity {
    /**
     * Set only from the intent extras; it stays null when the intent carries none.
     */
    private String url;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Created lazily on the first page start, then reused for every later load.
     */
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        // getString returns null if the bundle lacks "url", and that null is passed on to loadUrl.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            url = extras.getString("url");
            initWebView();
        }
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page scripts can call the bridge's exposed methods through the global object named
        // "Android".
        webView.addJavascriptInterface(new WebAppInterface(this),"Android");
        webView.loadUrl(url);
        // Installed after loadUrl has been called; every callback below runs on the UI thread.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // refuse pages with invalid certificates
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // One dialog serves every page start, so a redirect leaves none behind.
                if (progressDialog == null)
                    progressDialog = new ProgressDialog(BrowserActivity.this);
                // Sets the escaped literal as the dialog text. setCancelable(false) keeps the back
                // key from dismissing the dialog while a page loads.
                progressDialog.setMessage("\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc...");
                progressDialog.setCancelable(false);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the dialog only if it is showing, so a finish callback without a matching
                // start does nothing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the new address in this same WebView and returns true, so the link never
                // leaves the activity.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Toasts the WebView's error text; the dialog is left for onPageFinished to close.
                Toast.makeText(BrowserActivity.this, "Oh no! " + error.getDescription(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @OnClick(R.id.btnBack)
    public void onClick(View view) {
        // Only btnBack is bound to this method, so the id check matters only for direct calls.
        if (view.getId() == R.id.btnBack) {
            finish();
        }
    }
}
