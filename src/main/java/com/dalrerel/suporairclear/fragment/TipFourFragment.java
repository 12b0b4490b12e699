package com.dalrerel.suporairclear.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrerel.suporairclear.config.AppConstant;

/**
 * Tip page built on the shared tip layout. The title uses the regular typeface and the subtitle
 * and note use the medium one.
 */
public class TipFourFragment extends Fragment {

    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvNote;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        // Passing false keeps the inflated view unattached, as a fragment's view must be returned
        // detached rather than added to the container here.
        View view = LayoutInflater.from(getActivity()).inflate(2131296330, container, false);
        tvTitle = view.findViewById(2131165629);
        tvTitle.setText(getString(2131361964));
        tvTitle.setTypeface(AppConstant.ubuntuRegular);
        tvSubtitle = view.findViewById(2131165627);
        tvSubtitle.setText(getString(2131361947));
        tvSubtitle.setTypeface(AppConstant.ubuntuMedium);
        tvNote = view.findViewById(2131165628);
        tvNote.setText(getString(2131361946));
        tvNote.setTypeface(AppConstant.ubuntuMedium);
        return view;
    }
}
