/*
 * Opens the URL from the "urllink" intent extra in a web view titled with the discount string.
 * setContentView does all the setup: it enables JavaScript and DOM storage, keeps link navigation
 * inside the same view, and drives a progress bar from load progress. The right header area is
 * hidden, and tapping the left area closes the screen.
 */
package com.lorvato.leadtour.views;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

public class LinkUrlActivity extends SoftBaseActivity {


    @BindView(R.id.service_webview)
    WebView mWebView;
    @BindView(R.id.right_layout)
    RelativeLayout mRelativ;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_link_url);
        // Binding must come after the layout is set so the ids exist, and before any of the bound
        // views are used below.
        ButterKnife.bind(this);
        setTitle(getString(R.string.discount));

        //设置mWebView界面属性
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the page from loading when its certificate fails, rather than
                // proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Loads the link in this web view and returns true so the system does not open it
                // elsewhere.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 更新 进度条 的值
                if (newProgress == 100) {
                    pbProgress.setVisibility(View.GONE);
                } else {
                    pbProgress.setVisibility(View.VISIBLE);
                    pbProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        mRelativ.setVisibility(View.GONE);

        String linkUrl = getIntent().getStringExtra("urllink");
        // A missing or empty extra loads nothing, leaving the page blank.
        if (linkUrl != null && !"".equals(linkUrl)) {

            mWebView.loadUrl(linkUrl);
        }
    }

    @OnClick(R.id.left_layout)
    public void viewClick(View view) {
        // Only the left area is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
        }
    }
}
