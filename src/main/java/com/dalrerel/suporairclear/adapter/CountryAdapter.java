/*
 * Shows each string in the list as one row, using the platform's single-line text layout.
 */
package com.dalrerel.suporairclear.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One row per country name.
 */
public class CountryAdapter extends ArrayAdapter<String> {

    public CountryAdapter(List<String> names, Context context) {
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
