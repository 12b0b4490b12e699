/*
 * Shows content fetched by DCPServiceUtils.syncContent for the IFU content type in this screen's
 * WebView. The loading dialog goes up before the request; HtmlContentCallback is handed the
 * activity, so it can reach webView and dimissDialog when the reply arrives. The title bar's left
 * button closes the screen.
 */
package com.dalrerel.suporairclear.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.config.DCPServiceUtils;
import com.tordalor.loginmode.activity.BaseActivity;

/**
 * The instructions for use, from the content service; the title comes from the "titlebar" extra.
 */
public class IFUActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        ConstantCache.appManager.pushActivity(this);
        setNavBtn(R.drawable.icon_back, 0);
        String title = getIntent().getStringExtra("titlebar");
        // Without the extra, the string resource title_activity_ifu is used as the title.
        setTitle(title != null ? title : getString(R.string.title_activity_ifu));
        webView = (WebView) findViewById(R.id.web_page);
        showLoadingDialog();
        DCPServiceUtils.syncContent(DCPServiceUtils.DCPServiceContentType.DCPServiceContentIFU, new HtmlContentCallback(this));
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
