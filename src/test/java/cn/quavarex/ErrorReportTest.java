/*
 * Robolectric tests for two error paths. In the first, an exception thrown on a new thread must
 * reach the default handler, a CrashHandler, which starts ErrReportActivity from the Application;
 * that screen's text must begin with the exception and contain a frame from this test. In the
 * second, InfoActivity's JsInterface.openImage is called off the main thread while
 * ShowImageActivity is unregistered; this must show a non-cancelable dialog that names the
 * ActivityNotFoundException, and its positive button must close it.
 */
package cn.quavarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

import app.core.CrashHandler;
import cn.quavarex.activity.ErrReportActivity;
import cn.quavarex.activity.InfoActivity;
import cn.quavarex.activity.ShowImageActivity;

/** The crash report and the error dialog. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    @Test
    public void uncaughtErrorOpensReportShowingTrace() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);  // MyApp's
        Thread crashing = new Thread(() -> { throw new IllegalStateException("boom"); });
        // Kept so the finally block can restore it and later tests run under the original manager.
        SecurityManager previous = System.getSecurityManager();
        // CrashHandler ends with System.exit(0): refuse it, so this JVM lives on
        System.setSecurityManager(new SecurityManager() {
            // Both permission checks allow everything, so exit is the only call refused; the
            // SecurityException ends System.exit inside the crashing thread.
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            crashing.start();
            // join returns only after the handler has run on the crashing thread, so the report
            // intent is already recorded.
            crashing.join();
        } finally {
            System.setSecurityManager(previous);
        }

        // The report is started from the Application context, so that shadow holds the intent.
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ErrReportActivity.class.getName(), report.getComponent().getClassName());
        ErrReportActivity screen = Robolectric.buildActivity(ErrReportActivity.class, report).setup().get();
        String shown = screen.messageText.getText().toString();
        assertTrue(shown.startsWith("java.lang.IllegalStateException: boom"));
        // A frame from this class shows that the full stack trace was passed, not only the
        // message.
        assertTrue(shown.contains("at cn.quavarex.ErrorReportTest"));
    }

    @Test
    public void imageViewerFailureShowsErrorDialogItsButtonCloses() throws Exception {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // Unregistered activities now fail to start; removing ShowImageActivity makes openImage
        // hit ActivityNotFoundException.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(info.getPackageManager()).removeActivity(new ComponentName(info, ShowImageActivity.class));
        // the page's script calls in on a thread of its own
        Thread script = new Thread(() -> info.new JsInterface().openImage("https://example.com/a.png"));
        script.start();
        script.join();
        // The dialog is posted to the main looper from the script thread, so idling is needed
        // before it exists.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("android.content.ActivityNotFoundException"));
        // Not cancelable, so only the button can close it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();  // hidden label "": GONE, still runs
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the dismissal run before visibility is checked.
        assertFalse(dialog.isShowing());
    }
}
