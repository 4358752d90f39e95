/*
 * Starts webActivity with two extras: a decoded constant value and the EditText's text. The text
 * is read when the button is clicked, not when the listener is built, so an empty box sends an
 * empty string.
 */
package u780.u58f.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import app.update.StringDecoder;
import cn.quavarex.activity.webActivity;

/**
 * 在内置 WebView 中打开输入的地址
 */
public class SearchInputListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final Context context;

    public SearchInputListener(EditText editText, Context context) {
        this.editText = editText;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // If both decoded keys are equal, this later putExtra replaces the value put on the line
        // before.
        intent.putExtra(StringDecoder.decode(""), editText.getText().toString());
        intent.setClass(context, webActivity.class);
        context.startActivity(intent);
    }
}
