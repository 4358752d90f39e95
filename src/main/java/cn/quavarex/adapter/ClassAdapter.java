/*
 * Feeds a RecyclerView grid of categories, where each item is a Map. Every bound row loads an
 * image with Glide and shows a name, each read from the map under a decoded key. Tapping a row
 * starts CateListActivity with two string extras copied from the same map.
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
import java.util.Map;

import app.update.StringDecoder;
import cn.quavarex.R;
import cn.quavarex.activity.CateListActivity;

/**
 * 分类网格：每项为 HomeFragment.loadClasses 放入的 Map（名称、分类地址、图片），点击打开分类列表
 */
public class ClassAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Filled from a raw List, so its elements are never checked to be maps; a wrong element type
     * fails with a ClassCastException in onBindViewHolder.
     */
    public List<Map<String, Object>> items;

    public ClassAdapter(Context context, List items) {
        this.context = context;
        // The list is kept by reference, so changes made to it by the caller only appear after
        // notifyDataSetChanged.
        this.items = items;
    }

    public class ClassHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public ClassHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_class_icon);
            name = view.findViewById(R.id.item_class_name);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes the parent so the layout params come from it, with attachToRoot false because
        // RecyclerView adds the view itself.
        return new ClassHolder(LayoutInflater.from(context).inflate(R.layout.item_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ClassHolder.
        ClassHolder classHolder = (ClassHolder) holder;
        final Map<String, Object> item = items.get(position);
        // String.valueOf turns a missing key into the text "null" instead of throwing.
        Glide.with(context).load(String.valueOf(item.get(StringDecoder.decode("")))).into(classHolder.icon);
        classHolder.name.setText(String.valueOf(item.get(StringDecoder.decode(""))));
        // The listener is replaced on every bind, so a recycled holder opens the item it currently
        // shows.
        classHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), String.valueOf(item.get(StringDecoder.decode(""))));
                intent.putExtra(StringDecoder.decode(""), String.valueOf(item.get(StringDecoder.decode(""))));
                intent.setClass(context, CateListActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list live, so its size always matches what the caller last put in it.
        return items.size();
    }
}
