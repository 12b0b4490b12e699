/*
 * Builds the fifth air tip page. It inflates fragment_air_tip and fills its title, subtitle and
 * note with the air_tip5 strings. The title uses the regular font and the other two lines use the
 * medium font from AppConstant.
 */
package com.dalrerel.suporairclear.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrerel.suporairclear.config.AppConstant;
import com.dalrerel.suporairclear.R;

public class TipFiveFragment extends Fragment {
    /**
     * Set only in onCreateView; they stay null until the view is created.
     */
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvNote;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // manager.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_air_tip, container, false);
        tvTitle = view.findViewById(R.id.tv_tip_title);
        tvTitle.setText(getString(R.string.air_tip5_title));
        // If AppConstant's font is still null when this runs, TextView falls back to its default
        // typeface.
        tvTitle.setTypeface(AppConstant.ubuntuRegular);
        tvSubtitle = view.findViewById(R.id.tv_tip_subtitle);
        tvSubtitle.setText(getString(R.string.air_tip5_subtitle));
        tvSubtitle.setTypeface(AppConstant.ubuntuMedium);
        tvNote = view.findViewById(R.id.tv_tip_note);
        tvNote.setText(getString(R.string.air_tip5_note));
        tvNote.setTypeface(AppConstant.ubuntuMedium);
        return view;
    }
}
