/*
 * Lists the entries of one FAQ library taken from the launching intent's "key_faqbean" extra.
 * onCreate reads the library's "children" list into childItems, shows each child's "title" through
 * FAQListAdapter, and hands row taps to a FAQChildItemClickListener that holds this activity. The
 * left title-bar button finishes the screen.
 */
package com.tordalor.loginmode.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.adapter.FAQListAdapter;
import com.dalrerel.suporairclear.config.ConstantCache;

import java.util.ArrayList;
import java.util.List;

/**
 * One FAQ library ("key_faqbean"): its entries ("children"), one row each; a row opens its
 * document.
 */
public class FAQChildActivity extends BaseActivity {
    List childItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_page);
        ConstantCache.appManager.pushActivity(this);
        setNavBtn(R.drawable.icon_back, 0);
        ACObject library = (ACObject) getIntent().getSerializableExtra("key_faqbean");
        setTitle(library.getString("title"));
        // Kept as a field, and titles is filled in the same loop order, so row n of the list shows
        // the title of element n of childItems.
        childItems = library.getList("children");
        List<String> titles = new ArrayList<>();
        for (Object item : childItems) {
            titles.add(((ACObject) item).getString("title"));
        }
        ListView listView = (ListView) findViewById(R.id.list_page);
        listView.setAdapter(new FAQListAdapter(titles, this));
        listView.setOnItemClickListener(new FAQChildItemClickListener(this));
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
