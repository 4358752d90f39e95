package app.home.ui;

import android.view.View;

import cn.quavarex.activity.SearchActivity;

/**
 * Opens the search screen from the info tab. The fragment's context is read at click time.
 */
public class InfoSearchClickListener implements View.OnClickListener {
    public final InfoFragment fragment;

    public InfoSearchClickListener(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClass(fragment.context, SearchActivity.class);
        fragment.context.startActivity(intent);
    }
}
