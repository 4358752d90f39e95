package app.home.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.quavarex.R;
import cn.quavarex.adapter.ClassAdapter;
import cn.quavarex.adapter.HomeAppList;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback.HttpUtils;
import app.config.UrlConstants;
import app.home.base.BaseFragment;
import app.home.model.AppEntry;
import app.home.model.ViewListAdapter;
import app.text.TextUtils2;

import static app.update.StringDecoder.decode;

public class HomeFragment extends BaseFragment {

    public List<View> pages = new ArrayList<>();
    public View pageOne, pageTwo, pageThree;
    public RadioGroup tabGroup;
    public RadioButton tabOne,tabTwo,tabThree;
    public ViewPager viewPager;
    public RefreshLayout refreshLayout;
    public RecyclerView popularRecycler,newRecycler,classRecycler;

    public int popularCount = 10;
    public int newCount = 10;
    public boolean loadSuccess = true;
    public int currentTab=1;

    public List<AppEntry> popularApps=new ArrayList<>(),newApps=new ArrayList<>();
    public List classItems=new ArrayList<>();

    @Override
    public void initViews() {
        tabGroup=findView(R.id.tab_group);
        tabOne=findView(R.id.tab_one);
        tabTwo=findView(R.id.tab_two);
        tabThree=findView(R.id.tab_three);

        viewPager = findView(R.id.viewpager);
        LayoutInflater inflater = getLayoutInflater();
        pageOne = inflater.inflate(R.layout.page_one, null);
        pageTwo = inflater.inflate(R.layout.page_two, null);
        pageThree = inflater.inflate(R.layout.page_three, null);

        popularRecycler=pageOne.findViewById(R.id.recycler_popular);
        newRecycler=pageTwo.findViewById(R.id.recycler_new);
        classRecycler=pageThree.findViewById(R.id.recycler_classes);

        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refresh(currentTab);
                refreshLayout.finishRefresh(2000, loadSuccess);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {//上拉加载
            @Override
            public void onLoadmore(final RefreshLayout refreshLayout) {
                loadMore(currentTab);
                refreshLayout.finishLoadmore(2000, loadSuccess);//传入false表示加载失败
            }
        });
        tabGroup.setOnCheckedChangeListener(new PageCheckListener());
    }

    public final void loadClasses() {
        loadSuccess=true;
        decode("");
        String url = TextUtils2.appendDecoded(new StringBuilder(), UrlConstants.baseUrl, "TVtSDwNICkJUDFpXFlBfWEMdZl1eRxI=");
        HttpUtils.request(url, new HttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object[] args) {
                classItems.clear();
                decode("");
                String listString="";

                try {
                    JSONObject jsonObject = new JSONObject((String) args[1]);
                    listString = jsonObject.getString(decode(""));
                    JSONArray jsonArray = new JSONArray(listString);
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject object = jsonArray.getJSONObject(index);
                        String className = object.getString(decode(""));
                        String classUrl = object.getString(decode(""));
                        String originalImgURL = object.getString(decode(""));
                        String imgURL = "";
                        if (originalImgURL.contains(decode(""))) {
                            imgURL = originalImgURL;
                        } else {
                            imgURL = UrlConstants.baseUrl + originalImgURL;
                        }

                        Map map = new HashMap();
                        map.put(decode(""), className);
                        map.put(decode(""), classUrl);
                        map.put(decode(""), imgURL);

                        classItems.add(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadSuccess = false;
                    decode("");
                }

                GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                classRecycler.setLayoutManager(layoutManager);
                ClassAdapter adapter = new ClassAdapter(context,classItems);
                classRecycler.setAdapter(adapter);

            }
            @Override
            public void onFailure(Object error) {
                loadSuccess=false;
            }
        });
    }

    public final void loadNewApps(String pageSize) {
        decode("");
        String url = TextUtils2.appendDecoded(new StringBuilder(), UrlConstants.baseUrl, "TVtSDwNICkJUDEtTAVpVWlQKXQ==");
        String page= decode("");
        HttpUtils.request(url, page + pageSize, new HttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object[] args) {
                loadSuccess = true;
                newApps.clear();
                decode("");
                try {
                    JSONObject jsonObject = new JSONObject((String) args[1]);
                    String listString = jsonObject.getString(decode(""));
                    JSONArray jsonArray = new JSONArray(listString);
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject object = jsonArray.getJSONObject(index);
                        String appIcon = object.getString(decode(""));
                        String appName = object.getString(decode(""));
                        String appSize = object.getString(decode(""));
                        String url = object.getString(decode(""));
                        String packageName=object.getString(decode(""));
                        String imgURL = "";
                        if (appIcon.contains(decode(""))) {
                            imgURL = appIcon;
                        } else {
                            imgURL = UrlConstants.baseUrl + appIcon;
                        }

                        AppEntry appEntry = new AppEntry(imgURL, appName, appSize, url, packageName);
                        newApps.add(appEntry);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    loadSuccess = false;
                    decode("");
                }
                decode("");

                LinearLayoutManager layoutManager=new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                newRecycler.setLayoutManager(layoutManager);
                HomeAppList adapter=new HomeAppList(context,newApps);
                newRecycler.setAdapter(adapter);

            }

            @Override
            public void onFailure(Object error) {
                loadSuccess = false;//刷新失败
                decode("");
            }
        });

    }

    @Override
    public void initData() {
        pages.add(pageOne);
        pages.add(pageTwo);
        pages.add(pageThree);

        ViewListAdapter adapter = new ViewListAdapter(pages);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if(position==0){
                    currentTab=1;
                    tabOne.setChecked(true);
                    tabTwo.setChecked(false);
                    tabThree.setChecked(false);
                }else if(position==1){
                    currentTab=2;
                    tabOne.setChecked(false);
                    tabTwo.setChecked(true);
                    tabThree.setChecked(false);
                }else if(position==2){
                    currentTab=3;
                    tabOne.setChecked(false);
                    tabTwo.setChecked(false);
                    tabThree.setChecked(true);
                }
            }
        });

        loadPopularApps(String.valueOf(popularCount));
        loadNewApps(String.valueOf(newCount));
        loadClasses();

        TextView searchView=findView(R.id.tv_search_text);
        searchView.setOnClickListener(new SearchClickListener(this));

    }

    //上滑加载更多
    public final void loadMore(int tabPosition) {
        if(tabPosition==1){//当前页面一
            popularCount=popularCount+10;
            loadPopularApps(String.valueOf(popularCount));

        }else if(tabPosition==2){
            newCount = newCount + 10;
            loadNewApps(String.valueOf(newCount));
        }
    }

    public final void loadPopularApps(String pageSize) {
        decode("");
        String url = TextUtils2.appendDecoded(new StringBuilder(), UrlConstants.baseUrl, "TVtSDwNICkJUDEtTAVpVWlQKXQ==");
        String page= decode("");
        HttpUtils.request(url, page + pageSize,new HttpUtils.ResultCallback()   {
                    @Override
                    public void onSuccess(Object[] args) {
                        loadSuccess = true;
                        popularApps.clear();
                        decode("");
                        try {
                            JSONObject jsonObject = new JSONObject((String) args[1]);
                            String listString = jsonObject.getString(decode(""));
                            JSONArray jsonArray = new JSONArray(listString);
                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject object = jsonArray.getJSONObject(index);
                                String appIcon = object.getString(decode(""));
                                String appName = object.getString(decode(""));
                                String appSize = object.getString(decode(""));
                                String url = object.getString(decode(""));
                                String packageName=object.getString(decode(""));
                                String imgURL = "";
                                if (appIcon.contains(decode(""))) {
                                    imgURL = appIcon;
                                } else {
                                    imgURL = UrlConstants.baseUrl + appIcon;
                                }

                                AppEntry appEntry = new AppEntry(imgURL, appName, appSize, url, packageName);
                                popularApps.add(appEntry);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadSuccess = false;
                            decode("");
                        }
                        decode("");

                        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        popularRecycler.setLayoutManager(layoutManager);
                        HomeAppList adapter=new HomeAppList(context,popularApps);
                        popularRecycler.setAdapter(adapter);

                    }

                    @Override
                    public void onFailure(Object error) {
                        loadSuccess = false;//刷新失败
                        decode("");
                    }
                });

    }

    //下拉刷新
    public final void refresh(int tabPosition) {
        if(tabPosition==1){
            loadPopularApps(String.valueOf(popularCount));
        }else if(tabPosition==2){
            loadNewApps(String.valueOf(newCount));
        }else if(tabPosition==3){
            loadClasses();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_home;
    }

    public class PageCheckListener implements RadioGroup.OnCheckedChangeListener{


        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.tab_one:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tab_two:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tab_three:
                    viewPager.setCurrentItem(2);
                    break;
            }
        }
    }

}
