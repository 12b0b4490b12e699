package com.dalrerel.suporairclear.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrerel.suporairclear.config.AppConstant;

/**
 * One of seven tip pages that share a layout. Only the title, subtitle and note string resources
 * differ from its siblings.
 */
public class TipFiveFragment extends Fragment {
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvNote;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        // The container only provides layout params here; attaching it now would clash with the
        // fragment manager adding it later.
        View view = LayoutInflater.from(getActivity()).inflate(2131296330, container, false);
        tvTitle = view.findViewById(2131165629);
        tvTitle.setText(getString(2131361949));
        tvTitle.setTypeface(AppConstant.ubuntuRegular);
        tvSubtitle = view.findViewById(2131165627);
        tvSubtitle.setText(getString(2131361936));
        tvSubtitle.setTypeface(AppConstant.ubuntuMedium);
        tvNote = view.findViewById(2131165628);
        tvNote.setText(getString(2131361935));
        tvNote.setTypeface(AppConstant.ubuntuMedium);
        return view;
    }
}
