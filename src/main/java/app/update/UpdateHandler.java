package app.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cn.quavarex.MainActivity;

import app.callback.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新检查结果处理器
 */
public class UpdateHandler implements HttpUtils.ResultCallback {
    public final MainActivity activity;

    public UpdateHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object[] objs) {
        try {
            String s = (String) objs[1];
            JSONObject jb = new JSONObject(s);
            String dataStr = jb.getString(StringDecoder.decode(""));
            JSONObject data = new JSONObject(dataStr);
            MainActivity.downloadPath = data.getString(StringDecoder.decode(""));
            MainActivity.appTitle = data.getString(StringDecoder.decode(""));
            MainActivity.noticeMessage = data.getString(StringDecoder.decode(""));
            MainActivity.updateUrl = data.getString(StringDecoder.decode(""));
            MainActivity.updateMessage = data.getString(StringDecoder.decode(""));
            MainActivity.websiteUrl = data.getString(StringDecoder.decode(""));
            MainActivity.statusCode = data.getInt(StringDecoder.decode(""));
            MainActivity.versionCode = data.getInt(StringDecoder.decode(""));
            MainActivity.updateState = data.getInt(StringDecoder.decode(""));
            MainActivity.fatalMessage = data.getString(StringDecoder.decode(""));
            MainActivity.shareUrl = data.getString(StringDecoder.decode(""));
            MainActivity.groupId = data.getString(StringDecoder.decode(""));
            MainActivity.contactId = data.getString(StringDecoder.decode(""));

            long newCode = MainActivity.versionCode;

            Context context = activity.context;
            long currentCode = 0;
            try {
                PackageInfo packageInfo = context.getApplicationContext()
                        .getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    currentCode = packageInfo.getLongVersionCode();
                } else {
                    currentCode = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }

            // 服务端版本号高于当前安装版本时提示更新
            if (newCode > currentCode) {
                activity.showUpdateDialog();
            }

            if (!TextUtils.isEmpty(MainActivity.noticeMessage)) {
                activity.showNoticeDialog();
            }

            if (MainActivity.statusCode == 0) {
                activity.showFatalDialog();
            }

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
