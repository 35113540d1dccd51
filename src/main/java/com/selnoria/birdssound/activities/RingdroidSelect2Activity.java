package com.selnoria.birdssound.activities;

import android.content.DialogInterface;

import app.ui.listeners.DeleteSelect2Listener;
import app.ui.listeners.NoOpSelect2Listener;

/**
 * The merger's and converter's picker: a tapped file's path is stored in the preferences
 * "pathhhhhh" under the key of the caller's "val" (1 "pathone", 2 "pathtwo", 3 "paththree").
 */
public class RingdroidSelect2Activity extends BaseSelectActivity {
    /**
     * Indexed by the caller's "val", which defaults to 1. Index 0 is unused, so val must be 1, 2
     * or 3.
     */
    public static final String[] PATH_KEYS = {null, "pathone", "pathtwo", "paththree"};

    @Override
    public void onRowClicked(String path) {
        // apply writes asynchronously, but the new value is readable in-process at once, when the
        // caller resumes.
        getSharedPreferences("pathhhhhh", MODE_PRIVATE).edit()
                .putString(PATH_KEYS[getIntent().getIntExtra("val", 1)], path).apply();
        finish();
    }

    @Override
    public DialogInterface.OnClickListener deleteListener() {
        return new DeleteSelect2Listener(this);
    }

    @Override
    public DialogInterface.OnClickListener cancelDeleteListener() {
        return new NoOpSelect2Listener(this);
    }
}
