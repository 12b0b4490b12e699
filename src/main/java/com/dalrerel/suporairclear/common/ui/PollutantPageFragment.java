/*
 * Shows one pollutant reading as a label chosen by position plus its numeric value. newInstance
 * stores both ints in the arguments bundle, onCreate reads them back and onCreateView fills the
 * pollutant_item layout. The fragment therefore has to be created through newInstance, or
 * getArguments returns null in onCreate.
 */
package com.dalrerel.suporairclear.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrerel.suporairclear.R;

/**
 * PageFragment
 */
public class PollutantPageFragment extends Fragment {

    // 编号
    private int position = 0;

    private int value = 0;

    public static PollutantPageFragment newInstance(int position, int value) {
        PollutantPageFragment pageFragment = new PollutantPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        bundle.putInt("VALUE", value);
        // Arguments, unlike plain fields, are kept when the system recreates the fragment, so the
        // values survive.
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.position = getArguments().getInt("POSITION");
        this.value = getArguments().getInt("VALUE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pollutant_item, container, false);
        TextView time = (TextView) view.findViewById(R.id.tv_tag_name);
        TextView tempreature = (TextView) view.findViewById(R.id.tv_item_value);
        // Positions 0, 1 and 2 map to PM, NO₂ and O₃; any other position leaves the layout's own
        // label text.
        if (position == 0) {
            time.setText("PM");
        } else if (position == 1) {
            time.setText("NO₂");
        } else if (position == 2) {
            time.setText("O₃");
        }
        // A value of 0 is shown as "--", so a real zero reading looks the same as no reading.
        if (value == 0) {
            tempreature.setText("--");
        } else {
            tempreature.setText(String.valueOf(value));
        }
        return view;
    }
}
