/*
 * Opens FAQDocumentActivity for the tapped row of a FAQ sub-list and passes that entry under the
 * key_faqbean extra.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class FAQChildItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final FAQChildActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        Intent intent = new Intent(activity, FAQDocumentActivity.class);
        // The position indexes childItems directly, so the rows shown must follow the same order
        // and count. The entry is cast to Serializable so it can be put into the Intent.
        intent.putExtra("key_faqbean", (Serializable) activity.childItems.get(position));
        activity.startActivity(intent);
    }

    FAQChildItemClickListener(FAQChildActivity faqchildactivity) {
        activity = faqchildactivity;
    }
}
