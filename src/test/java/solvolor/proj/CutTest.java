/*
 * Checks the cut action under Robolectric. Pressing an options screen's cut button copies the tone
 * into /solvolor/editor/ on a worker, then starts RingdroidSelectActivity with GET_CONTENT and the
 * tone's title as SoundName. The test opens the picker with that same intent, expects only the
 * matching media row, and follows the URI it answers with back to the copy. Other cases check that
 * a second cut keeps the existing copy and its single row, that cutting leaves a set notification
 * unsettable, and that without a name the picker lists all audio sorted by title.
 */
package solvolor.proj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.creativringtones.solvolor.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import solvolor.cutter.RingdroidSelectActivity;

/**
 * Cut: the copy for editing and the cutter's sound picker.
 */
public class CutTest extends Device
{
    private static String title(ListView list, int position)
    {
        // simple_list_item_1 is a bare TextView, so the whole cell is cast.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    /** Picks that row of the picker and returns the URI it answers with. */
    private static Uri choose(RingdroidSelectActivity picker, int position)
    {
        ListView list = picker.getListView();
        // The id passed is the adapter's row id, the media-store _ID, which onListItemClick
        // appends to the content URI it returns.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getData();
    }

    private static Intent cut(Activity options) throws InterruptedException
    {
        options.findViewById(R.id.info_btn_cut).performClick();
        // The copy is made off the main thread, so the started activity and the file are checked
        // only after awaitWorker returns.
        awaitWorker();
        Intent picker = shadowOf(options).getNextStartedActivity();
        assertEquals(RingdroidSelectActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        return picker;
    }

    @Test
    public void cutCopiesTheToneOnceAndThePickerReturnsItsRow() throws Exception
    {
        MainOptions options = open(MainOptions.class, at(MainOptions.class, 2)).get();
        Intent picker = cut(options);
        assertEquals("Low Hum", picker.getStringExtra("SoundName"));
        File copy = new File(storage("/solvolor/editor/" + file(2)));
        assertTrue(copy.exists());

        RingdroidSelectActivity select = open(RingdroidSelectActivity.class, picker).get();
        assertEquals(1, select.getListView().getAdapter().getCount());
        assertEquals("Low Hum", title(select.getListView(), 0));
        assertEquals(copy.getPath(), pathOf(choose(select, 0)));

        // The copy is overwritten with one byte. After a second cut it must still be one byte long
        // with one media row, so an existing copy is neither replaced nor registered twice.
        Files.write(copy.toPath(), new byte[] { 7 });
        cut(options);
        assertEquals(1, copy.length());
        try (Cursor rows = mediaRows(copy.getPath()))
        {
            assertEquals(1, rows.getCount());
        }
    }

    /** Sets the tone as notification, cuts it, then unsets it: the notification default goes. */
    private static void assertCutKeepsTheNotificationToUnset(Activity options) throws Exception
    {
        // The first press of info_btn_sms sets the notification and records its URI. The press
        // after the cut must clear that default and delete its row, which is why pathOf then finds
        // nothing.
        options.findViewById(R.id.info_btn_sms).performClick();
        awaitWorker();
        Uri notification = RingtoneManager.getActualDefaultRingtoneUri(options, RingtoneManager.TYPE_NOTIFICATION);
        cut(options);
        options.findViewById(R.id.info_btn_sms).performClick();
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(options, RingtoneManager.TYPE_NOTIFICATION));
        assertNull(pathOf(notification));
    }

    @Test
    public void cutLeavesANotificationsUriInPlace() throws Exception
    {
        assertCutKeepsTheNotificationToUnset(open(MainOptions.class, at(MainOptions.class, 4)).get());
        // Favourited tone 5 is expected at position 0 of the favorites screen.
        favourite(5);
        assertCutKeepsTheNotificationToUnset(open(FavOptions.class, at(FavOptions.class, 0)).get());
    }

    @Test
    public void pickerWithoutANameListsEveryAudioRow()
    {
        // Inserted as Beta then Alpha, so Alpha at row 0 shows the picker sorts by TITLE rather
        // than by insertion order.
        for (String title : new String[] { "Beta", "Alpha" })
        {
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.TITLE, title);
            row.put(MediaStore.MediaColumns.DATA, storage("/" + title + ".mp3"));
            resolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        }
        // With no SoundName extra, the query has no selection and lists both rows.
        RingdroidSelectActivity select = open(RingdroidSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RingdroidSelectActivity.class).setAction(Intent.ACTION_GET_CONTENT)).get();
        assertEquals(2, select.getListView().getAdapter().getCount());
        assertEquals("Alpha", title(select.getListView(), 0));
        assertEquals(storage("/Alpha.mp3"), pathOf(choose(select, 0)));
    }
}
