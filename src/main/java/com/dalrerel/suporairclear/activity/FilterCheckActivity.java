/*
 * Shows a web page in this screen's WebView, with the loading dialog up until the content sync
 * answers. The sync runs as an RxJava Single built from ContentSyncSubscriber; its result is
 * delivered on the main thread to ExternUriConsumer, or its failure to ExternUriErrorConsumer.
 * Both consumers are handed this activity, whose webView and dimissDialog they can reach. The
 * title bar's left button closes the screen.
 */
package com.dalrerel.suporairclear.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.tordalor.loginmode.activity.BaseActivity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The filter shop: the appliance-shop page from the content service, opened at its external link
 * under its own title.
 */
public class FilterCheckActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        ConstantCache.appManager.pushActivity(this);
        setNavBtn(R.drawable.icon_back, 0);
        webView = (WebView) findViewById(R.id.web_page);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        showLoadingDialog();
        Single.create(new ContentSyncSubscriber(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExternUriConsumer(this), new ExternUriErrorConsumer(this));
    }

    void dimissDialog() {
        hideLoadingDialog();
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
