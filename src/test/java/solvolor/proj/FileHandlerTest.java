/*
 * Checks the file and media-store helpers that installing relies on. Each test runs on the Device
 * setup of mounted storage and a stub media provider. A list saved by FavFileMan is read back by
 * FileHandler, an asset is copied into external storage and compared byte for byte, and removing
 * an absent file is checked. MainPodrs is driven to prepare, set and unset defaults, and the
 * results are read back through the media store and RingtoneManager. Tests share only the
 * application context, and each builds its own helpers.
 */
package solvolor.proj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The rules installing rests on: the saved list, the copies and the media-store defaults.
 */
public class FileHandlerTest extends Device
{
    /**
     * Application context handed to every helper these tests build; it also reads the assets.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void savedListLoadsBackWithEveryFlagAndUri()
    {
        // A tone with every flag, all three URIs and the extra int set, so that any field the save
        // format drops shows up as a mismatch below.
        MyRingtone tone = new MyRingtone("a.mp3", "A");
        tone.setInstallRingtone(true);
        tone.setInstallNotification(true);
        tone.setInstallAlarm(true);
        tone.setInstallFavorite(true);
        tone.setInstallEditor(true);
        tone.setRingtoneUri("content://media/internal/audio/media/1");
        tone.setNotificationUri("content://media/internal/audio/media/2");
        tone.setAlarmUri("content://media/internal/audio/media/3");
        tone.setAltRbr(4);
        // Two entries with the plain one first, so the test also checks that order is kept and
        // that an entry left at its defaults loads back beside a full one.
        ArrayList<MyRingtone> list = new ArrayList<MyRingtone>();
        list.add(new MyRingtone("b.mp3", "B"));
        list.add(tone);
        // Written with FavFileMan but read with FileHandler, so both must use the same format for
        // the same file name.
        new FavFileMan(app).saveDataListToFile(list, "test.setting");

        ArrayList<MyRingtone> loaded = new FileHandler(app).loadDataListFromFile("test.setting");
        assertEquals(2, loaded.size());
        assertEquals(list.get(0).toString(), loaded.get(0).toString());
        MyRingtone back = loaded.get(1);
        assertEquals(tone.toString(), back.toString());
        // Beside the toString match, each URI and the int are compared on their own.
        assertEquals(tone.getRingtoneUri(), back.getRingtoneUri());
        assertEquals(tone.getNotificationUri(), back.getNotificationUri());
        assertEquals(tone.getAlarmUri(), back.getAlarmUri());
        assertEquals(4, back.getAltRbr());
    }

    @Test
    public void copyTakesANotificationToneFromTonovi() throws Exception
    {
        // The destination is the storage root with a trailing slash, and the copy is later read at
        // dest plus the file name, so copyFileToDest must append the name to the folder exactly as
        // given.
        String dest = storage("/");
        // file(4) is the first tonovi asset when muzika holds four files, as the other tests also
        // assume, so the copy must find a notification tone in tonovi rather than in muzika.
        new FileHandler(app).copyFileToDest(file(4), dest);
        try (InputStream asset = app.getAssets().open("tonovi/" + file(4)))
        {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(dest + file(4)).toPath()));
        }
    }

    @Test
    public void removeAnswersFalseForAFileThatIsNotThere()
    {
        // No such file was ever created, so the call must answer false rather than throw.
        assertFalse(new FileHandler(app).removeFileFromDest(storage("/solvolor/ringtones/"), "missing.mp3"));
    }

    @Test
    public void preparingThePathAgainReplacesItsRow() throws Exception
    {
        MainPodrs podrs = new MainPodrs(app);
        String path = storage("/a.mp3");
        // The file is created empty; only its path matters to the media-store rows checked below.
        new File(path).createNewFile();
        String first = podrs.prepareDefaultRingtone(path, RingtoneManager.TYPE_RINGTONE, "A");
        // Same path, other type: the first row must be deleted and a new one inserted, not the old
        // row updated.
        String second = podrs.prepareDefaultRingtone(path, RingtoneManager.TYPE_ALARM, "A");
        assertNull(pathOf(Uri.parse(first)));
        assertEquals(path, pathOf(Uri.parse(second)));
        try (Cursor rows = mediaRows(path))
        {
            // Exactly one row for the path, with is_ringtone (column 2) cleared and is_alarm
            // (column 4) set, so the flags come from the latest call only.
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals(0, rows.getInt(2));
            assertEquals(1, rows.getInt(4));
        }
    }

    @Test
    public void unsettingLeavesADefaultThatIsAnotherUriAlone() throws Exception
    {
        MainPodrs podrs = new MainPodrs(app);
        new File(storage("/a.mp3")).createNewFile();
        new File(storage("/b.mp3")).createNewFile();
        String mine = podrs.prepareDefaultRingtone(storage("/a.mp3"), RingtoneManager.TYPE_RINGTONE, "A");
        String other = podrs.prepareDefaultRingtone(storage("/b.mp3"), RingtoneManager.TYPE_NOTIFICATION, "B");
        // Two files set as two different default types, so unsetting one can be checked against
        // the other.
        podrs.setDefaultRingtone(RingtoneManager.TYPE_RINGTONE, mine);
        podrs.setDefaultRingtone(RingtoneManager.TYPE_NOTIFICATION, other);

        // Unsetting by the ringtone URI clears only the default equal to it and drops that row;
        // the notification default keeps its URI, and its row keeps the path of b.mp3.
        podrs.unSetDefaultRingtone(mine);
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertNull(pathOf(Uri.parse(mine)));
        assertEquals(Uri.parse(other), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION));
        assertEquals(storage("/b.mp3"), pathOf(Uri.parse(other)));
    }
}
