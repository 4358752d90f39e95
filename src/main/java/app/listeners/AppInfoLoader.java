package app.listeners;

import android.view.View;

import cn.quavarex.activity.AppInfoActivity;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback.HttpUtils;
import app.config.UrlConstants;
import app.update.StringDecoder;

/**
 * 应用信息加载器
 */
public class AppInfoLoader implements HttpUtils.ResultCallback {
    public final AppInfoActivity activity;

    public AppInfoLoader(AppInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object[] obj) {
        StringDecoder.decode("");
        try {
            JSONObject jB = new JSONObject((String) obj[1]);
            String data = jB.getString(StringDecoder.decode(""));
            JSONObject jb1 = new JSONObject(data);
            activity.version = jb1.getString(StringDecoder.decode(""));
            jb1.getString(StringDecoder.decode(""));
            String icon = jb1.getString(StringDecoder.decode(""));
            activity.developer = jb1.getString(StringDecoder.decode(""));
            activity.sizeBytes = jb1.getString(StringDecoder.decode(""));
            activity.appName = jb1.getString(StringDecoder.decode(""));
            String sizeMb = jb1.getString(StringDecoder.decode(""));
            int rating = jb1.getInt(StringDecoder.decode(""));
            activity.downloadUrl = jb1.getString(StringDecoder.decode(""));
            String screenshots = jb1.getString(StringDecoder.decode(""));
            JSONArray relatedApps = jb1.getJSONArray(StringDecoder.decode(""));
            // 相对路径补全为完整地址
            String iconUrl = (!icon.contains(StringDecoder.decode("")))
                    ? UrlConstants.baseUrl + icon
                    : icon;
            if (rating > 5) {
                rating = 5;
            }
            Glide.with(activity.context).load(iconUrl).into(activity.iconImage);
            activity.titleText.setText(activity.version);
            activity.ratingBar.setCountSelected(rating);
            activity.descText.setText(activity.appName + StringDecoder.decode("") +
                    sizeMb + StringDecoder.decode(""));
            activity.ratingBar.setVisibility(View.VISIBLE);
            activity.showImages(screenshots);
            activity.webView.loadData(activity.developer, StringDecoder.decode(""), StringDecoder.decode(""));
            activity.headerLayout.setVisibility(View.VISIBLE);
            activity.webView.setVisibility(View.VISIBLE);
            activity.showGridItems(relatedApps);
        } catch (JSONException e) {
            e.printStackTrace();
            StringDecoder.decode("");
        }
    }

    @Override
    public void onFailure(Object o) {
        StringDecoder.decode("");
    }
}
