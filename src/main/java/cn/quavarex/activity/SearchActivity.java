package cn.quavarex.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.update.StringDecoder;
import app.config.UrlConstants;
import app.listeners.SearchPageChangeListener;
import app.listeners.SearchResultLoader;
import app.listeners.SearchTagClickListener;
import app.home.model.AppDetail;
import app.home.model.AppEntry;
import app.home.model.ViewListAdapter;
import app.callback.HttpUtils;
import app.text.TextUtils2;

import cn.quavarex.R;
import cn.quavarex.adapter.HomeAppList;
import cn.quavarex.adapter.InfoAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity{
    public Context context;
    public RelativeLayout titleBar;
    public RecyclerView mainRecycler;
    public NestedScrollView hintScroll;// 提示区域
    public RadioGroup tabGroup; // 切换按钮
    public RadioButton appTab; // tab
    public RadioButton infoTab;
    public RadioButton webTab;
    public ViewPager pager; // 与tabs绑定
    public RecyclerView appResultRecycler; // 搜索出来的应用列表
    public RecyclerView infoResultRecycler; // 提取出的资讯列表
    public EditText searchInput;
    public ImageView clearButton;

    public View appPage, infoPage, webPage;
    public List hotTags = new ArrayList();
    public List<AppEntry> appList = new ArrayList<>();
    public List<View> pageViews = new ArrayList<>();
    public List<AppDetail> infoList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = this;
        mainRecycler = findViewById(R.id.home_search_recycler);
        pager = findViewById(R.id.sea_result_pager);
        searchInput = findViewById(R.id.home_search_et);
        clearButton = findViewById(R.id.main_search_clear);
        hintScroll = findViewById(R.id.sea_hint_scroll);
        appTab = findViewById(R.id.sea_app_tab);
        infoTab = findViewById(R.id.sea_info_tab);
        webTab = findViewById(R.id.sea_web_tab);
        tabGroup = findViewById(R.id.sea_tab_group);
        titleBar = findViewById(R.id.home_title_layout);

        if (getSupportActionBar() != null){
            getSupportActionBar().hide(); // 应用标题栏
        }
        HttpUtils.setStatusBarColor(this, R.color.background);
        searchInput.addTextChangedListener(searchWatcher);
        clearButton.setOnClickListener(new SearchClickListener());
        titleBar.setOnClickListener(new SearchClickListener());
        // 自定义tab按钮监听器
        tabGroup.setOnCheckedChangeListener(new TabCheckListener());
        // 获取要切换的几个页面
        LayoutInflater inflater = getLayoutInflater();
        appPage = inflater.inflate(R.layout.main_page_list, null);
        infoPage = inflater.inflate(R.layout.main_page_info, null);
        webPage = inflater.inflate(R.layout.main_web_page,null);
        // 三个界面加入ViewPager
        pageViews.add(appPage);
        pageViews.add(infoPage);
        pageViews.add(webPage);

        ViewListAdapter adapter = new ViewListAdapter(pageViews);
        pager.setAdapter(adapter);
        // 初始化
        appResultRecycler = appPage.findViewById(R.id.main_app_page_recycler);
        infoResultRecycler = infoPage.findViewById(R.id.main_info_page_recycler);
        RecyclerView webRecycler = webPage.findViewById(R.id.main_web_page_recycler);
        pager.addOnPageChangeListener(new SearchPageChangeListener(this));

        String loadingTagApi = TextUtils2.appendDecoded(new StringBuilder(), UrlConstants.baseUrl,
                "TVtSDwNICkJUDEpTA0dbX2UFXhdZQQtfUwo=");
        StringDecoder.decode("");
        HttpUtils.request(loadingTagApi, new SearchResultLoader(this));
    }

    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            searchInput.setSelection(searchInput.getText().length()); // 输入光标后移
            if (!TextUtils.isEmpty(s)) {
                searchApps(s.toString());
                searchInfos(s.toString());
                clearButton.setVisibility(View.VISIBLE);
                hintScroll.setVisibility(View.GONE);
                tabGroup.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
                hintScroll.setVisibility(View.VISIBLE);
                tabGroup.setVisibility(View.GONE);
            }
        }
    };

    public class TabCheckListener implements RadioGroup.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.sea_app_tab:
                    pager.setCurrentItem(0);
                    break;
                case R.id.sea_info_tab:
                    pager.setCurrentItem(1);
                    break;
                case R.id.sea_web_tab:
                    pager.setCurrentItem(2);
                    break;
            }
        }
    }

    // 搜索应用
    public final void searchApps(final String key){
        String postParam = StringDecoder.decode("") + key;
        String searchApi = TextUtils2.appendDecoded(new StringBuilder(), UrlConstants.baseUrl, "TQVBW0xICxQGUgRXElweWgwXXFBFVw4=");
        StringDecoder.decode("");
        HttpUtils.request(searchApi, postParam, new HttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object[] os) {
                if (!key.equals(searchInput.getText().toString())) { // 关键词已改，丢弃旧结果
                    return;
                }
                appList.clear();
                AppEntry item;
                String title;
                String iconUrl;
                String size;
                String linkUrl;
                String packageName;
                StringDecoder.decode("");
                try {
                    JSONObject object = new JSONObject((String) os[1]);
                    String inner = object.getString(StringDecoder.decode(""));
                    JSONArray array = new JSONArray(inner);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject res = array.getJSONObject(i);
                        iconUrl = res.getString(StringDecoder.decode(""));
                        title = res.getString(StringDecoder.decode(""));
                        size = res.getString(StringDecoder.decode(""));
                        linkUrl = res.getString(StringDecoder.decode(""));
                        packageName = res.getString(StringDecoder.decode(""));
                        if (!iconUrl.contains(StringDecoder.decode(""))) // 相对地址补全为完整地址
                            iconUrl = UrlConstants.baseUrl + iconUrl;
                        item = new AppEntry(iconUrl, title, size, linkUrl, packageName);
                        appList.add(item); // 加到主列表中
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    StringDecoder.decode("");
                }
                StringDecoder.decode("");
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(OrientationHelper.VERTICAL);
                appResultRecycler.setLayoutManager(manager);
                HomeAppList listAdapter = new HomeAppList(context, appList);
                appResultRecycler.setAdapter(listAdapter);
            }

            @Override
            public void onFailure(Object o) {
            }
        });
    }

    // 搜索资讯
    public final void searchInfos(final String key){
        String postParam = StringDecoder.decode("") + key;
        String searchApi = TextUtils2.appendDecoded(new StringBuilder(), UrlConstants.baseUrl, "TQVBW0xICxQGUgRXElweWgwXXFBFVw4rDF4L");
        StringDecoder.decode("");
        HttpUtils.request(searchApi, postParam, new HttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object[] os) {
                if (!key.equals(searchInput.getText().toString())) { // 关键词已改，丢弃旧结果
                    return;
                }
                infoList.clear();
                AppDetail item;
                String id;
                String imageUrl;
                String title;
                String time;
                String subtitle;
                String content;
                int isTop;
                StringDecoder.decode("");
                try{
                    JSONObject json = new JSONObject((String) os[1]);
                    String res = json.getString(StringDecoder.decode(""));
                    JSONArray array = new JSONArray(res);
                    for (int i = 0; i < array.length(); i++){
                        JSONObject object = array.getJSONObject(i);
                        id = object.getString(StringDecoder.decode(""));
                        imageUrl = object.getString(StringDecoder.decode(""));
                        title = object.getString(StringDecoder.decode(""));
                        time = object.getString(StringDecoder.decode(""));
                        subtitle = object.getString(StringDecoder.decode(""));
                        content = object.getString(StringDecoder.decode(""));
                        isTop = object.getInt(StringDecoder.decode(""));
                        if (!imageUrl.contains(StringDecoder.decode(""))) // 相对地址补全为完整地址
                            imageUrl = UrlConstants.baseUrl + imageUrl;
                        item = new AppDetail(id, time, subtitle, title, imageUrl, content, isTop);
                        infoList.add(item);
                        if (isTop == 1){
                            infoList.remove(i);
                            infoList.add(0, item);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    StringDecoder.decode("");
                }
                StringDecoder.decode("");
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(OrientationHelper.VERTICAL);
                infoResultRecycler.setLayoutManager(manager);
                InfoAdapter infoAdapter = new InfoAdapter(context, infoList);
                infoResultRecycler.setAdapter(infoAdapter);
            }

            @Override
            public void onFailure(Object o) {

            }
        });
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder{
        public TextView itemText;

        public SearchViewHolder(View view){
            super(view);
            itemText = view.findViewById(R.id.main_search_item_tv);
        }
    }

    public class SearchResultAdapter extends RecyclerView.Adapter{
        public List items;
        public Context context;
        // 所属的 Activity，供标签点击回调使用
        public final SearchActivity activity = SearchActivity.this;

        public SearchResultAdapter(Context context, List items){
            this.items = items;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.content_tag_item, parent, false);
            return new SearchViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SearchViewHolder h = (SearchViewHolder)holder;
            h.itemText.setText(items.get(position).toString());
            h.itemText.setOnClickListener(new SearchTagClickListener(SearchResultAdapter.this, position));
        }
    }

    public class SearchClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.main_search_clear:
                    searchInput.setText("");
                    break;
                case R.id.home_title_layout:
                    finish();
            }
        }
    }
}
