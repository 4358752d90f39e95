/*
 * Opens MainActivity's tools tab and checks its 14 rows: each row's icon bitmap and title, and
 * what tapping its action does, either starting the tool activity listed in TOOLS or showing a
 * dialog whose buttons open a link, dismiss it, or start webActivity. ICONS and TOOLS are parallel
 * arrays indexed by row, a null in TOOLS marking a dialog row. open() and click() idle the main
 * looper after each tap so the dialog or started intent is there to read.
 */
package cn.quavarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.home.ui.ToolListFragment;
import cn.quavarex.activity.SearchActivity;
import cn.quavarex.activity.webActivity;
import cn.quavarex.tool.*;

/** The tools tab's rows and the tool dialogs' buttons. */
@RunWith(RobolectricTestRunner.class)
public class ToolListTest {
    /**
     * Icons in row order, compared pixel by pixel and also as each title's text.
     */
    static final int[] ICONS = {R.drawable.ic_wallpaper, R.drawable.ic_query, R.drawable.ic_webview,
            R.drawable.ic_theme, R.drawable.ic_searchweb, R.drawable.ic_filescript, R.drawable.ic_browser,
            R.drawable.ic_downbrowser, R.drawable.ic_videoparse, R.drawable.ic_feedback, R.drawable.ic_help,
            R.drawable.ic_privacy, R.drawable.ic_rjly, R.drawable.ic_about};
    /**
     * The activity each row starts, or null where the row shows a dialog instead.
     */
    static final Class<?>[] TOOLS = {getwallpaper.class, diyqp.class, null, zdq.class, fyzs.class, wzscq.class,
            null, qqjbqp.class, rwxjj.class, null, null, null, VRqjly.class, null};

    MainActivity activity;
    RecyclerView list;

    @Before
    public void openToolsTab() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Responder.settle();
        // Drains the intent the start-up permission request left, so the first intent a test reads
        // belongs to a row.
        shadowOf(activity).getNextStartedActivity();   // the permission request
        ((RadioButton) activity.findViewById(R.id.rb_news)).setChecked(true);
        idle();
        list = ((ToolListFragment) activity.tabFragments[2]).toolList;
        // The list is laid out by hand, 1080 wide and 20000 tall, so all 14 rows are attached and
        // getChildAt reaches each one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    AlertDialog open(int row) {
        list.getChildAt(row).findViewById(R.id.adapter_tool_action_text).performClick();
        idle();
        // For a row that starts an activity this can be a dialog left from an earlier row.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    Intent click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
        // Null when the button started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachRowShowsItsIconAndOpensItsToolOrDialog() {
        assertEquals(14, list.getChildCount());
        AlertDialog last = null;
        for (int row = 0; row < 14; row++) {
            View item = list.getChildAt(row);
            ImageView icon = item.findViewById(R.id.adapter_tool_icon_image);
            // The RoundedDrawable keeps its source bitmap, so it can be compared with the decoded
            // resource.
            Bitmap shown = ((RoundedDrawable) icon.getDrawable()).getSourceBitmap();
            assertTrue(shown.sameAs(BitmapFactory.decodeResource(activity.getResources(), ICONS[row])));
            // name and icon share the hidden key "": the title shows the icon's resource number
            assertEquals(String.valueOf(ICONS[row]), ((TextView) item.findViewById(R.id.adapter_tool_title_text)).getText().toString());
            AlertDialog dialog = open(row);
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (TOOLS[row] != null) {
                assertEquals(TOOLS[row].getName(), started.getComponent().getClassName());
            } else {
                assertNull(started);
                // A new, showing dialog each time proves the row opened its own and not a leftover
                // one.
                assertTrue(dialog != last && dialog.isShowing());
                last = dialog;
            }
        }
        activity.findViewById(R.id.fragment_tools_search_text).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dialogButtonsDoWhatTheirListenersSay() {
        // The dialog rows whose positive button opens a link; row 2 also shows a dialog but takes
        // an address.
        for (int row : new int[]{6, 9, 10, 11, 13}) {
            Intent view = click(open(row), AlertDialog.BUTTON_POSITIVE);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("", view.getDataString());   // the link is hidden
            AlertDialog dialog = open(row);
            // The negative button starts nothing and closes the dialog.
            assertNull(click(dialog, AlertDialog.BUTTON_NEGATIVE));
            assertFalse(dialog.isShowing());
        }
        AlertDialog dialog = open(2);
        ToolScreensTest.find(dialog.getWindow().getDecorView(), EditText.class, 0).setText("https://example.com/");
        // The positive button starts webActivity with the typed address.
        Intent web = click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(webActivity.class.getName(), web.getComponent().getClassName());
        // address and title both go under the hidden key "": the typed address, put last, is kept
        assertEquals("https://example.com/", web.getStringExtra(""));
    }
}
