/*
 * A dialog click listener whose click does nothing; the RingdroidSelect2Activity given to the
 * constructor is ignored and not stored.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.selnoria.birdssound.activities.RingdroidSelect2Activity;

public class NoOpSelect2Listener implements DialogInterface.OnClickListener {
    public NoOpSelect2Listener(RingdroidSelect2Activity ringdroidSelect2Activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
