/*
 * Closes the dialog whose button was pressed; which button is ignored.
 */
package u780.u58f.dialog;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
