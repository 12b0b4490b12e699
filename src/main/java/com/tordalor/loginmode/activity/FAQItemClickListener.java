/*
 * Opens FAQChildActivity for the tapped top-level FAQ library and passes that library under
 * key_faqbean.
 */
package com.tordalor.loginmode.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class FAQItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final FAQActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        Intent intent = new Intent(activity, FAQChildActivity.class);
        // faqObjects is the list that FAQLibrariesCallback stores when the load succeeds. The
        // position must index that list, and the entry is cast to Serializable for the extra.
        intent.putExtra("key_faqbean", (Serializable) activity.faqObjects.get(position));
        activity.startActivity(intent);
    }

    FAQItemClickListener(FAQActivity faqactivity) {
        activity = faqactivity;
    }
}
