package app.update;

import android.content.DialogInterface;

import cn.quavarex.MainActivity;

/**
 * 对话框点击监听器
 */
public class DialogListener implements DialogInterface.OnClickListener {

    public DialogListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
