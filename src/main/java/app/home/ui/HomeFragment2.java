package app.home.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.HttpUtils;
import app.config.UrlConstants;
import app.home.base.BaseFragment;
import app.home.model.AppEntry;
import app.text.TextUtils2;
import app.update.StringDecoder;

import cn.quavarex.R;
import cn.quavarex.adapter.HomeAppList;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab: a banner carousel above an app list. The list is refetched whole with a growing size
 * rather than fetched page by page.
 */
public class HomeFragment2 extends BaseFragment {
    public MZBannerView banner;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public List<AppEntry> items = new ArrayList<>();
    /**
     * Number of apps requested. It starts at 10 and each load-more adds 10, so the second
     * load-more asks for 30. A refresh keeps the current value.
     */
    public int limit = 10;
    /**
     * Set to true on every successful app fetch and false on an error. It is passed to the refresh
     * layout when a gesture finishes.
     */
    public boolean loadSuccess = true;
    /**
     * One banner page. createView keeps the ImageView so that onBind can load into the same
     * holder's view.
     */
    public static class BannerHolder implements MZViewHolder {
        public ImageView imageView;
        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner, null);
            imageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Object data) {
            // Pages are the URL strings given to setPages, so the data here is always a String.
            String url = (String) data;
            Glide.with(context).load(url).into(imageView);
        }
    }
    /**
     * Stops banner autoplay while the fragment is not in front. onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        banner.pause();
    }
    @Override
    public void onResume() {
        super.onResume();
        banner.start();
    }
    @Override
    public void initViews() {
        banner = findView(R.id.banner);
        recyclerView = findView(R.id.app_list);
        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadApps(String.valueOf(limit));
                loadBanners();
                // The 2000 ms delay keeps the header shown for a fixed time. loadSuccess is passed as
                // the finish flag.
                refreshLayout.finishRefresh(2000, loadSuccess);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The limit is raised before the request, so the reply covers the old rows plus 10
                // more. The callback replaces items instead of appending to them.
                limit += 10;
                loadApps(String.valueOf(limit));
                refreshLayout.finishLoadmore(2000, loadSuccess);
            }
        });
    }
    /**
     * Fetches banner entries, each with an image and a link. Values without the marker string are
     * treated as server paths and prefixed with baseUrl.
     */
    public final void loadBanners() {
        StringDecoder.decode("iuqG1+2uht2G1Ki8i7C10IzK");
        HttpUtils.request(TextUtils2.appendDecoded(
                new StringBuilder(),
                UrlConstants.baseUrl,
                "TQVBW0xICxQGUgRXElweWgwFXUdSRhI="
        ), new HttpUtils.ResultCallback() {
            @Override
            public void onFailure(Object error) {
                StringDecoder.decode("iuqG1+2uht2G1Ki8i7C10IzK");
            }

            @Override
            public void onSuccess(Object[] objects) {
                StringDecoder.decode("iuqG1+2uht2G1Ki8i7C10IzK");
                List<String> imageUrls = new ArrayList<>();
                // This list is final because the click listener reads it later. It stays
                // index-aligned with imageUrls, so a page position picks its own link.
                final List<String> linkUrls = new ArrayList<>();
                String dataArrayStr;
                try {
                    String string = (String) objects[1];
                    JSONObject object = new JSONObject(string);
                    dataArrayStr = object.getString(StringDecoder.decode("DxdW"));
                    JSONArray dataArray = new JSONArray(dataArrayStr);
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject data = dataArray.getJSONObject(i);
                        String imageUrl = data.getString(StringDecoder.decode("CwlQVQc="));
                        String linkUrl = data.getString(StringDecoder.decode("Dg1fWQ=="));
                        if (!imageUrl.contains(StringDecoder.decode("ChBFQg=="))) {
                            imageUrl = UrlConstants.baseUrl + imageUrl;
                        }
                        if (!linkUrl.contains(StringDecoder.decode("ChBFQg=="))) {
                            linkUrl = UrlConstants.baseUrl + linkUrl;
                        }
                        imageUrls.add(imageUrl);
                        linkUrls.add(linkUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    StringDecoder.decode("iuqG1+2uht2G1Ki8i7C10IzK");
                }
                // This runs even after a parse error. The banner then shows the pages parsed
                // before the error, or none.
                banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        HttpUtils.openLink(context, linkUrls.get(position));
                    }
                });
                banner.setPages(imageUrls, new MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return new BannerHolder();
                    }
                });
            }
        });
    }

    /**
     * Replaces items with the first `limit` apps from the server. The count is sent as text
     * appended to the query.
     */
    public final void loadApps(String limit) {
        StringDecoder.decode("iuqG1+2uht6t1q2ehKCI0bzK");
        HttpUtils.request(TextUtils2.appendDecoded(
                new StringBuilder(),
                UrlConstants.baseUrl,
                "TVtSDwNICkJUDEtTAVpVWlQKXQ=="
        ), StringDecoder.decode("CwAMBlceEQtODA==") + limit,
                new HttpUtils.ResultCallback() {
                    @Override
                    public void onSuccess(Object[] objects) {
                        // items is cleared before parsing. A JSON error partway through leaves
                        // only the rows read before it.
                        loadSuccess = true;
                        items.clear();
                        StringDecoder.decode("iuqG1+2uht6t1q2ehKCI0bzK");
                        String recommendations;
                        try {
                            String string = (String) objects[1];
                            JSONObject object = new JSONObject(string);
                            recommendations = object.getString(StringDecoder.decode("DxdW"));
                            JSONArray array = new JSONArray(recommendations);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                String iconUrl = jsonObject.getString(StringDecoder.decode("AxRBbQ5XBAs="));
                                String title = jsonObject.getString(StringDecoder.decode("AxRBbRZRFwhc"));
                                String subtitle = jsonObject.getString(StringDecoder.decode("AxRBbQZXFAo="));
                                String linkUrl = jsonObject.getString(StringDecoder.decode("AQpQXwc="));
                                String packageName = jsonObject.getString(StringDecoder.decode("AxRBbQtc"));
                                if (!iconUrl.contains(StringDecoder.decode("ChBFQg=="))) {
                                    iconUrl = UrlConstants.baseUrl + iconUrl;
                                }
                                AppEntry item = new AppEntry(iconUrl, title, subtitle, linkUrl, packageName);
                                items.add(item);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            StringDecoder.decode("iuqG1+2uht6t1q2ehKCI0bzK");
                        }
                        // A new layout manager and adapter are set on every success, so the list
                        // is rebuilt from items.
                        LinearLayoutManager layout = new LinearLayoutManager(context);
                        layout.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(layout);
                        HomeAppList adapter = new HomeAppList(context, items);
                        recyclerView.setAdapter(adapter);                    }

                    @Override
                    public void onFailure(Object error) {
                        // An error clears loadSuccess but leaves the current items on screen.
                        loadSuccess = false;
                        StringDecoder.decode("iuqG1+2uht6t1q2ehKCI0bzK");
                    }
                });

    }

    @Override
    public void initData() {
        // Banners and apps are fetched independently, so either one can fail alone.
        loadBanners();
        loadApps(String.valueOf(limit));
        TextView searchView = findView(R.id.search_title);
        searchView.setOnClickListener(new HomeSearchClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home2;
    }
}
