package app.listeners;

import android.view.View;

import cn.quavarex.activity.InfoActivity;

import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.HttpUtils;
import app.config.UrlConstants;
import app.update.StringDecoder;

/**
 * 资讯加载器
 */
public class InfoLoader implements HttpUtils.ResultCallback {
    public final InfoActivity activity;

    public InfoLoader(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object[] obj) {
        StringDecoder.decode("");
        try {
            JSONObject jBack = new JSONObject((String) obj[1]);
            JSONObject dataJ = jBack.getJSONObject(StringDecoder.decode(""));
            activity.shareTitle = dataJ.getString(StringDecoder.decode(""));
            String content = dataJ.getString(StringDecoder.decode(""));
            String time = dataJ.getString(StringDecoder.decode(""));
            String resource = dataJ.getString(StringDecoder.decode(""));
            String avatar = dataJ.getString(StringDecoder.decode(""));
            String from = dataJ.getString(StringDecoder.decode(""));
            // 相对路径补全为完整地址
            String avatarUrl = (!avatar.contains(StringDecoder.decode("")))
                    ? UrlConstants.baseUrl + avatar
                    : avatar;
            Glide.with(activity.context).load(avatarUrl).into(activity.avatarImage);
            activity.titleText.setText(activity.shareTitle);
            activity.authorText.setText(resource);
            activity.timeText.setText(HttpUtils.formatTime(Long.parseLong(time), StringDecoder.decode("")));
            activity.loadContent(content);
            activity.sourceText.setText(StringDecoder.decode("") + from + StringDecoder.decode(""));
            activity.contentText.setVisibility(View.VISIBLE);
            activity.sourceText.setVisibility(View.VISIBLE);
            activity.bottomBar.setVisibility(View.VISIBLE);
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
