package cn.quavarex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import app.update.StringDecoder;
import cn.quavarex.R;

public class ShowImageActivity extends Activity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//Activity设置成全屏显示，需要在setContentView之前调用
        setContentView(R.layout.dialog_image);
        Intent intent = getIntent();
        String url = intent.getStringExtra(StringDecoder.decode(""));
        PhotoView imageView= findViewById(R.id.page_image);
        // 启用图片缩放功能
        imageView.enable();
        // 设置动画时间
        imageView.setAnimaDuring(500);
        Glide.with(this)
                .load(url)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
