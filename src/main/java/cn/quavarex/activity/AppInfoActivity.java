package cn.quavarex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.update.StringDecoder;
import app.config.UrlConstants;
import app.listeners.AppInfoLoader;
import app.listeners.AppItemClickListener;
import app.listeners.ImageClickListener;
import app.callback.HttpUtils;
import app.text.TextUtils2;

import cn.quavarex.R;

import com.bumptech.glide.Glide;
import com.example.xlhratingbar_lib.XLHRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoActivity extends AppCompatActivity {

    public Context context;
    public ImageView iconImage;
    public TextView titleText;
    public XLHRatingBar ratingBar;
    public TextView descText;
    public Button openButton;
    public ImageView shareButton;
    public RelativeLayout backLayout;
    public LinearLayout appListLayout;
    public LinearLayout headerLayout;
    public LinearLayout gridLayout;
    public RecyclerView appRecycler;
    public RecyclerView gridRecycler;
    public WebView webView;

    public List imageUrls = new ArrayList();
    public String downloadUrl;
    public String version;
    public String developer;
    public String sizeBytes;
    public String appName;

    public List gridItems = new ArrayList();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_info);

        context = this;
        backLayout = findViewById(R.id.backLayout);
        iconImage = findViewById(R.id.iconImage);
        titleText = findViewById(R.id.appTitle);
        ratingBar = findViewById(R.id.ratingBar);
        TextView appInfoText = findViewById(R.id.appInfoText);
        descText = findViewById(R.id.desc);
        shareButton = findViewById(R.id.share);
        appRecycler = findViewById(R.id.appRecycler);
        webView = findViewById(R.id.webView);
        gridRecycler = findViewById(R.id.gridRecycler);
        openButton = findViewById(R.id.open);
        appListLayout = findViewById(R.id.appListLayout);
        headerLayout = findViewById(R.id.headerLayout);
        gridLayout = findViewById(R.id.gridLayout);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        HttpUtils.setStatusBarColor(this, R.color.white);

        Intent intent = getIntent();
        String packageName = intent.getStringExtra(StringDecoder.decode(""));

        StringDecoder.decode("");
        StringDecoder.decode("");

        HttpUtils.request(TextUtils2.appendDecoded(new StringBuilder(), UrlConstants.baseUrl, "TVtSDwNICkJUDFhGEg=="), StringDecoder.decode("") + packageName, new AppInfoLoader(this));

        shareButton.setOnClickListener(new ButtonClickListener());
        openButton.setOnClickListener(new ButtonClickListener());
        backLayout.setOnClickListener(new ButtonClickListener());

    }

    public final void showImages(String imagesJson) {
        try {
            JSONArray jsonArray = new JSONArray(imagesJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                String imageUrl = (String) jsonArray.get(i);
                if (!imageUrl.contains(StringDecoder.decode(""))) {
                    imageUrl = UrlConstants.baseUrl + imageUrl;
                }
                imageUrls.add(imageUrl);
            }

            ImageAdapter imageAdapter = new ImageAdapter(context, imageUrls);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            appRecycler.setLayoutManager(linearLayoutManager);
            appRecycler.setAdapter(imageAdapter);
            appListLayout.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void showGridItems(JSONArray gridArray) {
        for (int i = 0; i < gridArray.length(); i++) {
            String packageName;
            String iconUrl;
            String title;
            try {
                JSONObject jsonObject = gridArray.getJSONObject(i);
                packageName = jsonObject.getString(StringDecoder.decode(""));
                title = jsonObject.getString(StringDecoder.decode(""));
                iconUrl = jsonObject.getString(StringDecoder.decode(""));
                if (!iconUrl.contains(StringDecoder.decode(""))) {
                    iconUrl = UrlConstants.baseUrl + iconUrl;
                }

                Map map = new HashMap();
                map.put(StringDecoder.decode(""), packageName);
                map.put(StringDecoder.decode(""), title);
                map.put(StringDecoder.decode(""), iconUrl);
                gridItems.add(map);
            } catch (JSONException e) {
                e.printStackTrace();

                StringDecoder.decode("");

            }
        }

        GridAdapter gridAdapter = new GridAdapter(context, gridItems);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridRecycler.setLayoutManager(gridLayoutManager);
        gridRecycler.setAdapter(gridAdapter);
        gridLayout.setVisibility(View.VISIBLE);
    }

    public class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }

    public class GridItemHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;
        public LinearLayout container;

        public GridItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.itemTitle);
            container = itemView.findViewById(R.id.itemContainer);
        }
    }

    public class ImageAdapter extends RecyclerView.Adapter {

        public List urls;
        public Context context;
        // 所属的 Activity，供图片点击回调使用
        public final AppInfoActivity activity = AppInfoActivity.this;

        public ImageAdapter(Context context, List urls) {
            this.urls = urls;
            this.context = context;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_image_item, parent, false);
            return new ImageHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ImageHolder imageHolder = (ImageHolder) holder;
            Glide.with(context).load(urls.get(position)).into(imageHolder.image);
            imageHolder.image.setOnClickListener(new ImageClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }
    }

    public class GridAdapter extends RecyclerView.Adapter {

        public List<Map<String, Object>> data;
        public Context context;

        public GridAdapter(Context context, List data) {
            this.data = data;
            this.context = context;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_grid_item, parent, false);
            return new GridItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            GridItemHolder gridItemHolder = (GridItemHolder) holder;
            Glide.with(context).load(data.get(position).get(StringDecoder.decode("")).toString()).into(gridItemHolder.icon);
            gridItemHolder.title.setText(data.get(position).get(StringDecoder.decode("")).toString());
            gridItemHolder.container.setOnClickListener(new AppItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    public class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.share:
                    // nothing to share until the app's details have loaded
                    if (sizeBytes == null) {
                        break;
                    }
                    String result1 = StringDecoder.decode("");
                    String result2 = StringDecoder.decode("");
                    double bytes = Integer.parseInt(sizeBytes);
                    String sizeMb = String.format(StringDecoder.decode(""), bytes / 1024.0d / 1024.0d);
                    String shareText = result1 + appName + result2 + version + " " + developer + StringDecoder.decode("") + sizeMb + StringDecoder.decode("") + downloadUrl;

                    System.out.println(shareText);

                    shareText(StringDecoder.decode(""), StringDecoder.decode(""), shareText);
                    break;
                case R.id.open:
                    if (downloadUrl == null) {
                        break;
                    }
                    HttpUtils.openLink(context, downloadUrl);
                    break;
                case R.id.backLayout:

                    finish();

                    break;
            }
        }
    }

    public void shareText(String dlgTitle, String heading, String body) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setType(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), heading);
        intent.putExtra(StringDecoder.decode(""), body);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, dlgTitle));
    }
}
