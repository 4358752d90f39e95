package app.home.ui;

import android.support.design.widget.TabLayout;

import app.callback.HttpUtils;
import app.update.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the info tabs from the server list. A tab's text and its tag come from separate fields,
 * and the tag is what loadInfo sends.
 */
public class TabLoadCallback implements HttpUtils.ResultCallback {
    public final InfoFragment fragment;

    public TabLoadCallback(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Object error) {
        // A failed tab fetch also clears the success flag that the list shares.
        InfoFragment.loadSuccess = false;
    }

    @Override
    public void onSuccess(Object[] objects) {
        StringDecoder.decode("iuqG1+2uhfK+1pKWh72+0IDf36SH0uvM");
        String tabsString;
        try {
            String result = (String) objects[1];
            JSONObject object = new JSONObject(result);
            tabsString = object.getString(StringDecoder.decode("DxdW"));
            JSONArray array = new JSONArray(tabsString);
            for (int i = 0; i < array.length(); i++) {
                JSONObject tab = array.getJSONObject(i);
                String tag = tab.getString(StringDecoder.decode("AQVFVz1RBw=="));
                String text = tab.getString(StringDecoder.decode("AQpQXwc="));
                // Record kept in fragment.tabs with two keys per tab.
                Map item = new HashMap();
                item.put(StringDecoder.decode("CwA="), tag);
                item.put(StringDecoder.decode("DAVcVw=="), text);
                fragment.tabs.add(item);
                TabLayout.Tab newTab = fragment.tabLayout.newTab();
                newTab.setText(text);
                newTab.setTag(tag);
                // The first tab added to an empty TabLayout becomes selected, which runs
                // onTabSelected and loadInfo for its tag.
                fragment.tabLayout.addTab(newTab);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            StringDecoder.decode("iuqG1+2uhfK+1pKWh72+0IDf36SH0uvM");
        }
        // Scrollable mode lets any number of tabs keep their width instead of squeezing them.
        fragment.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }
}
