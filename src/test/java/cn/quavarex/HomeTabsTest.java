package cn.quavarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.home.ui.HomeFragment;
import app.home.ui.HomeFragment2;

/** The home tab and the category tab, fed by a local responder. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    static final String BANNERS = "TQVBW0xICxQGUgRXElweWgwFXUdSRhI=", APPS = "TVtSDwNICkJUDEtTAVpVWlQKXQ==";
    final Responder responder = new Responder();

    public HomeTabsTest() throws Exception {
    }

    @After
    public void stop() {
        responder.stop();
    }

    MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.create();
        responder.use();
        return controller.start().resume().visible().get();
    }

    /** A drag on a view by (dx, dy), as a finger does it: down, one move, up. */
    static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    static String rows(String... names) {
        StringBuilder json = new StringBuilder();
        for (String name : names) {
            json.append(",{'AxRBbQ5XBAs=':'i.png','AxRBbRZRFwhc':'").append(name)
                    .append("','AxRBbQZXFAo=':'','AQpQXwc=':'','AxRBbQtc':'pkg.").append(name).append("'}");
        }
        return "{'DxdW':[" + json.substring(1) + "]}";
    }

    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getShortClassName() + " " + intent.getStringExtra("");
    }

    static String text(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_app_title)).getText().toString();
    }

    @Test
    public void homeTabShowsBannersAndAppsReloadsAndLoadsMore() throws Exception {
        responder.replies.put(BANNERS, "{'DxdW':[{'CwlQVQc=':'b1.png','Dg1fWQ==':'page/1'},{'CwlQVQc=':'b2.png','Dg1fWQ==':'page/2'}]}");
        responder.replies.put(APPS, rows("One", "Two"));
        MainActivity activity = start();
        HomeFragment2 home = (HomeFragment2) activity.tabFragments[0];
        Responder.await(() -> home.recyclerView.getChildCount() == 2 && home.banner.viewPager.getChildCount() == 2);
        assertEquals("One", text(home.recyclerView, 0));
        assertTrue(responder.requests.contains(APPS + "?CwAMBlceEQtODA==10"));

        // A banner tap opens its link; a path without the hidden marker is put after the server's address.
        home.banner.viewPager.getChildAt(1).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(responder.use() + "page/2", link.getDataString());
        // A row tap opens the app's page with the row's package under the hidden key "".
        home.recyclerView.getChildAt(1).performClick();
        assertEquals(".activity.AppInfoActivity pkg.Two", started(activity));

        // Pulling down reloads both with the same count.
        responder.replies.put(BANNERS, "{'DxdW':[{'CwlQVQc=':'b3.png','Dg1fWQ==':'page/3'}]}");
        responder.replies.put(APPS, rows("One", "Two", "Three"));
        View refresh = (View) home.refreshLayout;
        drag(refresh, 0, 200);
        Responder.await(() -> home.recyclerView.getChildCount() == 3 && home.banner.viewPager.getChildCount() == 1);
        assertEquals(2, responder.requests.stream().filter(r -> r.equals(APPS + "?CwAMBlceEQtODA==10")).count());

        // Pulling up asks for 10 more rows; an error reply leaves the rows on screen.
        responder.replies.remove(APPS);
        drag(refresh, 0, -200);
        Responder.await(() -> responder.requests.contains(APPS + "?CwAMBlceEQtODA==20") && !home.loadSuccess);
        assertEquals(3, home.recyclerView.getChildCount());
        assertEquals("Three", text(home.recyclerView, 2));
    }

    @Test
    public void categoryTabFollowsTabsAndSwipesAndFillsItsPages() throws Exception {
        String classes = "TVtSDwNICkJUDFpXFlBfWEMdZl1eRxI=";
        // Every field of these replies is under the hidden key "", so one value stands for a row's name, icon and package.
        responder.replies.put(APPS, "{'':[{'':'Alpha'},{'':'Beta'}]}");
        responder.replies.put(classes, "{'':[{'':'games'},{'':'tools'}]}");
        MainActivity activity = start();
        activity.findViewById(R.id.rb_cate).performClick();
        HomeFragment cate = (HomeFragment) activity.tabFragments[1];
        Responder.await(() -> cate.popularRecycler.getChildCount() == 2 && cate.newRecycler.getChildCount() == 2
                && cate.classItems.size() == 2);
        assertEquals("Beta", text(cate.popularRecycler, 1));
        assertEquals("Alpha", text(cate.newRecycler, 0));

        // Load more on the first page asks for 10 more popular apps (20); a refresh on the second asks again for the
        // new apps' 10.
        View refresh = (View) cate.refreshLayout;
        drag(refresh, 0, -200);
        Responder.await(() -> responder.requests.contains(APPS + "?20"));
        cate.tabTwo.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cate.viewPager.computeScroll();  // the frame that ends the page's scroll: Robolectric draws none
        assertEquals(1, cate.viewPager.getCurrentItem());
        drag(refresh, 0, 200);
        Responder.await(() -> responder.requests.get(responder.requests.size() - 1).equals(APPS + "?10"));

        // A swipe to the left turns to the categories page and checks its tab; a refresh there doesn't double the grid.
        drag(refresh, -250, 0);
        Responder.await(() -> cate.tabThree.isChecked() && cate.classRecycler.getChildCount() == 2);
        assertEquals(2, cate.viewPager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView.Adapter grid = cate.classRecycler.getAdapter();
        drag(refresh, 0, 200);
        Responder.await(() -> cate.classRecycler.getAdapter() != grid);
        assertEquals(2, cate.classRecycler.getAdapter().getItemCount());

        // A category tap opens its list; its name, address and image share the hidden key "", so one value goes.
        cate.classRecycler.getChildAt(1).performClick();
        assertEquals(".activity.CateListActivity tools", started(activity));
    }
}
