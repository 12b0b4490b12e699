/*
 * Non-cancelable dialog whose only content is a ProgressBar, styled with MyDialog. Its overrides
 * of show and dismiss keep the loading flag that callers read.
 */
package com.tordalor.loginmode.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.dalrerel.suporairclear.R;

/**
 * The spinner dialog a screen shows while it waits for the cloud. isLoading() stays true from
 * show() until dismiss().
 */
public class LoadingDialog extends Dialog {
  private boolean loading;

  public LoadingDialog(Context context) {
    super(context, R.style.MyDialog);
    setContentView(new ProgressBar(context));
    // Back presses cannot close the dialog, so the flag goes false only through dismiss.
    setCancelable(false);
  }

  public boolean isLoading() {
    return loading;
  }

  /** The name MainActivity's progress actions use for isLoading(). */
  public boolean isActive() {
    return loading;
  }

  @Override
  public void show() {
    loading = true;
    super.show();
  }

  @Override
  public void dismiss() {
    loading = false;
    super.dismiss();
  }
}
