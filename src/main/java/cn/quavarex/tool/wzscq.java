/*
 * Collects a text value and a number, runs a script built from them inside a hidden
 * JavaScript-enabled WebView, and shows the page's answer in an edit box. At start-up the WebView
 * exposes a JsBridge object under a decoded name and loads a decoded page. The page's script
 * reports back by calling Getcontent, which switches to the UI thread and writes the text into
 * resultEdit. resultEdit starts hidden and is made visible once the button passes its empty-input
 * check. The value returned directly by evaluateJavascript is only printed to standard output.
 */
package cn.quavarex.tool;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.update.StringDecoder;
import cn.quavarex.R;
import app.callback.HttpUtils;

public class wzscq extends AppCompatActivity {
    /**
     * Kept as a field because JsBridge, called from the WebView's JavaScript thread, must reach it
     * through the activity instance.
     */
    public EditText resultEdit;

    /**
     * Silences the lint warning raised by the addJavascriptInterface call below.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        HttpUtils.setStatusBarColor(this, R.color.randomColorAll);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams iteminput = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout itembox = new LinearLayout(this);
        itembox.setOrientation(LinearLayout.HORIZONTAL);
        itembox.setLayoutParams(iteminput);


        // Both input boxes share these params with weight 1, so they split the row's width into
        // equal halves.
        LinearLayout.LayoutParams itembox2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itembox2.weight = 1;



        LinearLayout titleWrap = new LinearLayout(this);
        titleWrap.setOrientation(LinearLayout.HORIZONTAL);
        titleWrap.setBackgroundResource(R.color.randomColorAll);


        ImageView backbtn = new ImageView(this);
        backbtn.setImageResource(R.drawable.backbtn);

        HttpUtils.applyTheme(backbtn, R.color.randomBtnTheme);
        TextView tv = new TextView(this);

        tv.setText(StringDecoder.decode(""));

        tv.setTextColor(getResources().getColor(R.color.randomBtnTheme));

        LinearLayout.LayoutParams titleWrapp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        LinearLayout.LayoutParams box1p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        box1p.gravity = Gravity.CENTER;
        box1p.gravity = Gravity.CENTER_VERTICAL;
        box1p.leftMargin = 10;

        LinearLayout.LayoutParams box2p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        box2p.weight = 1;
        box2p.gravity = Gravity.CENTER;
        box2p.gravity = Gravity.CENTER_VERTICAL;
        box2p.rightMargin = 20;
        box1p.leftMargin = 10;
        titleWrap.addView(backbtn, box1p);
        titleWrap.addView(tv, box2p);


        final EditText editText = new EditText(this);

        final EditText editTextNum = new EditText(this);
        // Restricts the keyboard to digits; the box can still be left empty, which the click
        // handler checks.
        editTextNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint(StringDecoder.decode(""));
        editTextNum.setHint(StringDecoder.decode(""));
        itembox.addView(editText, itembox2);
        itembox.addView(editTextNum, itembox2);
        Button button = new Button(this);
        button.setText(StringDecoder.decode(""));


        resultEdit = new EditText(this);
        // GONE takes up no layout space until the first valid click makes the box visible.
        resultEdit.setVisibility(View.GONE);


        final WebView webview = new WebView(this);


        WebSettings s = webview.getSettings();
        s.setJavaScriptEnabled(true);
        // The WebView stays GONE for the activity's whole life; it only runs scripts and is never
        // shown.
        webview.setVisibility(View.GONE);






        rootView.addView(titleWrap, titleWrapp);

        rootView.addView(itembox);
        rootView.addView(button);
        rootView.addView(resultEdit);
        rootView.addView(webview);

        setContentView(rootView);


        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wzscq.this.finish();
            }

        });


        button.setOnClickListener(new View.OnClickListener() {
            // evaluateJavascript exists only from API 19, hence the annotation on this handler.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                String appCode = editText.getText().toString();
                String appCodeNum = editTextNum.getText().toString();

                // If either field is empty, a toast is shown and the handler returns, so no script
                // runs and resultEdit keeps its state.
                if (appCode.equals("") || appCodeNum.equals("")) {
                    HttpUtils.showToast(wzscq.this, StringDecoder.decode(""));
                    return;
                }
                resultEdit.setVisibility(View.VISIBLE);
                // The script is decoded piece + appCode + decoded piece + appCodeNum + decoded
                // piece, with the typed text inserted exactly as typed. For example, "abc" and
                // "12" produce piece1 + "abc" + piece2 + "12" + piece3.
                String jscode = StringDecoder.decode("") + appCode + StringDecoder.decode("")
                        + appCodeNum + StringDecoder.decode("");

                webview.evaluateJavascript(jscode, new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        // ValueCallback is used as a raw type, so the value arrives as Object and
                        // is cast. The platform delivers the script's result as a JSON-formatted
                        // string.
                        String val = (String) value;
                        System.out.println(StringDecoder.decode("") + val);
                    }
                });

            }

        });


        // The bridge is registered before loadUrl, so the first page load can already see it under
        // the decoded name.
        final Object JsBridge = new JsBridge();
        webview.addJavascriptInterface(JsBridge, StringDecoder.decode(""));
        webview.loadUrl(StringDecoder.decode(""));

        readAsset(StringDecoder.decode(""));


        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;

            }

        });

    }


    /**
     * Reads a text asset line by line and joins the lines with no separator, because readLine
     * strips line endings; for example "a\nb" becomes "ab". Any failure, including a missing
     * asset, is logged and returns "". The reader uses the platform's default charset.
     */
    public String readAsset(String name) {
        String stringRead = "";
        try (InputStream is = getResources().getAssets().open(name);
             InputStreamReader isr = new InputStreamReader(is);
             BufferedReader br = new BufferedReader(isr)) {

            String line;
            while ((line = br.readLine()) != null) {
                stringRead += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return stringRead;
    }
    public class JsBridge {
        /**
         * Page scripts call this method on a WebView background thread, not the UI thread, so the
         * view update is posted with runOnUiThread. The parameter is final so the Runnable can
         * capture it.
         */
        @JavascriptInterface
        public void Getcontent(final String path) {
            System.out.println(StringDecoder.decode("") + path);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resultEdit.setText(path);
                }
            });

        }
    }
}
