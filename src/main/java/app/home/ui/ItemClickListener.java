package app.home.ui;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final ToolListFragment.ToolAdapter adapter;
    public final int position;

    public ItemClickListener(ToolListFragment.ToolAdapter adapter, int i)
    {
        this.adapter = adapter;
        this.position = i;
    }
    @Override
    public void onClick(View v)
    {
        adapter.fragment.handleToolSelection(position);
    }
}
