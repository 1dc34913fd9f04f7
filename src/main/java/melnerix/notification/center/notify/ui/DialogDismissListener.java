/*
 * Dialog button handler that dismisses the AlertDialog captured at construction, not the
 * DialogInterface passed in, and ignores which button was pressed.
 */
package melnerix.notification.center.notify.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * UI event listener hides the alert dialog.
 */
class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    private final AlertDialog dialog;
    final ExitActivity activity;

    DialogDismissListener(ExitActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
