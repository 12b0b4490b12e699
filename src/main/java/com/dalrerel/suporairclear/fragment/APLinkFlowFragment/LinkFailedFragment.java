/*
 * A step screen whose one button sends the flow back to an earlier step by popping the fragment
 * back stack down to the entry tagged "P5Fragment". The views are looked up once in initViews when
 * the view is created, and the fragment itself is the button's click listener.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tordalor.loginmode.utils.FragmentUtils;
import com.dalrerel.suporairclear.R;

/**
 * Step screen with a single button. It reads no arguments and sets no title.
 */
public class LinkFailedFragment extends Fragment implements View.OnClickListener {
    private Button nextButton;
    private TextView hintView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.p6_layout, container, false);
        initViews(layout);
        return layout;
    }

    private void initViews(View layout) {
        nextButton = (Button) layout.findViewById(R.id.action_button);
        hintView = (TextView) layout.findViewById(R.id.hint_view);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The click is ignored unless the fragment is alive. Otherwise the "P5Fragment" tag is
        // handed to the fragment manager with 0.
        if (v.getId() == R.id.action_button) {
            // With flags 0 the pop is not inclusive: every transaction added after the
            // "P5Fragment" entry is undone and that entry stays on top. If no entry has that name,
            // nothing is popped.
            if (FragmentUtils.isFragmentAlive(this))
                getActivity().getSupportFragmentManager().popBackStack("P5Fragment", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
