/*
 * Shows one FAQ entry from the "key_faqbean" intent extra. onCreate sets the screen title from its
 * "title" field and loads its "body" string into the WebView as HTML in UTF-8, with no base URL
 * and no history URL. The left title-bar button finishes the screen.
 */
package com.tordalor.loginmode.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.ConstantCache;

/**
 * One FAQ entry ("key_faqbean"): its title and its HTML body.
 */
public class FAQDocumentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        ConstantCache.appManager.pushActivity(this);
        setNavBtn(R.drawable.icon_back, 0);
        ACObject entry = (ACObject) getIntent().getSerializableExtra("key_faqbean");
        setTitle(entry.getString("title"));
        ((WebView) findViewById(R.id.web_page)).loadDataWithBaseURL(null, entry.getString("body"), "text/html", "UTF-8", null);
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
