package cn.quavarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.quavarex.activity.InfoActivity;
import cn.quavarex.activity.ShowImageActivity;

/** An article. The reply's keys are all the hidden "", so every field holds the one value. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
    static final String DETAIL = "TVtSDwNICkJUDFBYBFo=", VALUE = "1700000000000";
    final Responder responder = new Responder();

    public InfoActivityTest() throws Exception {
    }

    @After
    public void stop() {
        responder.stop();
    }

    InfoActivity open() throws Exception {
        responder.use();
        responder.replies.put(DETAIL, "{\"\":{\"\":\"" + VALUE + "\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class).putExtra("", "42");
        InfoActivity a = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        Responder.await(() -> a.bottomBar.getVisibility() == View.VISIBLE);
        assertEquals(DETAIL + "?42", responder.requests.get(0));
        return a;
    }

    @Test
    public void fillsArticleImageOpensViewerSharesAndBack() throws Exception {
        InfoActivity a = open();
        assertEquals(VALUE, a.titleText.getText().toString());
        assertEquals(VALUE, a.authorText.getText().toString());
        assertEquals("", a.timeText.getText().toString());  // the hidden time pattern is empty
        assertEquals(VALUE, a.sourceText.getText().toString());
        // The hidden relative-path marker is empty, so the base address goes between every character.
        String base = responder.use();
        assertTrue(shadowOf(a.contentWebView).getLastLoadDataWithBaseURL().data.startsWith(base + "1" + base + "7"));

        ((InfoActivity.JsInterface) shadowOf(a.contentWebView).getJavascriptInterface("")).openImage("http://x/p.png");
        shadowOf(Looper.getMainLooper()).idle();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://x/p.png", viewer.getStringExtra(""));

        // The hidden package name is empty: no installed-app check, a chooser for each button.
        for (View button : new View[]{a.firstShareButton, a.secondShareButton}) {
            button.performClick();
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(VALUE, chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(VALUE + "\n" + base + "42", share.getStringExtra(""));  // the content overwrites the title
        }

        // A link in the page that no installed app handles leaves the article open.
        shadowOf(a.getApplication()).checkActivities(true);
        assertTrue(shadowOf(a.contentWebView).getWebViewClient().shouldOverrideUrlLoading(a.contentWebView, "https://example.com/x"));
        a.backLayout.performClick();
        assertTrue(a.isFinishing());
    }
}
