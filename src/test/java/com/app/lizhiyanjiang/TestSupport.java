/*
 * Collects the helpers the Robolectric tests use. server starts StubServer, and waitFor lets
 * queued main-looper work, such as network answers, run until a condition holds. started pops and
 * checks the next launched screen, and startApp runs the launcher and feeds its intent to
 * MainActivity. Call server before anything that makes a request.
 */
package com.app.lizhiyanjiang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.lizhiyanjiang.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the tests share: the stand-in server, waiting on the main looper, and the app's start. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in server (once per JVM). */
    public static void server() {
        StubServer.start();
    }

    /** Runs the main looper until done holds (network answers arrive there), for at most 10 s. */
    public static boolean waitFor(BooleanSupplier done) {
        // The deadline is checked after each test of the condition, so a condition that becomes
        // true on the last pass still counts.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Network callbacks are posted to the main looper, so it must be idled for them to run
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again before giving up, so the caller can still see
                // it.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The screen that from opened last, checked to be to. */
    public static Intent started(Activity from, Class<?> to) {
        // Robolectric removes the intent from its queue when it is read, so consecutive calls see
        // consecutive launches.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the launcher as the system does and returns the screen it opens, started and resumed. */
    public static ActivityController<MainActivity> startApp() {
        // setup runs the splash through create, start and resume, which is where it launches the
        // next screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // MainActivity receives the splash's own intent, extras included, as a real launch would
        // give it.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
