/*
 * Builds the sixth air tip page from fragment_air_tip. It fills the title, subtitle and note with
 * the air_tip6 strings, with the regular font on the title and the medium font on the other two
 * lines.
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

public class TipSixFragment extends Fragment {

    /**
     * These fields are assigned only in onCreateView and are null before it.
     */
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvNote;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_air_tip, container, false);
        tvTitle = view.findViewById(R.id.tv_tip_title);
        tvTitle.setText(getString(R.string.air_tip6_title));
        // If AppConstant has not loaded this font, the TextView keeps its default typeface.
        tvTitle.setTypeface(AppConstant.ubuntuRegular);
        tvSubtitle = view.findViewById(R.id.tv_tip_subtitle);
        tvSubtitle.setText(getString(R.string.air_tip6_subtitle));
        tvSubtitle.setTypeface(AppConstant.ubuntuMedium);
        tvNote = view.findViewById(R.id.tv_tip_note);
        tvNote.setText(getString(R.string.air_tip6_note));
        tvNote.setTypeface(AppConstant.ubuntuMedium);
        return view;
    }
}
