/*
 * Drives MainActivity's info tab against a Responder: a tabs reply fills the tab strip, a list
 * reply built from row() fills the recycler, and the one test then taps a tab, pulls down to
 * refresh, pulls up to load more, taps a row and taps the search title. asked() counts list
 * requests by their exact body, and reload() waits on both that count and a new adapter, so each
 * step is checked only once its reply has rebuilt the list. The fragment's list, recycler and load
 * flag are static and shared across tests.
 */
package cn.quavarex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.home.ui.InfoFragment;
import cn.quavarex.activity.InfoActivity;
import cn.quavarex.activity.SearchActivity;

/** The info tab. */
@RunWith(RobolectricTestRunner.class)
public class InfoTabTest {
    /**
     * Request paths, used both as keys in the Responder's replies and as the start of its recorded
     * requests.
     */
    static final String TABS = "TVtSDwNICkJUDFBYBFp7VkUBSg==", LIST = "TVtSDwNICkJUDFBYBFpL";
    final Responder responder = new Responder();

    public InfoTabTest() throws Exception {
    }

    @After
    public void stop() {
        responder.stop();
    }

    /**
     * The top argument goes in unquoted, as a number; with A at 0 and B and C at 1 the screen
     * shows C, B, A, so rows marked 1 come first.
     */
    static String row(String title, int top) {
        return "{\"CwpXXT1MChBVVA==\":\"id-" + title + "\",\"CwpXXT1RDgM=\":\"a.png\",\"CwpXXT1NEwBYRVxpFlxVUg==\":\""
                + title + "\",\"CwpXXT1OChdQRVZEEQ==\":\"2024\",\"CwpXXT1bDAlUVFdCEQ==\":\"p\",\"CwpXXT1RBw==\":\"c\","
                + "\"CwpXXT1XEQBcQw==\":" + top + "}";
    }

    /**
     * Only child views attached to the static recycler are read, in screen order, so the result
     * reads like "CBA" rather than covering the whole adapter.
     */
    static String titles() {
        String s = "";
        for (int i = 0; i < InfoFragment.recyclerView.getChildCount(); i++) {
            s += ((TextView) InfoFragment.recyclerView.getChildAt(i).findViewById(R.id.item_info_title)).getText();
        }
        return s;
    }

    /** A drag of dy pixels over the refresh layout: down, move, up. */
    static void pull(View layout, int dy) {
        // The down event is at y 100 and the move and up at 100 + dy, so a positive dy drags down
        // (refresh) and a negative one drags up (load more), as the test's 150 and -150 do.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 100 : 100 + dy, 0));
        }
    }

    long asked(String tag) {
        // The tag ends with the requested count, so "t110" is tab t1 asking for 10 and "t220" is
        // tab t2 asking for 20.
        return responder.requests.stream().filter((LIST + "?CwAM" + tag)::equals).count();
    }

    /** Runs the action and waits until it has asked for the tag's list the given times and rebuilt the list. */
    void reload(Runnable action, String tag, long times) throws Exception {
        // The adapter is captured before the action so the wait can tell a rebuilt list from the
        // old one; a matching request count alone could pass before the reply is shown.
        Object adapter = InfoFragment.recyclerView.getAdapter();
        action.run();
        Responder.await(() -> asked(tag) == times && InfoFragment.recyclerView.getAdapter() != adapter);
    }

    @Test
    public void tabsAndPinnedRowsTabTapRefreshLoadMoreErrorRowTap() throws Exception {
        // The list is static and may still hold rows left by another test, which would change the
        // titles read.
        InfoFragment.infoList.clear();
        responder.replies.put(TABS, "{\"DxdW\":[{\"AQVFVz1RBw==\":\"t1\",\"AQpQXwc=\":\"News\"},"
                + "{\"AQVFVz1RBw==\":\"t2\",\"AQpQXwc=\":\"Tips\"}]}");
        responder.replies.put(LIST, "{\"DxdW\":[" + row("A", 0) + "," + row("B", 1) + "," + row("C", 1) + "]}");
        // use() comes between create() and start(), so its base address is the one in place when
        // start and resume run.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        controller.create();
        responder.use();
        MainActivity main = controller.start().resume().visible().get();
        main.findViewById(R.id.rb_info).performClick();
        // Index 3 matches rb_info, the fourth radio button.
        InfoFragment info = (InfoFragment) main.tabFragments[3];
        // The first list is the initial tag's; adding the first tab selects it and loads its tag too. Each asks for 10
        // entries, the count's hidden name being "".
        Responder.await(() -> info.tabLayout.getTabCount() == 2 && asked("Ug==10") == 1 && asked("t110") == 1
                && titles().equals("CBA"));
        // Lets any further replies land so the tab texts are read after the list stops changing.
        Responder.settle();
        assertEquals("News", info.tabLayout.getTabAt(0).getText());
        assertEquals("Tips", info.tabLayout.getTabAt(1).getText());

        // Child 1 of the tab strip is the second tab, Tips (t2); a single "t210" request shows the
        // tap loaded that tab with 10 entries.
        reload(() -> ((ViewGroup) info.tabLayout.getChildAt(0)).getChildAt(1).performClick(), "t210", 1);
        // Refresh reloads the selected tab's list; an error reply leaves the rows on screen.
        responder.replies.remove(LIST);
        // With the list reply removed the Responder answers 404, so this refresh fails.
        pull((View) info.refreshLayout, 150);
        Responder.await(() -> !InfoFragment.loadSuccess && asked("t210") == 2);
        assertEquals("CBA", titles());
        // Load more asks the selected tab for 10 more entries and shows them.
        responder.replies.put(LIST, "{\"DxdW\":[" + row("A", 0) + "," + row("B", 1) + "," + row("C", 1) + "," + row("D", 0) + "]}");
        // Load more asks for 20, ten more than the first page; the four-row reply then shows D
        // after the existing rows.
        reload(() -> pull((View) info.refreshLayout, -150), "t220", 1);
        Responder.await(() -> titles().equals("CBAD"));
        // The initial tag was still asked only once: load more went to the selected tab alone.
        assertEquals(1, asked("Ug==10"));

        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The first child is row C, so "id-C" is the extra expected.
        InfoFragment.recyclerView.getChildAt(0).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("id-C", article.getStringExtra(""));
        info.rootView.findViewById(R.id.search_title).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
