package app.update;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import cn.quavarex.MainActivity;

/**
 * 对话框点击监听器
 */
public class DialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{StringDecoder.decode("")}, activity.permissionRequestCode);
    }
}
