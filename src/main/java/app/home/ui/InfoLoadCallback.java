package app.home.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import app.callback.HttpUtils;
import app.config.UrlConstants;
import app.home.model.AppDetail;
import app.update.StringDecoder;

import cn.quavarex.adapter.InfoAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the static InfoFragment list and RecyclerView without holding a fragment.
 * InfoFragment.initViews must have run first, or recyclerView is null.
 */
public final class InfoLoadCallback implements HttpUtils.ResultCallback {

    public final Context context;

    public InfoLoadCallback(final Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(Object error) {
        // On an error the list keeps its current entries and only the success flag is cleared.
        InfoFragment.loadSuccess = false;
        StringDecoder.decode("iuqG1+2uhfK+1pKWhKCI0bzK");
    }

    @Override
    public void onSuccess(Object[] objects) {
        InfoFragment.loadSuccess = true;
        // Cleared before parsing, so a JSON error leaves only the entries read before it.
        InfoFragment.infoList.clear();
        StringDecoder.decode("iuqG1+2uhfK+1pKWhKCI0bzK");
        String result;
        String infoString;
        try {
            result = (String) objects[1];
            JSONObject object = new JSONObject(result);
            infoString = object.getString(StringDecoder.decode("DxdW"));
            JSONArray infoArray = new JSONArray(infoString);
            for (int i = 0; i < infoArray.length(); i++) {
                JSONObject info = infoArray.getJSONObject(i);
                String idString = info.getString(StringDecoder.decode("CwpXXT1MChBVVA=="));
                String imageString = info.getString(StringDecoder.decode("CwpXXT1RDgM="));
                String titleString = info.getString(StringDecoder.decode("CwpXXT1NEwBYRVxpFlxVUg=="));
                String timeString = info.getString(StringDecoder.decode("CwpXXT1OChdQRVZEEQ=="));
                String packageNameString = info.getString(StringDecoder.decode("CwpXXT1bDAlUVFdCEQ=="));
                String categoryString = info.getString(StringDecoder.decode("CwpXXT1RBw=="));
                // A missing or non-numeric value throws here, and every later entry is dropped.
                int isTopInt = info.getInt(StringDecoder.decode("CwpXXT1XEQBcQw=="));
                if (!imageString.contains(StringDecoder.decode("ChBFQg=="))) {
                    imageString = UrlConstants.baseUrl + imageString;
                }
                AppDetail appDetail = new AppDetail(idString,
                        timeString,
                        packageNameString,
                        titleString,
                        imageString,
                        categoryString,
                        isTopInt);
                InfoFragment.infoList.add(appDetail);
                // pinned entries move to the front
                if (isTopInt == 1) {
                    // Each pass adds one entry to a list that started empty, so index i is always
                    // the entry just added. Pinned entries reach the front in reverse order of
                    // arrival.
                    InfoFragment.infoList.remove(i);
                    InfoFragment.infoList.add(0, appDetail);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            StringDecoder.decode("iuqG1+2uhfK+1pKWhKCI0bzK");
        }
        StringDecoder.decode("iuqG1+2uhfK+1pKWhKCI0bzK");
        // A new layout manager and adapter are set each time, so the list is rebuilt from
        // infoList.
        LinearLayoutManager layout = new LinearLayoutManager(context);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        InfoFragment.recyclerView.setLayoutManager(layout);
        InfoAdapter adapter = new InfoAdapter(context, InfoFragment.infoList);
        InfoFragment.recyclerView.setAdapter(adapter);
    }
}
