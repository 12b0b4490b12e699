/*
 * Subclasses must call setContentView(int) first, because that override looks up the title bar
 * views and creates the loading dialog. setTitle, setNavBtn and mLoadingDialog only work after it.
 * Taps on any title bar view go through one shared listener to HandleTitleBarEvent, which does
 * nothing unless a subclass overrides it.
 */
package com.tordalor.loginmode.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dalrerel.suporairclear.R;
import com.tordalor.loginmode.view.LoadingDialog;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Base of the screens with the shared title bar (view_title_bar, included by their layouts): a
 * left and two right buttons around the title, each tap reported to HandleTitleBarEvent.
 */
public class BaseActivity extends FragmentActivity {
    public enum TitleBar { LEFT, RIGHT, RIGHT2, TITLE }

    /** The title bar's views; null where the screen's layout has no title bar. */
    static class TitleLayout {
        ImageView leftButton;
        ImageView rightButton;
        ImageView rightButton2;
        TextView titleView;
    }

    TitleLayout layout = new TitleLayout();
    protected LoadingDialog mLoadingDialog;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // findViewById returns null for ids the layout lacks. The loop below, setTitle and
        // setNavBtn all skip such null views.
        layout.leftButton = (ImageView) findViewById(R.id.title_left);
        layout.rightButton = (ImageView) findViewById(R.id.title_right);
        layout.rightButton2 = (ImageView) findViewById(R.id.title_right2);
        layout.titleView = (TextView) findViewById(R.id.title_text);
        BaseTitleBarClickListener listener = new BaseTitleBarClickListener(this);
        for (View v : new View[]{layout.leftButton, layout.rightButton, layout.rightButton2, layout.titleView}) {
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
        // A new dialog is made on each call, so a screen that sets its content twice replaces the
        // first dialog.
        mLoadingDialog = new LoadingDialog(this);
    }

    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
    }

    @Override
    public void setTitle(CharSequence title) {
        // The framework's setTitle(int) also ends up here, so titles given as string resources
        // reach the bar too.
        super.setTitle(title);
        if (layout.titleView != null) {
            layout.titleView.setText(title);
        }
    }

    /** A 0 resource hides that button; a shown one shows its image's word. */
    public void setNavBtn(int leftResId, int rightResId) {
        setNavBtn(leftResId, null, rightResId, null);
    }

    /** As above, with the buttons' words (view_title_bar shows them); a null word is the image's. */
    public void setNavBtn(int leftResId, String leftText, int rightResId, String rightText) {
        // rightButton2 is never changed by setNavBtn. Example: setNavBtn(R.drawable.nav_back, 0)
        // shows the left arrow described as back and hides the right button.
        setNavBtn(layout.leftButton, leftResId, leftText);
        setNavBtn(layout.rightButton, rightResId, rightText);
    }

    private void setNavBtn(ImageView button, int resId, String text) {
        if (button != null) {
            // INVISIBLE rather than GONE, so a hidden button keeps its space in the layout.
            button.setVisibility(resId == 0 ? View.INVISIBLE : View.VISIBLE);
            if (resId != 0) {
                button.setImageResource(resId);
                // Every title bar image but More and Add is a back arrow.
                button.setContentDescription(text != null ? text : getString(resId == R.drawable.title_more
                        ? R.string.title_more : resId == R.drawable.title_add
                        ? R.string.airal_account_add_device_title : R.string.back));
            }
        }
    }

    public void ShowToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to the window can supply the token; it need not be the field that has
        // focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showLoadingDialog() {
        // subscribeOn(mainThread) runs the fromAction body on the main thread even when this is
        // called from a background callback. A failure goes to BaseShowErrorConsumer instead of
        // being thrown.
        Completable.fromAction(new BaseLoadingShowAction(this)).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseEmptyAction(this), new BaseShowErrorConsumer(this));
    }

    public void hideLoadingDialog() {
        Completable.fromAction(new BaseLoadingHideAction(this)).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseEmptyAction(this), new BaseHideErrorConsumer(this));
    }
}
