package com.dalrerel.suporairclear.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrerel.suporairclear.config.AppConstant;

/**
 * Tip page on the shared tip layout. The three TextView ids must exist in that layout, or
 * findViewById returns null and setText throws.
 */
public class TipSixFragment extends Fragment {

    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvNote;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        // Inflated unattached (false), because the fragment manager adds the view returned from
        // onCreateView to the container itself.
        View view = LayoutInflater.from(getActivity()).inflate(2131296330, container, false);
        tvTitle = view.findViewById(2131165629);
        tvTitle.setText(getString(2131361950));
        tvTitle.setTypeface(AppConstant.ubuntuRegular);
        tvSubtitle = view.findViewById(2131165627);
        tvSubtitle.setText(getString(2131361938));
        tvSubtitle.setTypeface(AppConstant.ubuntuMedium);
        tvNote = view.findViewById(2131165628);
        tvNote.setText(getString(2131361937));
        tvNote.setTypeface(AppConstant.ubuntuMedium);
        return view;
    }
}
