/*
 * Builds the list of FAQ library titles and shows it in the FAQ list view, using a new adapter on
 * each load.
 */
package com.tordalor.loginmode.activity;

import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.adapter.FAQListAdapter;

import java.util.ArrayList;
import java.util.List;

class FAQListConsumer implements io.reactivex.functions.Consumer<ArrayList<ACObject>> {
    final FAQActivity activity;

    @Override
    public void accept(ArrayList<ACObject> libraries) {
        List<String> list = new ArrayList<>();
        for (ACObject acobject : libraries) {
            Object o = acobject.get("title");
            // Untitled entries are skipped, so rows can shift against faqObjects. For example,
            // libraries [A, untitled, C] show rows A and C, and the row for C has position 1.
            if (o != null) list.add(o.toString());
        }
        activity.listView.setAdapter(new FAQListAdapter(list, activity.getApplicationContext()));
    }

    FAQListConsumer(FAQActivity faqactivity) {
        activity = faqactivity;
    }
}
