package app.listeners;

import android.view.View;

import cn.quavarex.activity.CateListActivity;

/**
 * 分类列表返回按钮监听器
 */
public class CateListBackListener implements View.OnClickListener {
    public final CateListActivity activity;

    public CateListBackListener(CateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
