/*
 * A Single built from FAQLibrariesSource fetches the libraries. The result is observed on the main
 * thread and given to FAQListConsumer to fill the list, while errors go to FAQErrorConsumer. The
 * item listener is attached before loading starts, but taps can only reach it once rows exist.
 */
package com.tordalor.loginmode.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.ConstantCache;

import java.util.ArrayList;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * FAQ: the libraries from the content service, one row each; a row opens its entries.
 */
public class FAQActivity extends BaseActivity {
    ArrayList<ACObject> faqObjects;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_page);
        ConstantCache.appManager.pushActivity(this);
        setNavBtn(R.drawable.icon_back, 0);
        setTitle(R.string.title_faq);
        listView = (ListView) findViewById(R.id.list_page);
        listView.setOnItemClickListener(new FAQItemClickListener(this));
        Single.create(new FAQLibrariesSource(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FAQListConsumer(this), new FAQErrorConsumer(this));
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
