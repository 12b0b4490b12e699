/*
 * onCreate reads the "email" extra once, formats it into the phone1_message string and wires the
 * login button to Phone1LoginClickListener. Unlike the other screens here, it sets no title-bar
 * button.
 */
package com.tordalor.loginmode.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalrerel.suporairclear.R;

/**
 * The "mail sent" page after a password reset; its button goes back to the login screen.
 */
public class Phone1Activity extends BaseActivity {
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone1);
        setTitle(R.string.phone1_title);
        email = getIntent().getStringExtra("email");
        ((TextView) findViewById(R.id.phone1_message)).setText(getString(R.string.phone1_message, email));
        findViewById(R.id.phone1_login).setOnClickListener(new Phone1LoginClickListener(this));
    }
}
