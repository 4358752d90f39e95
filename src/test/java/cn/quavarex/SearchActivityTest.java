/*
 * Exercises SearchActivity against a Responder: tags fill the hint list at start, tapping a tag
 * fills the search box, whose text watcher sends the app and info searches, and the result lists,
 * tabs and pager follow; clearing the box and tapping the title bar finish the run. text() and
 * shown() read row text and visibility for the assertions.
 */
package cn.quavarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.quavarex.activity.SearchActivity;

/** Search. Every field key of the replies is the hidden "", so a row's fields share one value. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Request paths for the tags, the app search and the info search, used as reply keys and
     * matched in recorded requests.
     */
    static final String TAGS = "TVtSDwNICkJUDEpTA0dbX2UFXhdZQQtfUwo=", APPS = "TQVBW0xICxQGUgRXElweWgwXXFBFVw4=",
            INFOS = "TQVBW0xICxQGUgRXElweWgwXXFBFVw4rDF4L";
    final Responder responder = new Responder();

    public SearchActivityTest() throws Exception {
    }

    @After
    public void stop() {
        responder.stop();
    }

    static String text(RecyclerView list, int row, int id) {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        // An id of 0 means the row's own view is the TextView, as for tag rows; otherwise the
        // child with that id is read.
        return ((TextView) (id == 0 ? item : item.findViewById(id))).getText().toString();
    }

    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    @Test
    public void tagsFillBoxSearchesShowRowsTabsFollowPagesClearAndBack() throws Exception {
        responder.use();
        responder.replies.put(TAGS, "{\"\":[\"qq\",\"maps\"]}");
        responder.replies.put(APPS, "{\"\":[{\"\":\"Maps\"}]}");
        responder.replies.put(INFOS, "{\"\":[{\"\":\"0\"},{\"\":\"1\"}]}");  // "1" is pinned: first
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A view holder at row 1 means both tags have been bound.
        Responder.await(() -> a.mainRecycler.findViewHolderForAdapterPosition(1) != null);
        assertEquals("maps", text(a.mainRecycler, 1, 0));
        assertTrue(shown(a.hintScroll) && !shown(a.clearButton) && !shown(a.tabGroup));

        a.mainRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();  // the box's watcher searches
        assertEquals("maps", a.searchInput.getText().toString());
        Responder.await(() -> a.appResultRecycler.findViewHolderForAdapterPosition(0) != null
                && a.infoResultRecycler.findViewHolderForAdapterPosition(1) != null);
        // Each search's request body is the text in the box.
        assertTrue(responder.requests.contains(APPS + "?maps") && responder.requests.contains(INFOS + "?maps"));
        assertEquals("Maps", text(a.appResultRecycler, 0, R.id.item_app_title));
        // The row valued "1" comes before "0", as the reply's comment marks it pinned.
        assertEquals("1", text(a.infoResultRecycler, 0, R.id.item_info_title));
        assertEquals("0", text(a.infoResultRecycler, 1, R.id.item_info_title));
        assertTrue(!shown(a.hintScroll) && shown(a.clearButton) && shown(a.tabGroup));

        // Tabs drive the pager here; the next lines check the other way, the pager checking tabs.
        a.infoTab.performClick();
        assertEquals(1, a.pager.getCurrentItem());
        a.pager.setCurrentItem(2);
        assertTrue(a.webTab.isChecked() && !a.infoTab.isChecked());
        a.pager.setCurrentItem(0);
        assertTrue(a.appTab.isChecked() && !a.webTab.isChecked());

        // Clearing returns to the start state: hints shown, clear button and tabs hidden.
        a.clearButton.performClick();
        assertEquals("", a.searchInput.getText().toString());
        assertTrue(shown(a.hintScroll) && !shown(a.clearButton) && !shown(a.tabGroup));

        a.titleBar.performClick();
        assertTrue(a.isFinishing());
    }
}
