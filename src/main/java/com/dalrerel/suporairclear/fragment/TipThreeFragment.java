/*
 * Builds the third air tip page. It inflates fragment_air_tip and sets its three text views from
 * the air_tip3 strings. The title uses the regular font and the subtitle and note use the medium
 * font from AppConstant.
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

public class TipThreeFragment extends Fragment {

    /**
     * These fields are valid only after onCreateView and are null before it.
     */
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvNote;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        // The container is passed only for layout parameters; the fragment manager attaches the
        // view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_air_tip, container, false);
        tvTitle = view.findViewById(R.id.tv_tip_title);
        tvTitle.setText(getString(R.string.air_tip3_title));
        // A null typeface from AppConstant falls back to the TextView default.
        tvTitle.setTypeface(AppConstant.ubuntuRegular);
        tvSubtitle = view.findViewById(R.id.tv_tip_subtitle);
        tvSubtitle.setText(getString(R.string.air_tip3_subtitle));
        tvSubtitle.setTypeface(AppConstant.ubuntuMedium);
        tvNote = view.findViewById(R.id.tv_tip_note);
        tvNote.setText(getString(R.string.air_tip3_note));
        tvNote.setTypeface(AppConstant.ubuntuMedium);
        return view;
    }
}
