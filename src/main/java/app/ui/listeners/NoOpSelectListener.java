/*
 * A dialog click listener whose click does nothing; the RingdroidSelectActivity given to the
 * constructor is ignored and not stored.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.selnoria.birdssound.activities.RingdroidSelectActivity;

public class NoOpSelectListener implements DialogInterface.OnClickListener {
    public NoOpSelectListener(RingdroidSelectActivity ringdroidSelectActivity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
