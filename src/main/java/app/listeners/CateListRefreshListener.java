package app.listeners;

import cn.quavarex.activity.CateListActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 分类列表刷新监听器
 */
public class CateListRefreshListener implements OnRefreshListener {
    public final CateListActivity activity;

    public CateListRefreshListener(CateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.pageSize += 10;
        activity.loadApps(activity.categoryId, String.valueOf(activity.pageSize));
        refreshLayout.finishRefresh(2000, CateListActivity.dataLoaded);
    }
}
