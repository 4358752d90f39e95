package app.home.ui;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.callback.HttpUtils;
import app.config.UrlConstants;
import app.home.base.BaseFragment;
import app.home.model.AppDetail;
import app.text.TextUtils2;
import app.update.StringDecoder;

import cn.quavarex.R;
import cn.quavarex.adapter.InfoAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Info tab: a server-provided set of tabs over a list of entries for one tag. The list and the
 * RecyclerView are static so that the callbacks can reach them; every instance of this fragment
 * shares them.
 */
public class InfoFragment extends BaseFragment {
    public static boolean loadSuccess = true;
    /**
     * Tag used by the initial load, before a tab is selected.
     */
    public static String initialTab = StringDecoder.decode("Ug==");
    /**
     * Tag of the selected tab, which refresh and load-more reload.
     */
    public String selectedTag = initialTab;
    /**
     * Number of entries asked for. Each load-more adds 10; a refresh keeps it.
     */
    public int limit = 10;
    public static List<AppDetail> infoList = new ArrayList<>();
    /**
     * Filled by TabLoadCallback with one map per tab.
     */
    public List tabs = new ArrayList();
    public static RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public TabLayout tabLayout;
    public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The tag is the tab id that TabLoadCallback set, and it goes straight into the query.
            String tag = (String) tab.getTag();
            selectedTag = tag;
            loadInfo(tag);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    @Override
    public void initData() {
        // Reset before fetching, so an earlier failure does not carry over.
        loadSuccess = true;
        StringDecoder.decode("iuqG1+2uhfK+1pKWh72+0IDf36SH0uvM");
        HttpUtils.request(
                TextUtils2.appendDecoded(
                        new StringBuilder(),
                        UrlConstants.baseUrl,
                        "TVtSDwNICkJUDFBYBFp7VkUBSg=="
                ),
                new TabLoadCallback(this)
        );
        // The first list loads for initialTab without waiting for the tabs to arrive.
        loadInfo(initialTab);
        TextView searchView = findView(R.id.search_title);
        searchView.setOnClickListener(new InfoSearchClickListener(this));
    }

    @Override
    public void initViews() {
        final RecyclerView consultList = findView(R.id.consult_list);
        recyclerView = findView(R.id.app_info_list);
        refreshLayout = findView(R.id.info_list_refresh);
        tabLayout = findView(R.id.tab_selector);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh and load-more both reload the selected tab's list from scratch, load-more
                // with 10 more entries.
                loadInfo(selectedTag);
                refreshLayout.finishRefresh(2000, loadSuccess);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                limit += 10;
                loadInfo(selectedTag);
                refreshLayout.finishLoadmore(2000, loadSuccess);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabSelectedListener());
    }

    /**
     * Fetches the first `limit` entries for a tag and replaces the shared infoList with them.
     */
    public final void loadInfo(String tag) {
        StringDecoder.decode("iuqG1+2uhfK+1pKWhKCI0bzK");
        HttpUtils.request(TextUtils2.appendDecoded(
                new StringBuilder(),
                UrlConstants.baseUrl,
                "TVtSDwNICkJUDFBYBFpL"
        ), StringDecoder.decode("CwAM") + tag + StringDecoder.decode("") + limit,
                new HttpUtils.ResultCallback() {
                    @Override
                    public void onFailure(Object error) {
                        loadSuccess = false;
                        StringDecoder.decode("iuqG1+2uhfK+1pKWhKCI0bzK");
                    }

                    @Override
                    public void onSuccess(Object[] objects) {
                        loadSuccess = true;
                        infoList.clear();
                        StringDecoder.decode("iuqG1+2uhfK+1pKWhKCI0bzK");
                        String result;
                        String infoString;
                        try {
                            result = (String) objects[1];
                            JSONObject object = new JSONObject(result);
                            infoString = object.getString(StringDecoder.decode("DxdW"));
                            JSONArray infoArray = new JSONArray(infoString);
                            for (int i = 0; i < infoArray.length(); i++) {
                                JSONObject info = infoArray.getJSONObject(i);
                                String idString = info.getString(StringDecoder.decode("CwpXXT1MChBVVA=="));
                                String imageString = info.getString(StringDecoder.decode("CwpXXT1RDgM="));
                                String titleString = info.getString(StringDecoder.decode("CwpXXT1NEwBYRVxpFlxVUg=="));
                                String timeString = info.getString(StringDecoder.decode("CwpXXT1OChdQRVZEEQ=="));
                                String packageNameString = info.getString(StringDecoder.decode("CwpXXT1bDAlUVFdCEQ=="));
                                String categoryString = info.getString(StringDecoder.decode("CwpXXT1RBw=="));
                                // A missing or non-numeric value throws here, and every later
                                // entry is dropped.
                                int isTopInt = info.getInt(StringDecoder.decode("CwpXXT1XEQBcQw=="));
                                // An image without the marker string is treated as a server path
                                // and prefixed with baseUrl.
                                if (!imageString.contains(StringDecoder.decode("ChBFQg=="))) {
                                    imageString = UrlConstants.baseUrl + imageString;
                                }
                                AppDetail appDetail = new AppDetail(idString,
                                        timeString,
                                        packageNameString,
                                        titleString,
                                        imageString,
                                        categoryString,
                                        isTopInt);
                                infoList.add(appDetail);
                                // pinned entries move to the front
                                if (isTopInt == 1) {
                                    // The list was cleared first and gets one add per entry, so it
                                    // holds i + 1 items and index i is the entry just added. Later
                                    // pinned entries land ahead of earlier ones: entries 2 and 5
                                    // pinned end as [5, 2, ...].
                                    infoList.remove(i);
                                    infoList.add(0, appDetail);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            StringDecoder.decode("iuqG1+2uhfK+1pKWhKCI0bzK");
                        }
                        StringDecoder.decode("iuqG1+2uhfK+1pKWhKCI0bzK");
                        // The view is rebuilt with a new layout manager and adapter on every
                        // success.
                        LinearLayoutManager layout = new LinearLayoutManager(context);
                        layout.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(layout);
                        InfoAdapter adapter = new InfoAdapter(context, infoList);
                        recyclerView.setAdapter(adapter);
                    }
                });
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_info;
    }
}
