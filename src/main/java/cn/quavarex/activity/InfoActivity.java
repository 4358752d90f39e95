package cn.quavarex.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import app.update.StringDecoder;
import app.config.UrlConstants;
import app.listeners.InfoLoader;
import app.callback.HttpUtils;
import app.core.ErrorDialog;
import app.core.ShareHelper;
import app.text.TextUtils2;
import cn.quavarex.R;

public class InfoActivity extends AppCompatActivity{
    public Context context;
    public String infoId;
    public String shareTitle;
    public RelativeLayout backLayout;
    public TextView titleText;
    public RoundedImageView avatarImage;
    public TextView authorText;
    public TextView timeText;
    public TextView sourceText;
    public WebView contentWebView;
    public TextView contentText;
    public LinearLayout bottomBar;
    public TextView firstShareButton;
    public TextView secondShareButton;
    public Handler imageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 434){
                try{
                    String url = (String) msg.obj;
                    Intent intent = new Intent(context, ShowImageActivity.class);
                    intent.putExtra(StringDecoder.decode(""), url);
                    startActivity(intent);
                }catch (Exception e){
                    new ErrorDialog(context, e.toString());
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        context = this;
        backLayout = findViewById(R.id.home_title_layout);
        titleText = findViewById(R.id.inf_title);
        avatarImage = findViewById(R.id.inf_author_avatar);
        authorText = findViewById(R.id.inf_author_tv);
        timeText = findViewById(R.id.inf_time_tv);
        sourceText = findViewById(R.id.inf_source_tv);
        contentWebView = findViewById(R.id.inf_content_web);
        contentText = findViewById(R.id.inf_content_tv);
        bottomBar = findViewById(R.id.inf_bottom_layout);
        firstShareButton = findViewById(R.id.inf_email_tv);
        secondShareButton = findViewById(R.id.inf_sms_tv);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        HttpUtils.setStatusBarColor(this, R.color.background);
        Intent intent = getIntent();
        infoId = intent.getStringExtra(StringDecoder.decode(""));
        String postParam = StringDecoder.decode("") + infoId;
        String infoDetailApi = TextUtils2.appendDecoded(new StringBuilder(), UrlConstants.baseUrl, "TVtSDwNICkJUDFBYBFo=");
        StringDecoder.decode("");
        HttpUtils.request(infoDetailApi, postParam, new InfoLoader(this));
        backLayout.setOnClickListener(new InfoClickListener());
        firstShareButton.setOnClickListener(new InfoClickListener());
        secondShareButton.setOnClickListener(new InfoClickListener());
    }

    public final void loadContent(String responseText){
        String relativePath = StringDecoder.decode("");
        String html;
        if (responseText.contains(relativePath)){
            html = responseText.replaceAll(relativePath, UrlConstants.baseUrl + relativePath);
        }else{
            html = responseText;
        }
        contentWebView.loadDataWithBaseURL(null, html, StringDecoder.decode(""), StringDecoder.decode(""), null);
        contentWebView.addJavascriptInterface(new JsInterface(), StringDecoder.decode(""));/*JS注入接口名称*/
        contentWebView.setWebViewClient(new InfoWebViewClient());
    }

    public class JsInterface{
        @JavascriptInterface
        public void openImage(String data){
            Message message = new Message();
            message.what = 434;
            message.obj = data;
            imageHandler.sendMessage(message);
        }
    }

    // 显示资讯详情的webview
    public class InfoWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(StringDecoder.decode(""),
                    Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            WebSettings webSettings = view.getSettings();
            webSettings.setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            WebSettings webSettings = view.getSettings();
            webSettings.setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            String target = StringDecoder.decode("");
            contentWebView.loadUrl(target);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    public class InfoClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.home_title_layout:
                    finish();
                    break;
                case R.id.inf_email_tv:
                    shareToFirstApp(shareTitle, shareTitle
                            + "\n"
                            + UrlConstants.baseUrl
                            + StringDecoder.decode("")
                            +infoId);
                    break;
                case R.id.inf_sms_tv:
                    shareToSecondApp(shareTitle,
                            shareTitle
                                    + "\n"
                                    + UrlConstants.baseUrl
                                    + StringDecoder.decode("")
                                    +infoId);
                    break;
            }
        }
    }
    public void shareToSecondApp(String title, String content){
        ShareHelper shareHelper = new ShareHelper(this);
        shareHelper.share(StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                title,
                content,
                ShareHelper.TYPE_TEXT, null);
    }
    public void shareToFirstApp(String title, String content){
        ShareHelper shareHelper = new ShareHelper(this);
        shareHelper.share(StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                title,
                content,
                ShareHelper.TYPE_TEXT, null);
    }
}
