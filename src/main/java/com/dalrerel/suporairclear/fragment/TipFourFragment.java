/*
 * Builds the fourth air tip page from the shared fragment_air_tip layout. It sets the title,
 * subtitle and note to the air_tip4 strings, using the regular font for the title and the medium
 * font for the other two.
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

public class TipFourFragment extends Fragment {

    /**
     * These fields are filled only in onCreateView and are null before it.
     */
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvNote;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        // The view is not attached here; the fragment manager adds it to the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_air_tip, container, false);
        tvTitle = view.findViewById(R.id.tv_tip_title);
        tvTitle.setText(getString(R.string.air_tip4_title));
        // A null typeface from AppConstant leaves the TextView on its default font.
        tvTitle.setTypeface(AppConstant.ubuntuRegular);
        tvSubtitle = view.findViewById(R.id.tv_tip_subtitle);
        tvSubtitle.setText(getString(R.string.air_tip4_subtitle));
        tvSubtitle.setTypeface(AppConstant.ubuntuMedium);
        tvNote = view.findViewById(R.id.tv_tip_note);
        tvNote.setText(getString(R.string.air_tip4_note));
        tvNote.setTypeface(AppConstant.ubuntuMedium);
        return view;
    }
}
