/*
 * Opens a decoded start address in a JavaScript-enabled WebView beneath a themed title bar whose
 * back arrow closes the activity. Link navigation is intercepted. A URL containing a decoded
 * marker is handed to the system in an Intent with a decoded action, so another installed app may
 * open it. Every other URL is reloaded inside this WebView. When no app can handle the Intent, the
 * exception is logged and the current page stays as it is.
 */
package cn.quavarex.tool;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.update.StringDecoder;
import cn.quavarex.R;
import app.callback.HttpUtils;

public class qqjbqp extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        HttpUtils.setStatusBarColor(this, R.color.randomColorAll);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        // The root fills the window; the title row and WebView are stacked vertically inside it.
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


        final WebView webview = new WebView(this);


        rootView.addView(titleWrap, titleWrapp);

        // With MATCH_PARENT params added after the 100-pixel title row, the WebView fills the rest
        // of the screen.
        rootView.addView(webview, layoutParams);


        setContentView(rootView);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qqjbqp.this.finish();
            }

        });



        WebSettings webSettings = webview.getSettings();


        // JavaScript is enabled because the loaded pages run scripts; by default a WebView has it
        // switched off.
        webSettings.setJavaScriptEnabled(true);


        webview.loadUrl(StringDecoder.decode(""));
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // indexOf != -1 matches the marker anywhere in the URL, not only at its start. For
                // example, a marker found at position 0 or at position 20 both take the hand-off
                // branch.
                if (url.indexOf(StringDecoder.decode(""))!= -1) {

                    // The whole URL is passed through Uri.parse unchanged as the Intent's data.
                    Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
                    try {
                        // startActivity throws ActivityNotFoundException when no installed app
                        // matches the Intent; catching it keeps the activity running.
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    view.loadUrl(url);
                }
                // Returning true in both branches means the WebView never navigates on its own:
                // each URL is either handed off or loaded explicitly above.
                return true;
            }

        });

    }

}
