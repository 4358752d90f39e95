/*
 * Feeds a RecyclerView of AppEntry items, one row each, with an icon loaded by Glide, a title and
 * a subtitle. Tapping a row starts AppInfoActivity and passes the entry's package name under a
 * decoded extra key, so the details screen knows which app to show.
 */
package cn.quavarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.home.model.AppEntry;
import app.update.StringDecoder;
import cn.quavarex.R;
import cn.quavarex.activity.AppInfoActivity;

/**
 * 应用列表：图标、名称、简介，点击打开应用详情
 */
public class HomeAppList extends RecyclerView.Adapter {
    public Context context;
    public List<AppEntry> items;

    public HomeAppList(Context context, List<AppEntry> items) {
        this.context = context;
        // The list is kept by reference; to show changes the caller must notify the adapter.
        this.items = items;
    }

    public class AppHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView subtitle;

        public AppHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_app_icon);
            title = view.findViewById(R.id.item_app_title);
            subtitle = view.findViewById(R.id.item_app_subtitle);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because this adapter creates AppHolder views only.
        AppHolder appHolder = (AppHolder) holder;
        final AppEntry entry = items.get(position);
        // Glide loads the icon asynchronously into the recycled ImageView and replaces any load
        // still pending for that view.
        Glide.with(context).load(entry.iconUrl).into(appHolder.icon);
        appHolder.title.setText(entry.title);
        appHolder.subtitle.setText(entry.subtitle);
        // Set again on every bind; the final entry captured here ties the tap to the row's current
        // item.
        appHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only the package name travels to the details screen; title and icon are not
                // passed.
                intent.putExtra(StringDecoder.decode(""), entry.packageName);
                intent.setClass(context, AppInfoActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list directly.
        return items.size();
    }
}
