/*
 * One reactive chain in onCreate fills the screen. The after-sales source emits the content, which
 * doOnSuccess shows on the main thread, and flatMap then asks ContactUsHotlineFetcher for the
 * hotline. An error anywhere in the chain skips the remaining steps and goes to
 * ContactUsErrorConsumer.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.ConstantCache;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Contact us: the after-sales page from the content service, then the hotline, which a tap dials.
 */
public class ContactUsActivity extends BaseActivity {
    WebView webView;
    TextView hotlineText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ConstantCache.appManager.pushActivity(this);
        setNavBtn(R.drawable.icon_back, 0);
        setTitle(R.string.title_contact_us);
        webView = (WebView) findViewById(R.id.contact_web);
        hotlineText = (TextView) findViewById(R.id.contact_hotline);
        findViewById(R.id.contact_call).setOnClickListener(new ContactUsCallClickListener(this));
        // The second observeOn is needed because the Single returned by flatMap may emit on
        // another thread, and the hotline consumer writes to a view.
        Single.create(new ContactUsAfterSalesSource(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new ContactUsContentConsumer(this))
                .flatMap(new ContactUsHotlineFetcher(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ContactUsHotlineConsumer(this), new ContactUsErrorConsumer(this));
    }

    void onContactClick() {
        String hotline = hotlineText.getText().toString();
        // Empty text means the hotline has not arrived or the load failed, so the tap does
        // nothing. Otherwise ACTION_DIAL opens the dialer with the number filled in but places no
        // call.
        if (hotline.length() > 0) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotline)));
        }
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
