// Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh), which no registry serves here.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Ends the refresh after delayed ms. */
    void finishRefresh(int delayed, boolean success);

    /** Ends the load-more after delayed ms. */
    void finishLoadmore(int delayed, boolean success);
}
