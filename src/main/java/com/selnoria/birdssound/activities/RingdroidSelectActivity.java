/*
 * Lists audio files through BaseSelectActivity and sends each choice to RingdroidEditActivity. A
 * tapped row opens the editor with that file as a file Uri in the Intent data, and the Record
 * button opens the editor with no data at all. The delete dialog's confirm and cancel buttons get
 * this screen's own listeners.
 */
package com.selnoria.birdssound.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.ui.listeners.DeleteSelectListener;
import app.ui.listeners.NoOpSelectListener;

import com.selnoria.birdssound.R;

import java.io.File;

/**
 * The audio cutter's list: a tapped file opens in the editor, and Record opens the editor to record.
 */
public class RingdroidSelectActivity extends BaseSelectActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The record button is made visible only after super.onCreate has set up the layout that
        // findViewById searches.
        findViewById(R.id.record).setVisibility(View.VISIBLE);
    }

    @Override
    public void onRowClicked(String path) {
        startActivity(new Intent(this, RingdroidEditActivity.class).setData(Uri.fromFile(new File(path))));
    }

    public void onRecord(View view) {
        startActivity(new Intent(this, RingdroidEditActivity.class));
    }

    @Override
    public DialogInterface.OnClickListener deleteListener() {
        return new DeleteSelectListener(this);
    }

    @Override
    public DialogInterface.OnClickListener cancelDeleteListener() {
        return new NoOpSelectListener(this);
    }
}
