package com.dalrerel.suporairclear.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener{

    final MainActivity activity;
    NoOpClickListener(MainActivity activity) {
        this.activity  = activity;
    }

    /**
     * Attaching this makes the view clickable, but a click does nothing.
     */
    public void onClick(View v) {

    }

}
