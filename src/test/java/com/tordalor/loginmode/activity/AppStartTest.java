/*
 * Starts the app as the launcher would, following the manifest's launch intent, and checks the
 * setting.json the start leaves in the app's files dir. All three tests share startToLogin: it
 * builds the launcher activity, waits with AppCloud.open for the login screen, and returns the
 * splash so it can be used later as a context. SettingsServer.set switches the settings download
 * on or off for one URL. The test that turns it off turns it back on in a finally, so later tests
 * still see it up.
 */
package com.tordalor.loginmode.activity;

import static com.dalrerel.suporairclear.AppCloud.open;
import static com.dalrerel.suporairclear.AppCloud.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.bradalin.cloudservice.AC;
import com.bradalin.utils.PreferencesUtils;
import com.dalrerel.suporairclear.AppCloud;
import com.dalrerel.suporairclear.R;

import stubs.cloud.CloudStub;
import stubs.cloud.SettingsServer;

/**
 * The app's start, as Android runs it, with the cloud stand-in up: the manifest's launcher
 * activity, the settings download from the stand-in over HTTPS, then the login screen. Each screen
 * is saved as a PNG in target/screens/, which makes this test the README's start command too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startReachesLoginScreen() throws Exception {
        CloudStub.start();
        startToLogin(true);
        // With the server up, the saved file matches the repository's stubs/setting.json exactly.
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/setting.json")), StandardCharsets.UTF_8), settings());
    }

    @Test
    public void settingsServerDownWritesDefaults() throws Exception {
        CloudStub.start();
        String url = RuntimeEnvironment.getApplication().getString(R.string.setting_json_url);
        // Turns the server off for the app's configured URL only; the start must still reach
        // login.
        SettingsServer.set(false, url);
        try {
            startToLogin(false);
        } finally {
            SettingsServer.set(true, url);
        }
        // A failed download leaves "{}" as the saved settings, not a missing file.
        assertEquals("{}", settings());
    }

    @Test
    public void refusedTokenEndsOnLoginScreen() throws Exception {
        CloudStub.start();
        Activity splash = startToLogin(false);
        // Signs in a new account, then overwrites its stored token so it stands for a session
        // ended elsewhere.
        AppCloud.login(AppCloud.newPhone());
        // The account has signed in elsewhere since: this token is no live session any more.
        PreferencesUtils.putString(splash, "ablecloud_private_token", "stale");
        // The more screen is opened with the stale token in place. The test then waits for a
        // LoginActivity start from the splash context and expects no login left.
        Robolectric.buildActivity(MoreActivity.class).setup();
        open(splash, LoginActivity.class);
        assertFalse(AC.accountMgr().isLogin());
    }

    /**
     * Launches the manifest's launcher activity and follows it to the login screen.
     */
    private static Activity startToLogin(boolean saveScreens) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolves the launcher class by name from the manifest intent and passes that intent on,
        // so the test follows whichever activity the manifest declares.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        if (saveScreens) {
            save(splash, "1-splash");
        }

        // The download runs on its own thread; the splash then waits its delay on the main looper.
        LoginActivity login = open(splash, LoginActivity.class);
        // The splash finishes itself once the login screen is started.
        assertTrue(splash.isFinishing());
        if (saveScreens) {
            save(login, "2-login");
        }
        return splash;
    }

    /** The settings file the start saved. */
    private static String settings() throws Exception {
        // Reads setting.json from the app's files dir as UTF-8; if the start wrote no file,
        // readAllBytes throws and the test fails.
        return new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "setting.json").toPath()),
                StandardCharsets.UTF_8);
    }
}
