/*
 * Checks where the launcher intent leads with and without a saved user, how the main screen's tab
 * bar switches and reselects, and that the main screen records a location fix in Constants. The
 * launcher intent comes from the package manager, so it follows the manifest rather than a class
 * chosen in the test. Tab reselection is observed on the default EventBus through Catcher, which
 * is unregistered in a finally block so that a failed assertion does not leave it subscribed for
 * later tests in the same run.
 */
package com.nordalin.share.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import com.nordalin.share.AppTestBase;
import com.nordalin.share.R;
import com.nordalin.share.event.TabReselectEvent;
import com.nordalin.share.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /**
     * EventBus subscriber that keeps the most recent TabReselectEvent; last stays null until one
     * is posted, which lets a test tell a tab switch from a reselect.
     */
    public static class Catcher {
        TabReselectEvent last;

        @Subscribe
        public void on(TabReselectEvent event) {
            last = event;
        }
    }

    /**
     * The intent a home screen would use to start the app; it is asked for twice in a test, once
     * to build the screen and once to check its target.
     */
    private Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void withoutSavedUserTheLauncherShowsLogin() {
        // With no saved user the start screen stays open, starts nothing and shows the login
        // button.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher()).setup().get();
        assertEquals(LoginActivity.class.getName(), launcher().getComponent().getClassName());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void withSavedUserTheLauncherShowsMainWhoseTabsSwitchAndReselect() {
        // signIn saves user 1, so the start screen hands on to MainActivity and finishes itself.
        signIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher()).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        // The captured intent is started by hand; the bar has five tabs and the first shows
        // pull_scroll_view while the profile views are hidden.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.ll_tab);
        assertEquals(5, bar.getChildCount());
        assertTrue(main.findViewById(R.id.pull_scroll_view).isShown());
        assertFalse(main.findViewById(R.id.profitBalance).isShown());
        assertFalse(main.findViewById(R.id.user_name).isShown());

        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        try {
            // Child 4 is the fifth tab: the first click switches to it and shows user_name without
            // posting an event; the second click on the already selected tab posts
            // TabReselectEvent with tab 4.
            bar.getChildAt(4).performClick();
            // Runs the work the tab switch posted to the main looper before visibility is checked.
            shadowOf(main.getMainLooper()).idle();
            assertTrue(main.findViewById(R.id.user_name).isShown());
            assertFalse(main.findViewById(R.id.profitBalance).isShown());
            assertNull(catcher.last);
            bar.getChildAt(4).performClick();
            assertEquals(4, catcher.last.tab);
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
    }

    @Test
    public void mainRecordsTheLocation() {
        // The permissions are granted before the screen is built, so it can ask for location
        // updates when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(30.25);
        location.setLongitude(120.17);
        // The simulated fix is delivered to the screen's listener; after the looper runs,
        // Constants holds 30.25 and 120.17, compared within 1e-9.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(main.getMainLooper()).idle();
        assertEquals(30.25, Constants.latitude, 1e-9);
        assertEquals(120.17, Constants.longitude, 1e-9);
    }
}
