/*
 * Cancelling the dialog clears loadingKeepGoing, which SaveProgressListener.reportProgress
 * returns. It also sets finishActivity, so LoadThread finishes the activity instead of posting
 * onSoundFileReady.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.selnoria.birdssound.activities.RingdroidEditActivity;

public class CancelDialogListener implements DialogInterface.OnCancelListener {

    public final RingdroidEditActivity activity;

    public CancelDialogListener(RingdroidEditActivity ringdroidEditActivity) {
        this.activity = ringdroidEditActivity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.activity.loadingKeepGoing = false;
        this.activity.finishActivity = true;
    }
}
