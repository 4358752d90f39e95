/*
 * Robolectric tests that start each tool screen as a set-up activity, find its views by class and
 * tree position, tap them and idle the main looper. They then check toasts, the WebView's loaded
 * address, script, client and bridge, and the intents the screen started. Every test ends with
 * backCloses, which expects the first ImageView to finish the screen.
 */
package cn.quavarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.quavarex.tool.*;

/** Each tool screen, started with the intent the tools tab sends. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    /**
     * Collects every view of the type depth-first, each parent before its children, then returns
     * the one at index; too few matches throws IndexOutOfBoundsException. So in the wallpaper
     * screen ImageView 0 is the back control and ImageView 1 the image.
     */
    static <T extends View> T find(View root, Class<T> type, int index) {
        List<View> found = new ArrayList<>();
        walk(root, type, found);
        return type.cast(found.get(index));
    }

    /**
     * A matching ViewGroup is added before its children are searched, so it gets the lower index.
     */
    static void walk(View v, Class<?> type, List<View> found) {
        if (type.isInstance(v)) found.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), type, found);
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so the
     * layout exists before any search.
     */
    static <T extends Activity> T start(Class<T> tool) {
        return Robolectric.buildActivity(tool, new Intent(RuntimeEnvironment.getApplication(), tool)).setup().get();
    }

    static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    /**
     * performClick runs the listener at once, but anything it posts to the paused main looper only
     * runs when the looper is idled.
     */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * isFinishing turns true as soon as finish() is called, before the activity is destroyed.
     */
    static void backCloses(Activity a) {
        tap(find(root(a), ImageView.class, 0));
        assertTrue(a.isFinishing());
    }

    /** Robolectric's own wallpaper shadow can't load on SDK 35 (it needs an SDK 36 class); this one stands in. */
    @Implements(WallpaperManager.class)
    public static class WallpaperStandIn {
        @Implementation
        protected Drawable getDrawable() {
            // Each call makes a new 8 by 8 drawable, so the assertSame below proves the screen
            // shows the very drawable it stored in its field.
            return new BitmapDrawable(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
    }

    @Test
    @Config(shadows = WallpaperStandIn.class)
    public void getwallpaperShowsWallpaperAndSavesOnlyWhereMounted() throws Exception {
        getwallpaper tool = start(getwallpaper.class);
        ImageView image = find(root(tool), ImageView.class, 1);
        assertSame(tool.wallpaper, image.getDrawable());
        assertTrue(tool.wallpaper != null);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", ShadowToast.getTextOfLatestToast());

        tap(image);   // storage state isn't the hidden "mounted" value "": says so
        assertEquals(2, ShadowToast.shownToastCount());

        ShadowEnvironment.setExternalStorageState("");
        tap(image);   // the hidden file name "" makes the file the storage folder itself: the write fails and says so
        assertEquals(3, ShadowToast.shownToastCount());
        // No broadcast went out, so the failed write announces no file.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        backCloses(tool);
    }

    @Test
    public void fyzsSaysSoWhenEmptyAndTypedWordsStopAtHiddenCharset() {
        fyzs tool = start(fyzs.class);
        WebView web = find(root(tool), WebView.class, 0);
        Button search = find(root(tool), Button.class, 0);
        tap(search);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(web).getLastLoadedUrl());

        find(root(tool), EditText.class, 0).setText("hello world");
        tap(search);   // URLEncoder.encode(words, "") fails on the hidden charset: no address, no message
        assertNull(shadowOf(web).getLastLoadedUrl());
        // The count staying at 1 shows the failed encoding is swallowed without a message.
        assertEquals(1, ShadowToast.shownToastCount());

        // The client returns true after loading the link into the same WebView, which is why that
        // link becomes the last loaded address.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/a"));
        assertEquals("https://example.com/a", shadowOf(web).getLastLoadedUrl());
        backCloses(tool);
    }

    @Test
    public void wzscqRunsScriptWithBothInputsAndShowsBridgeResult() throws Exception {
        wzscq tool = start(wzscq.class);
        WebView web = find(root(tool), WebView.class, 0);
        Button run = find(root(tool), Button.class, 0);
        EditText text = find(root(tool), EditText.class, 0);
        text.setText("abc");
        tap(run);   // number field empty
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(View.GONE, tool.resultEdit.getVisibility());
        assertNull(shadowOf(web).getLastEvaluatedJavascript());

        find(root(tool), EditText.class, 1).setText("3");
        tap(run);
        assertEquals(View.VISIBLE, tool.resultEdit.getVisibility());
        assertEquals("abc3", shadowOf(web).getLastEvaluatedJavascript());   // the script's own text is hidden
        // The page calls the bridge on a thread of its own; the text, two lines high, is set on the main thread.
        Throwable[] thrown = new Throwable[1];
        // Any Throwable is kept in thrown so it fails the test here rather than dying with that
        // thread.
        Thread bridge = new Thread(() -> {
            try {
                ((wzscq.JsBridge) shadowOf(web).getJavascriptInterface("")).Getcontent("made\ntext");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        // join makes sure the bridge call has returned; idling then runs the update it posted to
        // the main thread before the text is read.
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(thrown[0]);
        assertEquals("made\ntext", tool.resultEdit.getText().toString());
        backCloses(tool);
    }

    @Test
    public void qqjbqpSendsMarkedLinksToTheSystem() {
        qqjbqp tool = start(qqjbqp.class);
        WebView web = find(root(tool), WebView.class, 0);
        assertEquals("", shadowOf(web).getLastLoadedUrl());
        // its mark is hidden (""), so every link carries it: none opens in place
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/v"));
        Intent sent = shadowOf(tool).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.com/v"), sent.getData());
        assertEquals("", sent.getAction());
        assertEquals("", shadowOf(web).getLastLoadedUrl());
        // a link that no installed app handles leaves the screen as it is
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/w"));
        backCloses(tool);
    }

    @Test
    public void webToolsOpenLinksInPlaceAndBackCloses() {
        // Each screen is started fresh, and its class name is the failure message so a broken
        // assertion names the screen.
        for (Class<? extends Activity> cls : new Class[]{rwxjj.class, diyqp.class, zdq.class, VRqjly.class}) {
            Activity tool = start(cls);
            WebView web = find(root(tool), WebView.class, 0);
            assertEquals(cls.getName(), "", shadowOf(web).getLastLoadedUrl());   // its page address is hidden
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/p"));
            assertEquals("https://example.com/p", shadowOf(web).getLastLoadedUrl());
            // No intent was started, so these screens keep every link in their WebView.
            assertNull(shadowOf(tool).getNextStartedActivity());
            backCloses(tool);
        }
    }
}
