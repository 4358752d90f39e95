/*
 * Fixes the setup order for subclasses: onCreate sets the layout from getLayoutId, then calls
 * initViews, initData and initListeners in turn.
 */
package cn.quavarex.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initData();
        initListeners();
    }

    public abstract int getLayoutId();
    public abstract void initViews();
    public abstract void initData();
    public abstract void initListeners();
}
