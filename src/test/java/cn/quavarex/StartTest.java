/*
 * Checks the app's start: the package's launcher intent resolves to MainActivity, a CrashHandler
 * is the default uncaught-exception handler, and a built MainActivity shows five tabs with the
 * home fragment visible and its banner, app list and search title in place. settle gives any
 * start-up work time to finish before the checks.
 */
package cn.quavarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.config.UrlConstants;
import app.core.CrashHandler;
import app.home.ui.HomeFragment2;

/** The app starts from its manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsFromLauncherWithFiveTabsAndHomeTab() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("cn.quavarex");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // The first activity matching the launcher query is MainActivity.
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);
        // Checked before any activity is built, so the handler was in place once the application
        // was created.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Responder.settle();

        assertEquals("", UrlConstants.baseUrl);  // the hidden server setting can't be read
        RadioGroup tabs = activity.findViewById(R.id.radioGroup);
        assertEquals(5, tabs.getChildCount());
        // Index 0 is the home tab, the one shown at start.
        HomeFragment2 home = (HomeFragment2) activity.tabFragments[0];
        assertTrue(home.isVisible());
        assertNotNull(home.rootView.findViewById(R.id.banner));
        assertNotNull(home.rootView.findViewById(R.id.app_list));
        assertNotNull(home.rootView.findViewById(R.id.search_title));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
