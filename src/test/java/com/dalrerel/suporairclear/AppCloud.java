package com.dalrerel.suporairclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserDevice;
import com.bradalin.service.ACUserInfo;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.model.UserInfo;

import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Supplier;

import stubs.cloud.CloudStub;

/**
 * For the app's screen tests: the cloud stand-in in this JVM, accounts made and logged in through
 * the SDK (as the login screen leaves them), the phone's Wi-Fi (the host's), taps, screens opened
 * from the intents the app starts, and waiting for the cloud's answers on the main looper.
 */
public final class AppCloud {
    /**
     * Added to nanoTime, so two calls within the same nanosecond still give different numbers.
     */
    private static final AtomicLong COUNTER = new AtomicLong();

    private AppCloud() {
    }

    /** A new phone number on every call. */
    public static String newPhone() {
        // Takes the sum modulo 10^9 and pads it to nine digits after "13". For example, a sum of
        // 1234 gives "13000001234", always eleven characters.
        return "13" + String.format("%09d", (System.nanoTime() + COUNTER.incrementAndGet()) % 1000000000L);
    }

    /** Registers (and so logs in) an account with that phone number, then keeps it as the app's user. */
    public static ACUserInfo login(String phone) throws Exception {
        CloudStub.start();
        // Registers with a null email, the fixed password "secret" and the display name "User "
        // plus the phone number.
        ACUserInfo user = result(cb -> AC.accountMgr().register(null, phone, "secret", "User " + phone, null, cb));
        // MainApplication keeps the user, so screens built afterwards see the account as logged
        // in.
        MainApplication.setUserInfo(new UserInfo(user.getUserId(), user.getName(), phone));
        return user;
    }

    /** Starts the cloud stand-in, puts the phone on the Wi-Fi network and logs a new account in. */
    public static void logIn(String ssid) throws Exception {
        // The Wi-Fi network is set before login, so the phone is already connected when the
        // account is made.
        phoneOn(ssid);
        login(newPhone());
    }

    /** The logged-in user removes every device it has. */
    public static void unbindAll() {
        // The list is fetched once, then each device is unbound in turn. Every unbind waits for
        // its answer before the next one starts.
        for (ACUserDevice device : AppCloud.<List<ACUserDevice>>result(cb -> AC.bindMgr().listDevicesWithStatus(cb))) {
            done(cb -> AC.bindMgr().unbindDevice(device.getSubDomain(), device.getDeviceId(), cb));
        }
    }

    public static void phoneOn(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        // Makes the active network a connected Wi-Fi network, so the app's connectivity checks see
        // the phone as online.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(ssid);
        // Gives the Wi-Fi connection this host's loopback address as the phone's IP address.
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    /** Builds, from its intent, the screen that {@code from} started last. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity returns null until the screen starts something, often after a
        // cloud answer, and until keeps waiting on null. Reading the intent also removes it from
        // the queue.
        Intent intent = until(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start and resume with the intent that was
        // started.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void pick(ListView list, int position) {
        // Builds the row's view fresh from the adapter and passes the position as the item id as
        // well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A finger's tap, for rows that listen to touches. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // DOWN and then UP at the same time and at point (1,1), with no MOVE between them, is a
        // tap rather than a drag or a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A PNG of the screen in target/screens/. */
    public static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size. createBitmap throws if either size is zero, so the
        // screen must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The result of mkdirs is ignored because the directory may already exist from an earlier
        // test.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void click(View v) {
        // performClick returns true only if a click listener ran, so a view that ignores clicks
        // fails here. idle then runs whatever the click posted.
        assertTrue(v.performClick());
        idle();
    }

    public static void idle() {
        // The first call runs tasks due now; the second moves the clock 250 ms forward, so short
        // delays posted by the click also run.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
    }

    /** An SDK call's result; an error fails the test. */
    @SuppressWarnings("unchecked")
    public static <T> T result(Consumer<PayloadCallback<T>> call) {
        // out[1] marks that the call finished and out[0] holds the result or the exception. They
        // are separate so that a null success result still counts as an answer. An array is used
        // because the anonymous callback cannot assign to a local variable.
        Object[] out = {null, null};
        call.accept(new PayloadCallback<T>() {
            @Override
            public void success(T result) {
                out[0] = result;
                out[1] = true;
            }

            @Override
            public void error(ACException e) {
                out[0] = e;
                out[1] = true;
            }
        });
        // until stops waiting only when out[1] is true, since null and false both mean no answer
        // yet.
        until(() -> out[1]);
        if (out[0] instanceof ACException) {
            // The ACException becomes the cause of the AssertionError, which is where error()
            // takes it from.
            throw new AssertionError(out[0]);
        }
        return (T) out[0];
    }

    /** The error that result or done fails with, from the cloud or from the SDK's own checks. */
    public static ACException error(ThrowingRunnable call) {
        // If the failure was until's 30-second timeout, the AssertionError has no cause, and this
        // returns null.
        return (ACException) assertThrows(AssertionError.class, call).getCause();
    }

    /** The end of an SDK call that answers nothing; an error fails the test. */
    public static void done(Consumer<VoidCallback> call) {
        // With a VoidCallback, T is inferred as Object and success passes null. result still
        // finishes, because it waits on out[1], not on the value.
        result(cb -> call.accept(new VoidCallback() {
            @Override
            public void success() {
                cb.success(null);
            }

            @Override
            public void error(ACException e) {
                cb.error(e);
            }
        }));
    }

    /**
     * Runs the main looper until the value is there (non-null and not false), for at most 30 s; the
     * app's clock moves on with it (a library's own threads, Picasso's, wait on that clock).
     */
    public static <T> T until(Supplier<T> value) {
        // The deadline uses wall-clock time, not the looper's clock, so advancing the looper does
        // not use it up.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Each round moves the main looper's clock 50 ms forward, so delayed posts and
            // timeouts on that clock make progress while waiting.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            T v = value.get();
            // Excluding Boolean.FALSE lets a Supplier<Boolean> act as a condition, alongside
            // suppliers that return a value.
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            assertTrue("not within 30 s", System.currentTimeMillis() < end);
            try {
                // A real sleep gives other threads in the process time to deliver their answers
                // before the next check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
