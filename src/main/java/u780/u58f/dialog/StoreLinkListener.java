/*
 * Button handler that hands a decoded fixed address to HttpUtils.openLink with the Context kept
 * from construction; neither the dialog nor which is read.
 */
package u780.u58f.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.callback.HttpUtils;
import app.update.StringDecoder;

public class StoreLinkListener implements DialogInterface.OnClickListener {
    public final Context context;

    public StoreLinkListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HttpUtils.openLink(context, StringDecoder.decode(""));
    }
}
