package com.dalrerel.suporairclear.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrerel.suporairclear.config.AppConstant;

/**
 * Shows one tip page. TipOne to TipSeven inflate the same layout and look up the same three view
 * ids, so any change to that layout affects all seven.
 */
public class TipOneFragment extends Fragment {

    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvNote;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        // Passing false leaves the view detached, because the fragment manager attaches the
        // returned view; the container only supplies layout params.
        View view = LayoutInflater.from(getActivity()).inflate(2131296330, container, false);
        tvTitle = view.findViewById(2131165629);
        tvTitle.setText(getString(2131361951));
        tvTitle.setTypeface(AppConstant.ubuntuRegular);
        tvSubtitle = view.findViewById(2131165627);
        tvSubtitle.setText(getString(2131361940));
        tvSubtitle.setTypeface(AppConstant.ubuntuMedium);
        tvNote = view.findViewById(2131165628);
        tvNote.setText(getString(2131361939));
        tvNote.setTypeface(AppConstant.ubuntuMedium);
        return view;
    }
}
