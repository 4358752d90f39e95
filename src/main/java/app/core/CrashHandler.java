/*
 * Handles uncaught exceptions by building a text report: one line per extras entry, then the stack
 * trace of the throwable and of each of its causes. It sleeps briefly, opens ErrReportActivity
 * with the report as an extra, and ends the process. The fields are public and start null, so the
 * caller sets context, and optionally defaultHandler, before installing the handler.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import app.text.TextUtils2;
import app.update.StringDecoder;

import cn.quavarex.activity.ErrReportActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String NAME = StringDecoder.decode("");
    /**
     * Must be set before any crash, because the report activity is started from it.
     */
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Lines appear in HashMap iteration order, which need not match insertion order.
     */
    public Map<String, String> extras = new HashMap<String, String>();

    public CrashHandler() {
        new SimpleDateFormat(StringDecoder.decode(""));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        boolean handled = false;
        if (throwable != null) {
            StringBuffer buffer = new StringBuffer();
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                buffer.append(TextUtils2.startBuilder(key).append(StringDecoder.decode("")).append(value).append("\n").toString());
            }
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            Throwable cause = throwable.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            buffer.append(writer.toString());
            try {
                // An interruption is swallowed and the report is still launched.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                StringDecoder.decode("");
            }
            Intent intent = new Intent();
            intent.setClass(context, ErrReportActivity.class);
            intent.putExtra(StringDecoder.decode("BxZD"), buffer.toString());
            // NEW_TASK lets the activity start even when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // The process ends right after the launch, so for a non-null throwable the previous
            // handler is not called.
            System.exit(0);
            handled = true;
        }
        // Only a null throwable is passed on to the previous handler
        if (!handled) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
