package cn.quavarex;

import static cn.quavarex.HomeTabsTest.drag;
import static cn.quavarex.HomeTabsTest.started;
import static cn.quavarex.HomeTabsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.quavarex.activity.AppInfoActivity;
import cn.quavarex.activity.CateListActivity;
import cn.quavarex.activity.ShowImageActivity;

/** A category's apps, an app's page and the image viewer, started with the intents the app sends. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    final Responder responder = new Responder();
    final Application app = RuntimeEnvironment.getApplication();

    public AppScreensTest() throws Exception {
        responder.use();
    }

    @After
    public void stop() {
        responder.stop();
    }

    <T extends Activity> T open(Class<T> screen, String extra) {
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("", extra)).setup().get();
    }

    @Test
    public void categoryListShowsItsAppsAsksForMoreAndCloses() throws Exception {
        String apps = "TVtSDwNICkJUDFhGEllRREU=";
        responder.replies.put(apps, "{'':[{'':'Alpha'},{'':'Beta'}]}");
        // The category's name and address come under the same hidden key "", so the one extra is both.
        CateListActivity list = open(CateListActivity.class, "games");
        Responder.await(() -> list.appRecycler.getChildCount() == 2);
        assertEquals("Beta", text(list.appRecycler, 1));
        assertEquals("games", list.titleView.getText().toString());
        assertTrue(responder.requests.contains(apps + "?games10"));

        View refresh = (View) list.refreshLayout;
        drag(refresh, 0, 200);
        Responder.await(() -> responder.requests.contains(apps + "?games20"));
        drag(refresh, 0, -200);
        Responder.await(() -> responder.requests.contains(apps + "?games30"));
        list.backLayout.performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void appPageAsksForTheTappedAppAndRunsWhatItCan() throws Exception {
        String info = "TVtSDwNICkJUDFhGEg==";
        // Without a reply the page has nothing to share or open: the buttons do nothing.
        AppInfoActivity failed = open(AppInfoActivity.class, "pkg.none");
        Responder.await(() -> responder.requests.contains(info + "?pkg.none"));
        Responder.settle();
        failed.shareButton.performClick();
        failed.openButton.performClick();
        assertNull(shadowOf(failed).getNextStartedActivity());

        // AppInfoLoader reads the one hidden key "" as text, as a number and as an array, so no reply fills the whole
        // page: a number fills the texts read before the array (name, version, maker, size, link), then the loader
        // stops, leaving the header, rating, web page, screenshots and related apps hidden.
        responder.replies.put(info, "{'':{'':2048}}");
        AppInfoActivity page = open(AppInfoActivity.class, "pkg.one");
        Responder.await(() -> page.downloadUrl != null);
        assertTrue(responder.requests.contains(info + "?pkg.one"));
        assertEquals(View.GONE, page.headerLayout.getVisibility());

        // Share builds name + version + " " + maker + size + link; the size's hidden format gives "".
        page.shareButton.performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("20482048 20482048", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(""));
        page.openButton.performClick();
        assertEquals("2048", shadowOf(page).getNextStartedActivity().getDataString());

        // The screenshots and related apps as the loader would hand them over.
        page.showImages("['s1.png','s2.png']");
        page.showGridItems(new JSONArray("[{'':'pkg.two'}]"));
        Responder.await(() -> page.appRecycler.getChildCount() == 2 && page.gridRecycler.getChildCount() == 1);
        page.appRecycler.getChildAt(1).findViewById(R.id.image).performClick();
        assertEquals(".activity.ShowImageActivity s2.png", started(page));
        page.gridRecycler.getChildAt(0).findViewById(R.id.itemContainer).performClick();
        assertEquals(".activity.AppInfoActivity pkg.two", started(page));
        page.backLayout.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void imageViewerLoadsItsAddressAndClosesOnTap() throws Exception {
        ShowImageActivity viewer = open(ShowImageActivity.class, responder.use() + "shot.png");
        Responder.await(() -> responder.requests.contains("shot.png?"));
        viewer.findViewById(R.id.page_image).performClick();
        assertTrue(viewer.isFinishing());
    }
}
