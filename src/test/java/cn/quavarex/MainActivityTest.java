/*
 * Checks MainActivity: switching among five tabs through the radio buttons and tabFragments, the
 * back press that exits only when a second one follows within two seconds, the dialogs
 * UpdateHandler shows for a settings reply served by a Responder, and the dialog shown after a
 * denied permission when a rationale is wanted. The activity is built fresh per test by the field
 * initializer, while static state such as exitPending and UrlConstants.baseUrl carries across
 * tests, so the tests reset or point it before relying on it.
 */
package cn.quavarex;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.callback.HttpUtils;
import app.config.UrlConstants;
import app.home.ui.*;
import app.text.TextUtils2;
import app.update.UpdateHandler;

/** MainActivity's tabs, exit on a second back, the settings reply's dialogs, the permission rationale. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Path of the settings request; reply() both serves it and sends to it.
     */
    static final String PATH = "TVtSDwNICkJUDF5TFnRIXGIBTUVeWgE=";

    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void eachTabShowsItsFragmentAndHidesTheOthers() {
        int[] ids = {R.id.rb_home, R.id.rb_cate, R.id.rb_news, R.id.rb_info, R.id.rb_more};
        Class<?>[] kinds = {HomeFragment2.class, HomeFragment.class, ToolListFragment.class, InfoFragment.class, AboutFragment.class};
        // Starting on tab 0, this order visits every other tab before returning to 0, so each
        // click is a real switch.
        for (int tab : new int[]{1, 2, 3, 4, 0}) {
            activity.findViewById(ids[tab]).performClick();
            shadowOf(getMainLooper()).idle();
            assertTrue(kinds[tab].isInstance(activity.tabFragments[tab]));
            // Exactly one of the five fragments is visible after each click.
            for (int i = 0; i < 5; i++) assertEquals(i == tab, activity.tabFragments[i].isVisible());
        }
    }

    @Test
    public void secondBackWithinTwoSecondsFinishes() {
        MainActivity.exitPending = false;  // static: another test may have left it set
        activity.onBackPressed();
        assertEquals("", ShadowToast.getTextOfLatestToast());  // hidden text
        // After 2 s of idling the pending exit has lapsed, so the next press counts as a first
        // press again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onBackPressed();  // 2 s passed: only warns again
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // 1900 ms is still inside the window opened by the second press, so the third press
        // finishes the activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Every field is read under the one key "", so a reply's inner {"": v} sets all of them to v. */
    @Test
    public void settingsReplyShowsTheDialogsItsValuesCallFor() throws Exception {
        Responder responder = new Responder();
        try {
            responder.use();
            // A reply that is not JSON shows no dialog at all.
            assertTrue(reply(responder, "not json").isEmpty());

            List<Dialog> shown = reply(responder, inner("2"));  // version 2 > installed 1; notice "2"; status 2
            assertEquals(2, shown.size());
            AlertDialog update = (AlertDialog) shown.get(0);
            assertEquals("2", shadowOf(update).getMessage());
            // Version 2 over installed 1 with update state 2 gives an update the user may cancel.
            assertTrue(shadowOf(update).isCancelable());
            update.getButton(BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("2", link.getDataString());
            // The first update dialog was used for the positive button, so a fresh reply supplies
            // one for the negative button.
            update = (AlertDialog) reply(responder, inner("2")).get(0);
            update.getButton(BUTTON_NEGATIVE).performClick();
            shadowOf(getMainLooper()).idle();
            assertFalse(update.isShowing());
            AlertDialog notice = (AlertDialog) shown.get(1);
            assertEquals("2", shadowOf(notice).getMessage());

            shown = reply(responder, inner("1"));  // version 1 not above installed 1: notice only
            assertEquals(1, shown.size());
            assertEquals("1", shadowOf((AlertDialog) shown.get(0)).getMessage());
            // Setting the installed version code to 0 makes reply "1" newer than the install, so
            // the update dialog comes back.
            shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("cn.quavarex").setLongVersionCode(0);
            AlertDialog forced = (AlertDialog) reply(responder, inner("1")).get(0);  // above an older install
            assertFalse(shadowOf(forced).isCancelable());  // update state 1: the update is forced

            shown = reply(responder, inner("0"));  // status 0: notice, then the shut-down dialog
            assertEquals(2, shown.size());
            AlertDialog fatal = (AlertDialog) shown.get(1);
            assertFalse(shadowOf(fatal).isCancelable());
            assertFalse(activity.isFinishing());
            fatal.getButton(BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            // Only confirming the shut-down dialog finishes the activity.
            assertTrue(activity.isFinishing());
        } finally {
            responder.stop();
        }
    }

    static String inner(String value) throws Exception {
        // The inner object is put in as a serialized string, not as a nested object, so the
        // handler gets JSON text it parses a second time.
        return new JSONObject().put("", new JSONObject().put("", value).toString()).toString();
    }

    /** Sends the reply through the update check as MainActivity does; returns the dialogs it shows. */
    List<Dialog> reply(Responder responder, String json) throws Exception {
        responder.replies.put(PATH, json);
        // Counts taken before the call so only this reply's request and dialogs are looked at.
        int sent = responder.requests.size(), before = ShadowDialog.getShownDialogs().size();
        // Builds the URL the way the app does, base address plus decoded path, and hands the reply
        // to an UpdateHandler directly instead of restarting the activity.
        HttpUtils.request(TextUtils2.appendDecoded(new StringBuilder(), UrlConstants.baseUrl, PATH), new UpdateHandler(activity));
        // Waits for the request to reach the server; settle then gives the reply time to come back
        // and show its dialogs.
        Responder.await(() -> responder.requests.size() > sent);
        Responder.settle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Copied, since the shown-dialog list keeps growing as later replies show dialogs.
        return new ArrayList<>(shown.subList(before, shown.size()));
    }

    @Test
    public void refusalWithRationaleShowsDialogWhoseButtonAsksAgain() {
        String[] permission = {""};  // hidden permission name
        int code = activity.permissionRequestCode;
        // Kept to compare with the request made after the rationale button.
        ShadowActivity.PermissionsRequest atStart = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(code, permission, new int[]{PERMISSION_DENIED});
        // Denied while no rationale is wanted: nothing is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());  // no rationale wanted
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale("", true);
        // Granted: no dialog even though a rationale is now wanted.
        activity.onRequestPermissionsResult(code, permission, new int[]{PERMISSION_GRANTED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.onRequestPermissionsResult(code, permission, new int[]{PERMISSION_DENIED});
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rationale.isShowing());
        rationale.getButton(BUTTON_POSITIVE).performClick();  // GONE (empty label), its listener still runs
        shadowOf(getMainLooper()).idle();
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A different request object shows the button asked again, for the same permission under
        // the same code.
        assertNotSame(atStart, again);
        assertArrayEquals(permission, again.requestedPermissions);
        assertEquals(code, again.requestCode);
    }
}
