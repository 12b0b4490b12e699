package com.tordalor.loginmode.activity;

import static org.junit.Assert.assertTrue;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserInfo;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.model.UserInfo;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.cloud.CloudStub;

/**
 * For the screen tests: the cloud stand-in in this JVM, a new account logged in through the SDK,
 * and waiting for the cloud's answers (posted to the paused main looper).
 */
public final class Screens {

    private Screens() {
    }

    /** Starts the stand-in, registers (and so logs in) a new account, as the app keeps it. */
    public static ACUserInfo login() throws Exception {
        CloudStub.start();
        Object[] out = new Object[1];
        String account = "user" + System.nanoTime() + "@test.example";
        AC.accountMgr().register(account, null, "secret", "Nick", null,
                new PayloadCallback<ACUserInfo>() {
                    @Override
                    public void success(ACUserInfo info) {
                        out[0] = info;
                    }

                    @Override
                    public void error(ACException e) {
                        out[0] = e;
                    }
                });
        until(() -> out[0] != null);
        ACUserInfo info = (ACUserInfo) out[0];
        MainApplication.setUserInfo(new UserInfo(info.getUserId(), info.getName(), account));
        return info;
    }

    /**
     * Runs the main looper until the condition holds, 10 s at most. The clock moves on with it, so
     * delayed work on other loopers (Picasso's batching) runs too.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("not in 10 s", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }
}
