package app.home.ui;

import android.view.View;

import cn.quavarex.activity.SearchActivity;

/**
 * Opens the search screen from the home tab. The fragment's context is read at click time.
 */
public class HomeSearchClickListener implements View.OnClickListener {
    public final HomeFragment2 fragment;

    public HomeSearchClickListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClass(fragment.context, SearchActivity.class);
        fragment.context.startActivity(intent);
    }
}
