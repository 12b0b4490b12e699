/*
 * Wires three listeners to this activity and starts an asynchronous content load whose callback
 * receives the terms. Agreeing needs the box ticked first: the agree button starts unclickable,
 * and in this class only the check box's listener is handed the means to change that.
 */
package com.tordalor.loginmode.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.config.DCPServiceUtils;

/**
 * The terms of use, loaded from the cloud, with a link to the instructions for use. Agreeing (once
 * the box is ticked) leads on to registering by phone; this screen stays below it until the
 * registration closes both.
 */
public class AgreementActivity extends BaseActivity {
    TextView contentText;
    Button agreeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ConstantCache.appManager.pushActivity(this);
        setNavBtn(R.drawable.nav_back, 0);
        setTitle(R.string.agreement_title);
        contentText = (TextView) findViewById(R.id.agreement_content);
        agreeButton = (Button) findViewById(R.id.agreement_agree);
        agreeButton.setOnClickListener(new AgreementAgreeClickListener(this));
        // The order matters: setOnClickListener makes a view clickable again, so turning
        // clickability off before setting the listener would leave agree active with the box
        // unticked.
        agreeButton.setClickable(false);
        findViewById(R.id.agreement_ifu).setOnClickListener(new AgreementIfuClickListener(this));
        ((CheckBox) findViewById(R.id.agreement_check)).setOnCheckedChangeListener(new AgreementCheckChangeListener(this));
        // Runs asynchronously; until AgreementLoadCallback answers, contentText shows whatever the
        // layout set.
        DCPServiceUtils.syncContent(DCPServiceUtils.DCPServiceContentType.DCPServiceContentAgreement,
                new AgreementLoadCallback(this));
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            finish();
        }
    }
}
