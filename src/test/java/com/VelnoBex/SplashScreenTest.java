/*
 * Checks that SplashScreen is the launcher activity and that its timer opens MainActivity between
 * 2.9 and 3.1 seconds after it starts, then finishes the splash. A second test checks that a
 * splash left with back and destroyed, or replaced by a rotation, opens MainActivity only once,
 * from the instance still on screen.
 */
package com.VelnoBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.VelnoBex.Activities.MainActivity;
import com.VelnoBex.Activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

/** The start: README's start command runs this. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launcherSplashOpensTheMainScreenAfterThreeSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the activity that the manifest declares for MAIN with LAUNCHER.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // At 2.9 s no start has happened yet; the 200 ms that follow bring the clock to 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself, so back from MainActivity does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOrARotationDuringTheSplashOpensTheMainScreenOnlyFromTheSplashOnScreen() {
        // Back is pressed on this splash, and it is then torn down before its timer runs out.
        ActivityController<SplashScreen> left = Robolectric.buildActivity(SplashScreen.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // recreate replaces this splash with a new instance, as a rotation does.
        Robolectric.buildActivity(SplashScreen.class).setup().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The application's shadow records starts from every activity; the null that follows
        // proves there was only one.
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(app.getNextStartedActivity());
    }
}
