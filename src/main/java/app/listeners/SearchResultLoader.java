package app.listeners;

import android.support.v7.widget.GridLayoutManager;

import cn.quavarex.activity.SearchActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback.HttpUtils;
import app.update.StringDecoder;

/**
 * 搜索结果加载器
 */
public class SearchResultLoader implements HttpUtils.ResultCallback {
    public final SearchActivity activity;

    public SearchResultLoader(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object[] objs) {
        StringDecoder.decode("");
        try {
            JSONObject jBack = new JSONObject((String) objs[1]);
            JSONArray jBackAy = jBack.getJSONArray(StringDecoder.decode(""));
            for (int i = 0; i < jBackAy.length(); i++) {
                activity.hotTags.add(jBackAy.get(i));
            }
            GridLayoutManager manager = new GridLayoutManager(activity.context, 5);
            activity.mainRecycler.setLayoutManager(manager);
            SearchActivity.SearchResultAdapter adapter = activity.new SearchResultAdapter(activity.context, activity.hotTags);
            activity.mainRecycler.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
            StringDecoder.decode("");
        }
    }

    @Override
    public void onFailure(Object o) {
    }
}
