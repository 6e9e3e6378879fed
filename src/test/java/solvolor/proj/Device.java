package solvolor.proj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.GridView;

import com.creativringtones.solvolor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Arrays;

import device.DeviceProvider;

/**
 * The device the tests and the launcher run on: mounted storage, the media store and contacts of
 * stubs/device, and media info for the player, which knows an asset by its offset. Also the steps
 * a user takes from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Device
{
    private DeviceProvider media;
    private DeviceProvider contacts;

    @Before
    public void setUpDevice()
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        media = Robolectric.setupContentProvider(DeviceProvider.class, "media");
        contacts = Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY);
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDownDevice()
    {
        media.shutdown();
        contacts.shutdown();
    }

    /** A media store that refuses each new row, answering null as a provider does. */
    public static class RefusingMediaStore extends DeviceProvider
    {
        @Override
        public Uri insert(Uri uri, ContentValues values)
        {
            return null;
        }
    }

    void refuseMediaInserts()
    {
        media.shutdown();
        media = Robolectric.setupContentProvider(RefusingMediaStore.class, "media");
    }

    static ContentResolver resolver()
    {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** The asset file of the tone at that place of the full list. */
    static String file(int position) throws IOException
    {
        String[] ringtones = RuntimeEnvironment.getApplication().getAssets().list("muzika");
        String[] tones = RuntimeEnvironment.getApplication().getAssets().list("tonovi");
        Arrays.sort(ringtones);
        Arrays.sort(tones);
        return position < ringtones.length ? ringtones[position] : tones[position - ringtones.length];
    }

    static String storage(String path)
    {
        return Environment.getExternalStorageDirectory() + path;
    }

    /** The media-store rows whose _data is that path, as _id, title, is_ringtone, is_notification, is_alarm. */
    static Cursor mediaRows(String path)
    {
        return resolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { "_id", "title", "is_ringtone", "is_notification", "is_alarm" }, "_data = ?", new String[] { path }, null);
    }

    /** The _data of the media-store row a URI names, or null. */
    static String pathOf(Uri uri)
    {
        try (Cursor c = resolver().query(uri, new String[] { "_data" }, null, null, null))
        {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent)
    {
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen)
    {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The intent of an options screen for the tone at that position of its list. */
    static Intent at(Class<? extends Activity> screen, int position)
    {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("position", position);
    }

    /** Marks the tone at that position favourite through MainOptions, and leaves it, which saves it. */
    static void favourite(int position)
    {
        ActivityController<MainOptions> options = open(MainOptions.class, at(MainOptions.class, position));
        options.get().findViewById(R.id.info_btn_set_favorites).performClick();
        options.pause().stop();
    }

    /** Long-presses a cell of the screen's grid and returns the actions it offers. */
    static AlertDialog longPress(Activity screen, int position)
    {
        GridView grid = (GridView) screen.findViewById(R.id.main_view);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(position, null, grid), position, position);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Leaves a screen for the one it started, as Android would: the old one pauses and stops first. */
    static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> from) throws ClassNotFoundException
    {
        Intent next = shadowOf(from.get()).getNextStartedActivity();
        from.pause().stop();
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Lets the install or copy worker finish and its handler close the progress dialog. */
    static void awaitWorker() throws InterruptedException
    {
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && progress != null && progress.isShowing(); i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
