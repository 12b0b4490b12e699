package com.dalrerel.suporairclear;

import static org.junit.Assert.assertTrue;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserInfo;
import com.dalrerel.suporairclear.application.MainApplication;
import com.dalrerel.suporairclear.model.UserInfo;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.cloud.CloudStub;

/**
 * For the app's screen tests: the cloud stand-in in this JVM, accounts made and logged in through
 * the SDK (as the login screen leaves them), and waiting for the cloud's answers on the main looper.
 */
public final class AppCloud {
    private static final AtomicLong COUNTER = new AtomicLong();

    private AppCloud() {
    }

    /** A new phone number on every call. */
    public static String newPhone() {
        return "13" + String.format("%09d", (System.nanoTime() + COUNTER.incrementAndGet()) % 1000000000L);
    }

    /** Registers (and so logs in) an account with that phone number, then keeps it as the app's user. */
    public static ACUserInfo login(String phone) throws Exception {
        CloudStub.start();
        ACUserInfo user = result(cb -> AC.accountMgr().register(null, phone, "secret", "User " + phone, null, cb));
        MainApplication.setUserInfo(new UserInfo(user.getUserId(), user.getName(), phone));
        return user;
    }

    @SuppressWarnings("unchecked")
    public static <T> T result(Consumer<PayloadCallback<T>> call) {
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
        until(() -> out[1] != null);
        if (out[0] instanceof ACException) {
            throw new AssertionError(out[0]);
        }
        return (T) out[0];
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s; the app's clock moves on
     * with it (a library's own threads wait on that clock).
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("not within 10 s", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
