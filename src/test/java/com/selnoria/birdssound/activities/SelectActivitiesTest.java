/*
 * Tests the two song lists built on BaseSelectActivity: the cutter list that opens the editor and
 * the picker that stores a chosen path. setUp registers three songs in the test MediaStore, but
 * creates files only for robin and owl, so lark's row has no file behind it. The list helper lays
 * out the ListView each time it is called, so its child rows match the adapter's latest contents.
 * The rows appear as Lark, Owl, Robin, which the positions used below depend on.
 */
package com.selnoria.birdssound.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;

import com.selnoria.birdssound.R;
import com.selnoria.birdssound.TestPhone;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectActivitiesTest {
    public final File robin = new File(Environment.getExternalStorageDirectory(), "robin.mp3");
    public final File owl = new File(Environment.getExternalStorageDirectory(), "owl.mp3");

    @Before
    public void setUp() throws Exception {
        TestPhone.install();
        robin.createNewFile();
        owl.createNewFile();
        TestPhone.addSong("Robin", "Birds", robin);
        TestPhone.addSong("Owl", "Night", owl);
        TestPhone.addSong("Lark", "Birds", new File(Environment.getExternalStorageDirectory(), "lark.mp3"));
    }

    public ListView list(BaseSelectActivity activity) {
        ListView list = activity.findViewById(R.id.list);
        // Without a measure and layout the ListView holds no child views, and getChildAt would
        // return null.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void listShowsTitleAndArtistAndSearchFiltersByTitle() {
        RingdroidSelectActivity activity = Robolectric.setupActivity(RingdroidSelectActivity.class);
        ListView list = list(activity);
        assertEquals(3, list.getCount());
        assertEquals("Lark", ((TextView) list.getChildAt(0).findViewById(R.id.row_title)).getText().toString());
        assertEquals("Birds", ((TextView) list.getChildAt(0).findViewById(R.id.row_artist)).getText().toString());
        // The PopupMenu only supplies a Menu to inflate the options into, which gives the search
        // view without an action bar.
        Menu menu = new PopupMenu(activity, list).getMenu();
        activity.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.action_search_filter).getActionView();
        // "ob" matches only the title Robin, leaving one row.
        search.setQuery("ob", false);
        assertEquals(1, list.getCount());
        // A fresh layout is needed so child 0 is the filtered row and not a row left from before
        // the search.
        assertEquals("Robin", ((TextView) list(activity).getChildAt(0).findViewById(R.id.row_title)).getText().toString());
    }

    @Test
    public void cutterListOpensTheEditorOnATappedFileAndToRecord() {
        RingdroidSelectActivity activity = Robolectric.setupActivity(RingdroidSelectActivity.class);
        ListView list = list(activity);
        // Position 1 is Owl, so the editor must get owl's file path as its data.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingdroidEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(owl.getPath(), edit.getData().getPath());
        activity.findViewById(R.id.record).performClick();
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingdroidEditActivity.class.getName(), record.getComponent().getClassName());
        // The record button starts the same editor with no data Uri.
        assertNull(record.getData());
    }

    @Test
    public void pickerStoresThePathUnderTheKeyOfEachVal() {
        String[] keys = {"pathone", "pathtwo", "paththree"};
        // Each val from 1 to 3 gets its own picker; tapping row val - 1 must store that file's
        // path under keys[val - 1], so val 1 stores lark.mp3 under pathone.
        for (int val = 1; val <= 3; val++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingdroidSelect2Activity.class).putExtra("val", val);
            RingdroidSelect2Activity activity = Robolectric.buildActivity(RingdroidSelect2Activity.class, intent).setup().get();
            ListView list = list(activity);
            list.performItemClick(list.getChildAt(val - 1), val - 1, 0);
            assertTrue(activity.isFinishing());
            String expected = new String[] {"lark.mp3", "owl.mp3", "robin.mp3"}[val - 1];
            assertTrue(activity.getSharedPreferences("pathhhhhh", 0).getString(keys[val - 1], "").endsWith(expected));
        }
    }

    public void delete(BaseSelectActivity activity, int position) {
        ListView list = list(activity);
        // The long-click listener is called directly, and its confirmation dialog is accepted with
        // the positive button.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deletingRemovesTheFileAndRowAndAnUndeletableFileShowsDeleteFailed() throws Exception {
        RingdroidSelectActivity cutter = Robolectric.setupActivity(RingdroidSelectActivity.class);
        // Position 2 is Robin, whose file exists, so the file and its row both go.
        delete(cutter, 2);
        assertFalse(robin.exists());
        assertEquals(2, list(cutter).getCount());

        RingdroidSelect2Activity picker = Robolectric.setupActivity(RingdroidSelect2Activity.class);
        // Position 0 is now Lark, whose file was never created, so the delete-failed message must
        // show; the row still leaves the list and owl's file stays.
        delete(picker, 0);
        assertEquals("The file could not be deleted.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(1, list(picker).getCount());
        assertTrue(owl.exists());
    }
}
