package app.listeners;

import android.support.v4.view.ViewPager;

import cn.quavarex.activity.SearchActivity;

/**
 * 搜索页面切换监听器
 */
public class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SearchActivity activity;

    public SearchPageChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.appTab.setChecked(true);
            activity.infoTab.setChecked(false);
            activity.webTab.setChecked(false);
        } else if (position == 1) {
            activity.appTab.setChecked(false);
            activity.infoTab.setChecked(true);
            activity.webTab.setChecked(false);
        } else if (position == 2) {
            activity.appTab.setChecked(false);
            activity.infoTab.setChecked(false);
            activity.webTab.setChecked(true);
        }
    }
}
