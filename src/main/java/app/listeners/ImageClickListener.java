package app.listeners;

import android.content.Intent;
import android.view.View;

import cn.quavarex.activity.AppInfoActivity;
import cn.quavarex.activity.ShowImageActivity;

import app.update.StringDecoder;

/**
 * 图片点击监听器
 */
public class ImageClickListener implements View.OnClickListener {
    public final AppInfoActivity.ImageAdapter adapter;
    public final int position;

    public ImageClickListener(AppInfoActivity.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ShowImageActivity.class);
        intent.putExtra(StringDecoder.decode(""), String.valueOf(adapter.urls.get(position)));
        adapter.activity.startActivity(intent);
    }
}
