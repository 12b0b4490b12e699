package com.tordalor.loginmode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;

import com.tordalor.loginmode.activity.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A GIF given as bytes is decoded and shown; without looping, one pass destroys the playback, and
 * starting it again then only lets the frame and decoder go.
 */
@RunWith(RobolectricTestRunner.class)
public class GifViewTest {
    /** A 1x1 GIF, one frame. */
    private static final String GIF = "R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7";

    @Test
    public void showsTheFrameAndStopsAfterOnePass() throws Exception {
        GifView view = new GifView(RuntimeEnvironment.getApplication());
        view.setGifRunning(false);
        view.setBytes(Base64.decode(GIF, Base64.DEFAULT));
        view.startPlayback();
        Screens.until(() -> view.getDrawable() != null && view.destroyed);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(1, shown.getWidth());
        view.startPlayback();
        Screens.until(() -> view.decoder == null);
        assertNull(view.currentFrame);
    }
}
