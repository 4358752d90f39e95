package app.listeners;

import cn.quavarex.activity.CateListActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/**
 * 分类列表加载更多监听器
 */
public class CateListLoadMoreListener implements OnLoadmoreListener {
    public final CateListActivity activity;

    public CateListLoadMoreListener(CateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        activity.pageSize += 10;
        activity.loadApps(activity.categoryId, String.valueOf(activity.pageSize));
        refreshLayout.finishLoadmore(2000, CateListActivity.dataLoaded);
    }
}
