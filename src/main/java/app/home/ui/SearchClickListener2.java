package app.home.ui;

import android.content.Intent;
import android.view.View;

import cn.quavarex.activity.SearchActivity;

public class SearchClickListener2 implements View.OnClickListener {

    public final ToolListFragment fragment;
    public SearchClickListener2(ToolListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.context, SearchActivity.class);
        fragment.context.startActivity(intent);
    }
}
