package com.bradalin.cloudservice;

import static org.junit.Assert.assertTrue;

import com.bradalin.service.ACException;
import com.bradalin.service.ACUserInfo;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

import stubs.cloud.CloudStub;

/**
 * Starts the cloud stand-in in this JVM and waits for the SDK's callbacks (posted to the paused
 * main looper).
 */
final class CloudCalls {
    private static final AtomicLong COUNTER = new AtomicLong();

    interface Call<C> {
        void run(C callback) throws Exception;
    }

    /**
     * The app's Application has pointed the SDK at config.xml's addresses; the stand-in listens there.
     */
    static void setUp() throws Exception {
        CloudStub.start();
    }

    /**
     * A new account name on every call.
     */
    static String newAccount() {
        return "user" + System.nanoTime() + "-" + COUNTER.incrementAndGet() + "@test.example";
    }

    /**
     * Registers (and so logs in) a new account with password "secret".
     */
    static ACUserInfo register(String email) throws Exception {
        return result(cb -> AC.accountMgr().register(email, null, "secret", "Nick", null, cb));
    }

    @SuppressWarnings("unchecked")
    static <T> T result(Call<PayloadCallback<T>> call) throws Exception {
        Object[] out = new Object[1];
        CountDownLatch latch = new CountDownLatch(1);
        call.run(new PayloadCallback<T>() {
            @Override
            public void success(T result) {
                out[0] = result;
                latch.countDown();
            }

            @Override
            public void error(ACException e) {
                out[0] = e;
                latch.countDown();
            }
        });
        await(latch);
        if (out[0] instanceof ACException) {
            throw (ACException) out[0];
        }
        return (T) out[0];
    }

    static void done(Call<VoidCallback> call) throws Exception {
        result(cb -> call.run(new VoidCallback() {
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

    static void await(CountDownLatch latch) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (latch.getCount() > 0) {
            assertTrue("no answer in 20 s", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
