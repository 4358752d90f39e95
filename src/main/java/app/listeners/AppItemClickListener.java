package app.listeners;

import android.content.Intent;
import android.view.View;

import cn.quavarex.activity.AppInfoActivity;

import app.update.StringDecoder;

/**
 * 应用项点击监听器
 */
public class AppItemClickListener implements View.OnClickListener {
    public final AppInfoActivity.GridAdapter adapter;
    public final int position;

    public AppItemClickListener(AppInfoActivity.GridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode(""),
                adapter.data.get(position).get(StringDecoder.decode("")).toString());
        intent.setClass(adapter.context, AppInfoActivity.class);
        adapter.context.startActivity(intent);
    }
}
