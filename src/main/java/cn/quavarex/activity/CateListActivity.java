package cn.quavarex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.update.StringDecoder;
import app.config.UrlConstants;
import app.listeners.CateListBackListener;
import app.listeners.CateListLoadMoreListener;
import app.listeners.CateListRefreshListener;
import app.home.model.AppEntry;
import app.callback.HttpUtils;
import app.text.TextUtils2;

import cn.quavarex.R;
import cn.quavarex.adapter.HomeAppList;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CateListActivity extends AppCompatActivity {

    public Context context;
    public RecyclerView appRecycler;
    public RefreshLayout refreshLayout;
    public TextView titleView;
    public RelativeLayout backLayout;

    public int pageSize = 10;
    public List<AppEntry> apps = new ArrayList<>();
    public static boolean dataLoaded = true;
    public String categoryId;
    public String categoryName;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cate_list);
        context = this;
        appRecycler = findViewById(R.id.cateRecycler);
        refreshLayout = findViewById(R.id.refreshLayout);
        titleView = findViewById(R.id.cateTitle);
        backLayout = findViewById(R.id.backLayout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        HttpUtils.setStatusBarColor(this, R.color.white);

        Intent intent = getIntent();
        categoryId = intent.getStringExtra(StringDecoder.decode(""));
        categoryName = intent.getStringExtra(StringDecoder.decode(""));

        StringDecoder.decode("");

        loadApps(categoryId, String.valueOf(pageSize));

        titleView.setText(categoryName);

        refreshLayout.setOnRefreshListener(new CateListRefreshListener(this));
        refreshLayout.setOnLoadmoreListener(new CateListLoadMoreListener(this));
        backLayout.setOnClickListener(new CateListBackListener(this));
    }

    public final void loadApps(String categoryId, String limit) {
        StringDecoder.decode("");

        String apiEndpoint = TextUtils2.appendDecoded(new StringBuilder(), UrlConstants.baseUrl, "TVtSDwNICkJUDFhGEllRREU=");
        String params = StringDecoder.decode("") + categoryId + StringDecoder.decode("") + limit;

        HttpUtils.request(apiEndpoint, params, new HttpUtils.ResultCallback() {
            @Override
            public void onFailure(Object errorMsg) {
                dataLoaded = false;

                StringDecoder.decode("");
            }

            @Override
            public void onSuccess(Object[] success) {
                dataLoaded = true;

                apps.clear();

                StringDecoder.decode("");

                try {
                    JSONObject jsonObject = new JSONObject((String) success[1]);
                    String dataArrJson = jsonObject.getString(StringDecoder.decode(""));
                    JSONArray dataArr = new JSONArray(dataArrJson);
                    for (int i = 0; i < dataArr.length(); i++) {
                        jsonObject = dataArr.getJSONObject(i);

                        String imgUrl = jsonObject.getString(StringDecoder.decode(""));

                        String title = jsonObject.getString(StringDecoder.decode(""));
                        String desc = jsonObject.getString(StringDecoder.decode(""));
                        String downloadUrl = jsonObject.getString(StringDecoder.decode(""));
                        String packageName = jsonObject.getString(StringDecoder.decode(""));

                        if (!imgUrl.contains(StringDecoder.decode(""))) {
                            imgUrl = UrlConstants.baseUrl + imgUrl;
                        }
                        AppEntry appEntry = new AppEntry(imgUrl, title, desc, downloadUrl, packageName);
                        apps.add(appEntry);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    StringDecoder.decode("");

                }

                StringDecoder.decode("");

                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                appRecycler.setLayoutManager(layoutManager);
                HomeAppList appList = new HomeAppList(context, apps);
                appRecycler.setAdapter(appList);
            }
        });
    }

}
