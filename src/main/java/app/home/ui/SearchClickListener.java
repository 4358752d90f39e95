package app.home.ui;

import android.content.Intent;
import android.view.View;

import cn.quavarex.activity.SearchActivity;

public class SearchClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public SearchClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent();
        intent.setClass(fragment.context, SearchActivity.class);
        fragment.context.startActivity(intent);
    }
}
