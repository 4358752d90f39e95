/*
 * Robolectric tests for MainActivity's about tab and for webActivity. The first test sets
 * MainActivity's static link fields before building the activity and checks rb_more to switch to
 * the fragment at tabFragments[4]. It then clicks each row and compares the intent each click
 * started, checks that the dialog opens and closes, and checks that the exit button finishes the
 * activity. The second test builds its intent through SearchInputListener, replays it into a real
 * webActivity, and checks the loaded URL, the title, JavaScript and the back button.
 */
package cn.quavarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import app.home.ui.AboutFragment;
import cn.quavarex.activity.webActivity;
import u780.u58f.dialog.SearchInputListener;

/** The about tab and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutTabTest {

    @Test
    public void aboutTabRowsDialogAndExit() {
        // the update reply's links (under hidden keys in UpdateHandler)
        MainActivity.websiteUrl = "https://example.com/site";
        MainActivity.shareUrl = "https://example.com/share";
        MainActivity.groupId = "123";
        MainActivity.contactId = "456";
        // The static fields are assigned before setup() so they are in place when the activity and
        // its fragments are created.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.rb_more)).setChecked(true);
        // Runs the main-looper tasks queued by the tab change, so the fragment is shown before it
        // is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        AboutFragment about = (AboutFragment) activity.tabFragments[4];
        assertTrue(about.isVisible());
        // hidden prefix "" and a number from 1000 up
        int number = Integer.parseInt(about.versionText.getText().toString());
        assertTrue(number >= 1000 && number <= 100998);

        ShadowActivity shadow = shadowOf(activity);
        about.webLayout.performClick();
        // getNextStartedActivity hands back intents in the order they were started, so each click
        // is matched with its own intent; it returns null if nothing was started.
        Intent web = shadow.getNextStartedActivity();
        assertEquals(webActivity.class.getName(), web.getComponent().getClassName());
        // link and title share the hidden key "": the title "" overwrites the link
        assertEquals(Collections.singleton(""), web.getExtras().keySet());
        // The single key and its value are the decoded strings the about fragment uses.
        assertEquals("", web.getStringExtra(""));

        about.shareLayout.performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        assertEquals("https://example.com/share", share.getDataString());
        // group and contact: hidden action "" and hidden address parts "" around the values
        about.groupLayout.performClick();
        Intent group = shadow.getNextStartedActivity();
        assertEquals("", group.getAction());
        assertEquals("123", group.getDataString());
        about.contactLayout.performClick();
        Intent contact = shadow.getNextStartedActivity();
        assertEquals("", contact.getAction());
        assertEquals("456", contact.getDataString());

        about.dialogLayout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.login_about_dialog), shadowOf(dialog).getMessage());
        View ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.GONE, ok.getVisibility());  // hidden label ""
        // performClick runs the listener even on a GONE view, and the idle lets the dismissal
        // posted to the main looper take effect.
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        about.exitButton.performClick();
        // Passes only if the exit button's handler calls finish(), which sets isFinishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPageGetsTitleUnderAddressKeyAndBackCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).get();
        EditText box = new EditText(host);
        box.setText("https://example.com/typed");
        // Calls the listener directly with a null dialog and index 0; SearchInputListener reads
        // neither.
        new SearchInputListener(box, host).onClick(null, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();

        // The captured intent is replayed into a real webActivity, so the extras are read exactly
        // as the app sends them.
        webActivity page = Robolectric.buildActivity(webActivity.class, intent).setup().get();
        // address and title are read under the same hidden key "": the typed address, put last, is both
        assertEquals("https://example.com/typed", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("https://example.com/typed", page.titleText.getText().toString());
        assertTrue(page.webView.getSettings().getJavaScriptEnabled());

        page.backButton.performClick();
        // The back button must finish the page rather than go back in the WebView's history.
        assertTrue(page.isFinishing());
    }
}
