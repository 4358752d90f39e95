/*
 * Feeds a RecyclerView with AppDetail items shown as news rows: an image loaded by Glide, a title
 * and a time text. Tapping a row starts InfoActivity with the item's id under a decoded extra key,
 * and the details are loaded from that id.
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

import app.home.model.AppDetail;
import app.update.StringDecoder;
import cn.quavarex.R;
import cn.quavarex.activity.InfoActivity;

/**
 * 资讯列表：图片、标题、时间，点击打开资讯详情
 */
public class InfoAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<AppDetail> items;

    public InfoAdapter(Context context, List<AppDetail> items) {
        this.context = context;
        // The list is held by reference, not copied, so the caller's later edits need a notify
        // call to show.
        this.items = items;
    }

    public class InfoHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView time;

        public InfoHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_info_image);
            title = view.findViewById(R.id.item_info_title);
            time = view.findViewById(R.id.item_info_time);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, as RecyclerView requires.
        return new InfoHolder(LayoutInflater.from(context).inflate(R.layout.item_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates InfoHolder.
        InfoHolder infoHolder = (InfoHolder) holder;
        final AppDetail detail = items.get(position);
        Glide.with(context).load(detail.imageUrl).into(infoHolder.image);
        infoHolder.title.setText(detail.title);
        // The time is shown as stored in the item; no formatting happens here.
        infoHolder.time.setText(detail.time);
        // Rebound on each bind so a recycled row opens the right item; detail is captured as
        // final.
        infoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only the id is passed, so InfoActivity has to fetch or look up the rest itself.
                intent.putExtra(StringDecoder.decode(""), detail.id);
                intent.setClass(context, InfoActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the shared list's current size.
        return items.size();
    }
}
