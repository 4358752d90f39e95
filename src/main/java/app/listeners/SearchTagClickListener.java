package app.listeners;

import android.view.View;

import cn.quavarex.activity.SearchActivity;

/**
 * 搜索标签点击监听器
 */
public class SearchTagClickListener implements View.OnClickListener {
    public final SearchActivity.SearchResultAdapter adapter;
    public final int position;

    public SearchTagClickListener(SearchActivity.SearchResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.searchInput.setText(adapter.items.get(position).toString());
    }
}
