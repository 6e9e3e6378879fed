/*
 * Runs one set-and-unset cycle for each of the three tone types through four entry points: the
 * buttons of MainOptions and FavOptions and the long-press menus of both grids. The Screen
 * interface hides how a type is pressed and where its label is read. This lets setAndUnsetEachType
 * check the copy under /solvolor, the RingtoneManager default, the media-store row, the saved
 * preference, the toast and the label the same way for every entry point. Every lookup table is
 * indexed by the same kind number, 0 to 2. Two further tests cover a media store that refuses rows
 * and state that must survive moving between screens and reopening the main screen.
 */
package solvolor.proj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.TextView;

import com.creativringtones.solvolor.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/**
 * Setting and unsetting a tone as phone ringtone, notification and alarm, from the options
 * screens and the grids' long press, and the state that lasts between screens.
 */
public class InstallTest extends Device
{
    // For ringtone, notification and alarm in turn
    private static final String[] FOLDERS = { "ringtones", "notifications", "alarms" };
    private static final int[] TYPES = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM };
    private static final String[] KEYS = { "ringtone", "notification", "alarm" };
    private static final int[] BUTTONS = { R.id.info_btn_phone_ringtone, R.id.info_btn_sms, R.id.info_btn_alarm };
    /**
     * Long-press menu items per kind: ringtone is item 0, notification item 2 and alarm item 3;
     * item 4, used elsewhere, is favourite.
     */
    private static final int[] ACTIONS = { 0, 2, 3 };
    private static final int[] SET_TOASTS = { R.string.toast_set_default_ringtone, R.string.toast_set_default_notification, R.string.toast_set_default_alarm };
    private static final int[] UNSET_TOASTS = { R.string.toast_uninstall_ringtone, R.string.toast_uninstall_notification, R.string.toast_uninstall_alarm };
    private static final int[] INSTALL_LABELS = { R.string.ctx_menu_install_ringtone, R.string.ctx_menu_install_notification, R.string.ctx_menu_install_alarm };
    private static final int[] UNINSTALL_LABELS = { R.string.ctx_menu_uninstall_ringtone, R.string.ctx_menu_uninstall_notification, R.string.ctx_menu_uninstall_alarm };

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A way to trigger one kind and read its current label, so one check runs against buttons and
     * menus alike.
     */
    interface Screen
    {
        void press(int kind);

        String label(int kind);
    }

    private static Screen options(final Activity screen)
    {
        return new Screen()
        {
            public void press(int kind)
            {
                screen.findViewById(BUTTONS[kind]).performClick();
            }

            public String label(int kind)
            {
                return ((TextView) screen.findViewById(BUTTONS[kind])).getText().toString();
            }
        };
    }

    private static Screen grid(final Activity screen, final int position)
    {
        return new Screen()
        {
            public void press(int kind)
            {
                shadowOf(longPress(screen, position)).clickOnItem(ACTIONS[kind]);
            }

            public String label(int kind)
            {
                // A fresh long press rebuilds the menu so its current labels can be read, and the
                // menu is dismissed so it does not stay open.
                AlertDialog actions = longPress(screen, position);
                actions.dismiss();
                return shadowOf(actions).getItems()[ACTIONS[kind]].toString();
            }
        };
    }

    /** Sets tone position as each type in turn, checks it everywhere, and unsets it again. */
    private void setAndUnsetEachType(Screen screen, int position) throws Exception
    {
        String file = Device.file(position);
        // Display names come from two arrays, one for the four muzika tones and one for the tonovi
        // tones, indexed by position mod 4; position 5, for example, gives the second entry of
        // ringtone_sys_name_list_not.
        String name = app.getResources().getStringArray(position < 4 ? R.array.ringtone_sys_name_list : R.array.ringtone_sys_name_list_not)[position % 4];
        for (int kind = 0; kind < 3; kind++)
        {
            // Each type is copied to its own folder under /solvolor on external storage.
            String path = Device.storage("/solvolor/" + FOLDERS[kind] + "/" + file);
            screen.press(kind);
            // Setting runs on a worker behind a progress dialog, so the checks wait until that
            // dialog closes.
            Device.awaitWorker();
            assertTrue(path, new File(path).exists());
            Uri chosen = RingtoneManager.getActualDefaultRingtoneUri(app, TYPES[kind]);
            assertEquals(path, Device.pathOf(chosen));
            try (Cursor row = Device.mediaRows(path))
            {
                assertEquals(1, row.getCount());
                row.moveToFirst();
                assertEquals(name, row.getString(1));
                // Column 2 + kind is is_ringtone, is_notification or is_alarm in turn.
                assertEquals(1, row.getInt(2 + kind));
            }
            // The file name is stored in the default shared preferences under the type's key.
            assertEquals(file, PreferenceManager.getDefaultSharedPreferences(app).getString(KEYS[kind], null));
            assertEquals(app.getString(SET_TOASTS[kind]), ShadowToast.getTextOfLatestToast());
            assertEquals(app.getString(UNINSTALL_LABELS[kind]), screen.label(kind));

            // Unsetting is checked without waiting for a worker: the file, the default and the row
            // must be gone as soon as the press returns.
            screen.press(kind);
            assertFalse(new File(path).exists());
            assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, TYPES[kind]));
            assertNull(Device.pathOf(chosen));
            assertEquals(app.getString(UNSET_TOASTS[kind]), ShadowToast.getTextOfLatestToast());
            assertEquals(app.getString(INSTALL_LABELS[kind]), screen.label(kind));
        }
    }

    @Test
    public void mainOptionsSetsAndUnsetsEachType() throws Exception
    {
        setAndUnsetEachType(options(Device.open(MainOptions.class, at(MainOptions.class, 1)).get()), 1);
    }

    @Test
    public void favOptionsSetsAndUnsetsEachType() throws Exception
    {
        favourite(5);
        // Tone 5 is the only favourite, so FavOptions at position 0 is that tone.
        setAndUnsetEachType(options(Device.open(FavOptions.class, at(FavOptions.class, 0)).get()), 5);
    }

    @Test
    public void mainGridLongPressSetsAndUnsetsEachType() throws Exception
    {
        setAndUnsetEachType(grid(Device.open(MasterActivity.class).get(), 2), 2);
    }

    @Test
    public void favoritesGridLongPressSetsAndUnsetsEachType() throws Exception
    {
        favourite(0);
        favourite(3);
        // With tones 0 and 3 marked favourite, cell 1 of the favourites grid is tone 3.
        setAndUnsetEachType(grid(Device.open(FavoriteActivity.class).get(), 1), 3);
    }

    @Test
    public void refusedMediaStoreRowSetsNoDefault() throws Exception
    {
        refuseMediaInserts();
        Device.open(MainOptions.class, at(MainOptions.class, 1)).get().findViewById(R.id.info_btn_phone_ringtone).performClick();
        Device.awaitWorker();
        // With inserts refused, the worker must still close its dialog and must leave the ringtone
        // default unset.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void stateLastsAcrossScreensAndLaunches() throws Exception
    {
        ActivityController<MasterActivity> main = Device.open(MasterActivity.class);
        // OpenOptionsActivity starts MainOptions for tone 2; back from it leads to a new main
        // screen, and options opened again must read the ringtone as set.
        main.get().OpenOptionsActivity(2);
        ActivityController<? extends Activity> options = Device.follow(main);
        options.get().findViewById(R.id.info_btn_phone_ringtone).performClick();
        Device.awaitWorker();
        options.get().onBackPressed();
        main = (ActivityController<MasterActivity>) Device.follow(options);
        main.get().OpenOptionsActivity(2);
        options = Device.follow(main);
        assertEquals(app.getString(R.string.ctx_menu_uninstall_ringtone),
                ((TextView) options.get().findViewById(R.id.info_btn_phone_ringtone)).getText().toString());

        // A saved name that no longer matches the arrays gives way to the current one
        FileHandler files = new FileHandler(app);
        ArrayList<MyRingtone> saved = files.loadDataListFromFile("tttringtone.setting");
        saved.get(0).setCustomizedName("Old name");
        files.saveDataListToFile(saved, "tttringtone.setting");
        GridView grid = (GridView) Device.open(MasterActivity.class).get().findViewById(R.id.main_view);
        assertEquals("Morning Bell", ((MyRingtone) grid.getAdapter().getItem(0)).getCustomizedName());
        // The reload keeps the saved flags, so tone 2, set earlier in this test, still reads as
        // ringtone.
        assertTrue(((MyRingtone) grid.getAdapter().getItem(2)).isInstallRingtone());
    }
}
