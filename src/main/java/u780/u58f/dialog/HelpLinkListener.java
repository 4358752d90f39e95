/*
 * Opens a decoded address through HttpUtils.openLink using the stored Context when its dialog
 * button is clicked; the dialog and button index are not used.
 */
package u780.u58f.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.callback.HttpUtils;
import app.update.StringDecoder;

public class HelpLinkListener implements DialogInterface.OnClickListener {
    public final Context context;

    public HelpLinkListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HttpUtils.openLink(context, StringDecoder.decode(""));
    }
}
