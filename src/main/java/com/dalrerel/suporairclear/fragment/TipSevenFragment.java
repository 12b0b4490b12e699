/*
 * Builds the seventh air tip page. It inflates the shared tip layout and sets the title, subtitle
 * and note from the air_tip7 strings. The title uses the regular font and the subtitle and note
 * use the medium font.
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

public class TipSevenFragment extends Fragment {
    /**
     * These fields are null until onCreateView assigns them.
     */
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvNote;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        // Inflated without attaching to the container; the fragment manager does the attaching.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_air_tip, container, false);
        tvTitle = view.findViewById(R.id.tv_tip_title);
        tvTitle.setText(getString(R.string.air_tip7_title));
        // A null font in AppConstant makes the TextView use its default face.
        tvTitle.setTypeface(AppConstant.ubuntuRegular);
        tvSubtitle = view.findViewById(R.id.tv_tip_subtitle);
        tvSubtitle.setText(getString(R.string.air_tip7_subtitle));
        tvSubtitle.setTypeface(AppConstant.ubuntuMedium);
        tvNote = view.findViewById(R.id.tv_tip_note);
        tvNote.setText(getString(R.string.air_tip7_note));
        tvNote.setTypeface(AppConstant.ubuntuMedium);
        return view;
    }
}
