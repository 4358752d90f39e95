package cn.quavarex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import app.update.StringDecoder;
import app.callback.HttpUtils;
import cn.quavarex.R;

public class webActivity extends AppCompatActivity{
    public WebView webView;
    public ImageView backButton;
    public TextView titleText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        HttpUtils.setStatusBarColor(this, R.color.background);
        webView = findViewById(R.id.call_web);
        backButton = findViewById(R.id.call_back_btn);
        titleText = findViewById(R.id.call_web_title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        String url = intent.getStringExtra(StringDecoder.decode(""));
        String title = intent.getStringExtra(StringDecoder.decode(""));
        titleText.setText(title);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
    }
}
