package com.tordalor.loginmode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.dalrerel.suporairclear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The dialog's buttons: the plain negative one closes it after the caller's listener, the one
 * "with flag" leaves it open, and with no button set a default OK closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtendedDialogBuilderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int taps;

    private ExtendedDialogBuilder shown(boolean withFlag) {
        ExtendedDialogBuilder builder = new ExtendedDialogBuilder(activity).build().setMessage("Remove it?");
        View.OnClickListener count = v -> taps++;
        if (withFlag) {
            builder.setNegativeButtonWithFlag("No", count, true);
        } else {
            builder.setNegativeButton("No", count);
        }
        builder.show();
        return builder;
    }

    private static Button button(ExtendedDialogBuilder builder, int id) {
        return (Button) builder.dialog.findViewById(id);
    }

    @Test
    public void negativeButtonClosesAfterTheListener() {
        ExtendedDialogBuilder builder = shown(false);
        button(builder, R.id.btnDialogNegetive).performClick();
        assertEquals(1, taps);
        assertFalse(builder.isShowing());
    }

    @Test
    public void negativeButtonWithFlagLeavesTheDialogOpen() {
        ExtendedDialogBuilder builder = shown(true);
        button(builder, R.id.btnDialogNegetive).performClick();
        assertEquals(1, taps);
        assertTrue(builder.isShowing());
    }

    @Test
    public void withoutButtonsTheDefaultOkCloses() {
        ExtendedDialogBuilder builder = new ExtendedDialogBuilder(activity).build();
        builder.show();
        Button ok = button(builder, R.id.btnDialogPositive);
        assertEquals(activity.getString(R.string.dlg_ok), ok.getText().toString());
        ok.performClick();
        assertFalse(builder.isShowing());
    }
}
