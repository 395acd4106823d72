/*
 * Shows a market's chart page inside a WebView, loaded from the server's chart endpoint with the
 * market id taken from the launching intent. onCreate reads the id, then init sets zoom, installs
 * the clients through initWebView and loads the page, and setToolbar adds the back arrow and title
 * and hides the wallet view. The WebViewClient keeps link navigation inside the same view and
 * pairs each page start with a progress dialog that the finish or error callback closes.
 */
package baba.matka.android.Activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import baba.matka.android.Connection.AppConfig;
import baba.matka.android.R;

public class MarketChartListActivity extends AppCompatActivity {

    public WebView webView;
    public String marketid;
    public Dialog dialog;
    public TextView wallet_balanceToolbar;
    public RelativeLayout wallet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_chart_list);
        // If the intent has no "MarketId" extra this is null, and string concatenation in init
        // puts the text "null" into the query.
        marketid = getIntent().getStringExtra("MarketId");
        init();
        setToolbar();
    }

    public final void init () {
        webView = findViewById(R.id.webview);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        // Must run before loadUrl so the client callbacks and the JavaScript setting already apply
        // to this first load.
        initWebView();
        // For example, with id "7" the request goes to BASE_URL followed by chart.php?market_id=7.
        webView.loadUrl(AppConfig.BASE_URL+ "chart.php?market_id=" + marketid);
    }

    /**
     * Builds a new dialog on every page start and replaces the field, closing the one it held, so
     * the finish and error callbacks close the only dialog left.
     */
    public void showProgressDialog () {
        if (dialog != null) dialog.dismiss();
        dialog = new Dialog(MarketChartListActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setTitle(null);
        dialog.setContentView(R.layout.progress_dialog);
        dialog.show();
    }

    public final void initWebView () {

        webView.setWebChromeClient(new MyWebChromeClient(MarketChartListActivity.this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog();
                invalidateOptionsMenu();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the clicked URL in this same view and returns true so no other app handles
                // it. Each such load fires onPageStarted again and so opens a new dialog.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the dialog that onPageStarted created for this load.
                dialog.dismiss();
                invalidateOptionsMenu();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload also reports errors for subresources, so the dialog can close
                // while the main page is still loading.
                dialog.dismiss();
                invalidateOptionsMenu();
            }
        });

        // Clears the cache and back history before the first load, so the chart is fetched from
        // the server rather than from the WebView's disk cache.
        webView.clearCache(true);
        webView.clearHistory();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
    }

    public void setToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        wallet = toolbar.findViewById(R.id.wallet);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        TextView headerName = toolbar.findViewById(R.id.toolbarTitle);
        headerName.setText(getString(R.string.marketchart));
        wallet.setVisibility(View.GONE);


    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the system back button.
        onBackPressed();
        return true;
    }

    /**
     * Holds a context and overrides no callbacks, so every chrome event gets WebChromeClient's
     * default handling.
     */
    public class MyWebChromeClient extends WebChromeClient {

        public Context context;

        public MyWebChromeClient(Context context) {
            this.context = context;

        }

    }
}
