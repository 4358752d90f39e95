/*
 * Runs HTTP requests on background threads and delivers each outcome to a ResultCallback on the
 * main thread, and also holds small UI helpers for toasts, opening links, status-bar colour, image
 * tinting and time formatting. Each request call starts a new thread that opens an
 * HttpURLConnection and, when params is non-null, writes it as a form POST body. It reads the body
 * only for 2xx codes, and any other code or exception becomes an error value. The outcome is then
 * posted through mainHandler, so exactly one of onSuccess or onFailure runs on the UI thread.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 网络请求与界面工具类
 * 请求在后台线程执行，结果回到主线程
 */
public class HttpUtils {

    /**
     * Exactly one of the two methods is called per request, and always on the main thread.
     */
    public interface ResultCallback {
        /**
         * @param result result[0] 为响应码，result[1] 为响应文本
         */
        void onSuccess(Object[] result);

        /**
         * The error is a String: "HTTP " plus the code for a non-2xx reply, or the caught
         * exception's toString().
         */
        void onFailure(Object error);
    }

    /**
     * Bound to the main looper, so the posted callbacks may touch views.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void request(String url, ResultCallback callback) {
        // A null params means no body is written and the connection keeps its default GET.
        request(url, null, callback);
    }

    /**
     * 请求 url；params 不为空时以表单文本 POST 给服务端
     */
    public static void request(final String url, final String params, final ResultCallback callback) {
        // Each call starts its own thread, with no pool and no way to cancel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object[] result = null;
                Object error;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // A connect or read that takes longer than 10 seconds throws, and the
                    // exception ends in onFailure.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Enabling output makes HttpURLConnection send a POST. params is written
                    // exactly as given in UTF-8, so the caller must supply text that is already
                    // form-encoded.
                    if (params != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(params.getBytes("UTF-8"));
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    // Integer division keeps only the class of the code: 204 / 100 == 2 succeeds,
                    // while 304 / 100 == 3 fails with "HTTP 304".
                    if (code / 100 == 2) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int n;
                        // Copies the body in 4096-byte chunks until read returns -1 at end of
                        // stream.
                        while ((n = in.read(buffer)) != -1) {
                            body.write(buffer, 0, n);
                        }
                        in.close();
                        // result[0] holds the code boxed as an Integer, and result[1] holds the
                        // whole body decoded as UTF-8.
                        result = new Object[]{code, body.toString("UTF-8")};
                        error = null;
                    } else {
                        error = "HTTP " + code;
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // Covers a malformed URL, timeouts and I/O errors. A result built before the
                    // failure still counts as success.
                    error = e.toString();
                }
                // Copied into finals so the anonymous Runnable can capture them.
                final Object[] success = result;
                final Object failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-null result decides success; otherwise failure carries the error.
                        if (success != null) {
                            callback.onSuccess(success);
                        } else {
                            callback.onFailure(failure);
                        }
                    }
                });
            }
        }).start();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 用浏览器打开链接
     */
    public static void openLink(Context context, String url) {
        // Sends an ACTION_VIEW intent for the parsed URI; if no installed app can handle it,
        // startActivity throws ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // colorRes is a colour resource id, resolved against the activity's theme before it is
        // applied.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * 图片着色
     */
    public static void applyTheme(ImageView imageView, int colorRes) {
        // Resolves the colour resource through the view's own context and tints the image with it.
        imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), colorRes));
    }

    public static String formatTime(long time, String pattern) {
        // Creates a new formatter on each call, using the default locale and time zone; time is
        // milliseconds since the epoch.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
}
