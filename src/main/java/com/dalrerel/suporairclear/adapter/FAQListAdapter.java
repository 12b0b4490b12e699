/*
 * Shows FAQ titles in a list, one item_text_row per title, reusing recycled rows when the list
 * offers them.
 */
package com.dalrerel.suporairclear.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrerel.suporairclear.R;

import java.util.List;

/**
 * List adapter for FAQ titles, one text row each.
 */
public class FAQListAdapter extends BaseAdapter {

    private final List<String> titles;
    private final Context context;

    public FAQListAdapter(List<String> titles, Context context) {
        this.titles = titles;
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int i) {
        return titles.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays attached to its title only while the list
        // is not reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is cast to TextView as is, so item_text_row's root must be a TextView;
        // passing false stops the inflater from attaching the row, which the list does itself.
        TextView row = (TextView) (view != null ? view
                : LayoutInflater.from(context).inflate(R.layout.item_text_row, viewGroup, false));
        row.setText(titles.get(i));
        return row;
    }
}
