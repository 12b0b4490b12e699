package com.dalrerel.suporairclear.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrerel.suporairclear.config.AppConstant;

/**
 * Last of the seven tip pages. It uses the same layout and view ids as the rest, with its own
 * three string resources.
 */
public class TipSevenFragment extends Fragment {
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvNote;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        // False keeps the view out of the container; the fragment manager attaches whatever
        // onCreateView returns.
        View view = LayoutInflater.from(getActivity()).inflate(2131296330, container, false);
        tvTitle = view.findViewById(2131165629);
        tvTitle.setText(getString(2131361948));
        tvTitle.setTypeface(AppConstant.ubuntuRegular);
        tvSubtitle = view.findViewById(2131165627);
        tvSubtitle.setText(getString(2131361933));
        tvSubtitle.setTypeface(AppConstant.ubuntuMedium);
        tvNote = view.findViewById(2131165628);
        tvNote.setText(getString(2131361932));
        tvNote.setTypeface(AppConstant.ubuntuMedium);
        return view;
    }
}
