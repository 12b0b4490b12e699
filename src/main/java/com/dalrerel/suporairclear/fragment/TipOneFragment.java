/*
 * Builds the first air tip page. It inflates fragment_air_tip and fills the title, subtitle and
 * note with the air_tip1 strings. The title gets the regular font and the subtitle and note get
 * the medium font from AppConstant.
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

public class TipOneFragment extends Fragment {

    /**
     * These fields hold the views only after onCreateView has run.
     */
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvNote;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        // attachToRoot is false so that the fragment manager, not this method, attaches the view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_air_tip, container, false);
        tvTitle = view.findViewById(R.id.tv_tip_title);
        tvTitle.setText(getString(R.string.air_tip1_title));
        // If the fonts in AppConstant are not loaded yet, the default typeface is used.
        tvTitle.setTypeface(AppConstant.ubuntuRegular);
        tvSubtitle = view.findViewById(R.id.tv_tip_subtitle);
        tvSubtitle.setText(getString(R.string.air_tip1_subtitle));
        tvSubtitle.setTypeface(AppConstant.ubuntuMedium);
        tvNote = view.findViewById(R.id.tv_tip_note);
        tvNote.setText(getString(R.string.air_tip1_note));
        tvNote.setTypeface(AppConstant.ubuntuMedium);
        return view;
    }
}
