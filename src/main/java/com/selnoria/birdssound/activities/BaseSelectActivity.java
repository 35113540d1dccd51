/*
 * Shows the MediaStore external audio rows, sorted by title, in a ListView through a
 * SimpleCursorAdapter that fills each row's title and artist. query() builds the cursor from the
 * current filter, and refresh() swaps it in. The search view's text changes and the
 * ContentObserver's change notices both call refresh. A tap hands the row's file path to the
 * subclass's onRowClicked, and a long press shows a delete dialog whose buttons run the subclass's
 * listeners.
 */
package com.selnoria.birdssound.activities;

import a.a.k.l;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;

import com.selnoria.birdssound.R;

import java.util.Objects;

/**
 * What the two audio lists share: the MediaStore audio rows with their title and artist, filtered
 * by title from the search view, and a long press that asks whether to delete a row.
 */
public abstract class BaseSelectActivity extends l {
    /** The column that holds each row's content-URI base. */
    public static final String URI_COLUMN = "uri_base";

    public SimpleCursorAdapter adapter;
    public String filter = "";
    /**
     * Built with the activity, so its Handler is on the thread that creates the activity and
     * onChange runs there.
     */
    public final ContentObserver observer = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            refresh();
        }
    };

    /** A tap on the row at the cursor's position, whose file is at path. */
    public abstract void onRowClicked(String path);

    public abstract DialogInterface.OnClickListener deleteListener();

    public abstract DialogInterface.OnClickListener cancelDeleteListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_select);
        Objects.requireNonNull(q()).a(getResources().getDrawable(R.drawable.topbar));
        // Flags 0: the adapter does not requery by itself, and the observer and search refresh it
        // instead. The projection includes _ID, which a cursor adapter needs.
        adapter = new SimpleCursorAdapter(this, R.layout.media_select_row, query(), new String[] {
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST}, new int[] {R.id.row_title, R.id.row_artist}, 0);
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item is the cursor moved to that row.
                Cursor cursor = (Cursor) adapter.getItem(position);
                onRowClicked(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.getItem(position);
                new AlertDialog.Builder(BaseSelectActivity.this).setTitle(R.string.delete_title)
                        .setMessage(R.string.delete_message).setPositiveButton(R.string.delete_ok_button, deleteListener())
                        .setNegativeButton(R.string.delete_cancel_button, cancelDeleteListener()).show();
                return true;
            }
        });
        // true also watches URIs under the audio table, so changes to single rows trigger refresh.
        getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    /** The audio rows whose title holds the filter, each with its content-URI base. */
    public Cursor query() {
        // The last column is a constant string literal named URI_COLUMN, the same on every row.
        // The filter goes in as a LIKE argument wrapped in %, so an empty filter matches every
        // non-null title, and a typed % or _ acts as a wildcard.
        return getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, "'" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "' AS " + URI_COLUMN},
                MediaStore.Audio.Media.TITLE + " LIKE ?", new String[] {"%" + filter + "%"}, MediaStore.Audio.Media.TITLE);
    }

    public void refresh() {
        // changeCursor closes the old cursor, and each call runs a fresh query on this thread.
        adapter.changeCursor(query());
    }

    public int getUriColumnIndex(Cursor cursor) {
        // -1 if the cursor lacks the column.
        return cursor.getColumnIndex(URI_COLUMN);
    }

    public void showAlert(CharSequence message) {
        new AlertDialog.Builder(this).setTitle(R.string.alert_title_failure).setMessage(message)
                .setPositiveButton(R.string.alert_ok_button, null).setCancelable(false).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_options, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search_filter).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit is consumed with no action, since the list already follows each
                // keystroke.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                filter = query;
                refresh();
                return true;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(observer);
        // Closes the last cursor after the observer is gone, so no later refresh opens another.
        adapter.changeCursor(null);
        super.onDestroy();
    }
}
