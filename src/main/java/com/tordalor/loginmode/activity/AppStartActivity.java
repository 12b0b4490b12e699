/*
 * A message-driven splash screen. onCreate installs the token-invalid listener and posts
 * READSETTINGS to AppStartHandler, which receives handler_key ordinals as message codes.
 * loadNextPage queues PAGE_CHANGE after the splash delay. saveFile and readStream move text into
 * private files and out of streams, and handleTokenInvalid logs out through DCPServiceUtils.
 */
package com.tordalor.loginmode.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.dalrerel.suporairclear.R;
import com.dalrerel.suporairclear.config.ConstantCache;
import com.dalrerel.suporairclear.config.DCPServiceUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The splash screen: downloads the settings file, then moves on to the login screen.
 */
public class AppStartActivity extends Activity {
    /**
     * Messages carry ordinal() as their what code, so the order of these constants is the code
     * itself: READSETTINGS is 0 and PAGE_CHANGE is 3.
     */
    public enum handler_key { READSETTINGS, READSETTINGS_SUCCESS, READSETTINGS_FAIL, PAGE_CHANGE }

    /** How long the splash stays after the settings are in. */
    private static final long SPLASH_DELAY = 1500;

    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_start);
        ConstantCache.appManager.pushActivity(this);
        findViewById(R.id.app_start_exit).setOnClickListener(new AppStartClickListener(this));
        DCPServiceUtils.tokenInvalidCallback = new TokenInvalidListener(this);
        handler = new AppStartHandler(this);
        handler.sendEmptyMessage(handler_key.READSETTINGS.ordinal());
    }

    void loadNextPage() {
        // PAGE_CHANGE reaches the handler 1500 ms after this call, and calling this twice queues
        // two page changes.
        handler.sendEmptyMessageDelayed(handler_key.PAGE_CHANGE.ordinal(), SPLASH_DELAY);
    }

    /** The settings the app runs with when none could be downloaded: no overrides. */
    String defaultSettings() {
        return "{}";
    }

    void saveFile(String name, String content) {
        FileOutputStream out = null;
        try {
            out = openFileOutput(name, MODE_PRIVATE);
            // MODE_PRIVATE replaces any earlier file with the same name, and the text is written
            // as UTF-8. Failures are only printed, so the caller cannot tell whether the save
            // succeeded.
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        // Decoding once at the end, rather than per chunk, keeps a multi-byte UTF-8 character that
        // was split across two reads intact. The stream is not closed here; it stays with the
        // caller.
        return out.toString("UTF-8");
    }

    /** The session was refused by the cloud: log out, then back to the login screen. */
    void handleTokenInvalid() {
        DCPServiceUtils.logout(new AppStartLoginCallback(this));
    }
}
