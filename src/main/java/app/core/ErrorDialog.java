/*
 * Shows a modal alert holding a given message and one button that only dismisses it. The dialog is
 * built inside runOnUiThread, so the constructor may be called from any thread; it is shown as
 * soon as the object is constructed.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.update.StringDecoder;

public class ErrorDialog {
    public Context context;

    /**
     * context must be an Activity; any other Context makes the cast throw ClassCastException.
     */
    public ErrorDialog(final Context context, final String message) {
        this.context = context;

        ((Activity)this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Not cancelable, so the back key and outside touches leave the dialog open until
                // its button is pressed.
                AlertDialog.Builder builder = new AlertDialog.Builder(ErrorDialog.this.context);
                builder.setTitle(StringDecoder.decode("")).
                        setMessage(message).
                        setCancelable(false).
                        setPositiveButton(StringDecoder.decode(""),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        });
    }
}
