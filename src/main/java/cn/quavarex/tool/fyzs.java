/*
 * Builds, entirely in code, a screen with a themed title bar, a text box, a button and a
 * JavaScript-enabled WebView below them. Tapping the button URL-encodes the typed text and splices
 * it between two decoded strings to form an address, which is then loaded into the WebView; if the
 * box is empty, a toast is shown instead. Each page that finishes loading has a decoded script run
 * in it. Each link the page follows is reloaded inside the same WebView rather than handed to
 * another app. The back arrow only closes the activity.
 */
package cn.quavarex.tool;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.update.StringDecoder;
import cn.quavarex.R;
import app.callback.HttpUtils;

public class fyzs extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden because the titleWrap row built below takes its place; the null
        // check covers themes that have no action bar.
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        HttpUtils.setStatusBarColor(this, R.color.randomColorAll);

        // These MATCH_PARENT params are used for the root layout and reused for the WebView, which
        // is what makes the WebView stretch over the remaining height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(layoutParams);

        LinearLayout titleWrap = new LinearLayout(this);
        titleWrap.setOrientation(LinearLayout.HORIZONTAL);
        titleWrap.setBackgroundResource(R.color.randomColorAll);

        ImageView backbtn = new ImageView(this);
        backbtn.setImageResource(R.drawable.backbtn);

        HttpUtils.applyTheme(backbtn, R.color.randomBtnTheme);
        TextView tv = new TextView(this);

        tv.setText(StringDecoder.decode(""));

        tv.setTextColor(getResources().getColor(R.color.randomBtnTheme));

        // The title row spans the full width at a fixed 100 pixels high, with the back arrow and
        // title laid out side by side.
        LinearLayout.LayoutParams titleWrapp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        LinearLayout.LayoutParams box1p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        box1p.gravity = Gravity.CENTER;
        box1p.gravity = Gravity.CENTER_VERTICAL;
        box1p.leftMargin = 10;

        LinearLayout.LayoutParams box2p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the title text take all horizontal space left over after the back arrow
        // and its margin.
        box2p.weight = 1;
        box2p.gravity = Gravity.CENTER;
        box2p.gravity = Gravity.CENTER_VERTICAL;
        box2p.rightMargin = 20;
        box1p.leftMargin = 10;
        titleWrap.addView(backbtn, box1p);
        titleWrap.addView(tv, box2p);
        final EditText searchInput = new EditText(this);
        searchInput.setHint(StringDecoder.decode(""));
        Button searchBtn = new Button(this);
        searchBtn.setText(StringDecoder.decode(""));


        // Declared final because the anonymous click listener below captures it to load the search
        // address.
        final WebView webview = new WebView(this);

        final WebSettings webSettings = webview.getSettings(); // 得到webview设置

        webSettings.setJavaScriptEnabled(true);

        rootView.addView(titleWrap, titleWrapp);
        rootView.addView(searchInput);
        rootView.addView(searchBtn);

        // Added last with MATCH_PARENT params, so it fills whatever height remains under the title
        // row, input and button.
        rootView.addView(webview, layoutParams);


        setContentView(rootView);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fyzs.this.finish();
            }

        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box short-circuits to the toast in the else branch, so no address is
                // built or loaded.
                if (!searchInput.getText().toString().equals("")) {

                    try {
                        // The address is decoded prefix + URL-encoded input + decoded suffix, and
                        // the charset name passed to URLEncoder is decoded as well. For example,
                        // typed "a b" becomes "a+b" before being placed between prefix and suffix.
                        // If the charset name is not supported, the exception is only logged and
                        // nothing is loaded.
                        webview.loadUrl(StringDecoder.decode("")
                                +
                                URLEncoder.encode(searchInput.getText().toString(),StringDecoder.decode(""))
                                +

                                StringDecoder.decode(""));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                } else {
                    HttpUtils.showToast(fyzs.this, StringDecoder.decode(""));
                }
            }

        });


        webview.setWebViewClient(new WebViewClient() {

            // evaluateJavascript exists only from API 19, hence the annotation. The null callback
            // means any value the script returns is discarded.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onPageFinished(WebView view, String url) {

                view.evaluateJavascript(StringDecoder.decode(""), null);


                super.onPageFinished(view, url);


            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the URL in this same view and returning true keeps every navigation
                // inside this WebView instead of opening another app.
                view.loadUrl(url);
                return true;

            }

        });

    }

}
