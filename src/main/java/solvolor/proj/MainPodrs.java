package solvolor.proj;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Enters installed tones in the media store and makes them the system default of their type
 * (RingtoneManager's TYPE_RINGTONE, TYPE_NOTIFICATION and TYPE_ALARM).
 */
public class MainPodrs
{
    private static final int[] TYPES = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM };
    private final Context context;

    public MainPodrs(Context context)
    {
        this.context = context;
    }

    /**
     * Registers the file at path in the media store as a tone of that type, replacing an earlier
     * row of the same path, and returns the new row's content URI, or null when the media store
     * refuses the row.
     */
    public String prepareDefaultRingtone(String path, int type, String title)
    {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/" + path.substring(path.lastIndexOf('.') + 1));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
        Uri table = MediaStore.Audio.Media.getContentUriForPath(path);
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(table, MediaStore.MediaColumns.DATA + " = ?", new String[] { path });
        Uri row = resolver.insert(table, values);
        return row == null ? null : row.toString();
    }

    /**
     * Makes uri the default of that type; null, from a refused row, does nothing.
     */
    public void setDefaultRingtone(int type, String uri)
    {
        if (uri == null)
            return;
        RingtoneManager.setActualDefaultRingtoneUri(context, type, Uri.parse(uri));
    }

    /**
     * Clears each type's default that still is uri and removes its media-store row.
     */
    public void unSetDefaultRingtone(String uri)
    {
        if (uri == null)
            return;
        Uri ringtoneUri = Uri.parse(uri);
        for (int type : TYPES)
        {
            if (ringtoneUri.equals(RingtoneManager.getActualDefaultRingtoneUri(context, type)))
                RingtoneManager.setActualDefaultRingtoneUri(context, type, null);
        }
        context.getContentResolver().delete(ringtoneUri, null, null);
    }
}
