package solvolor.cutter;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * The cutter's sound picker. Started with GET_CONTENT and the extra "SoundName", it lists the
 * media-store audio of that title, or all audio when no name comes. Picking one returns that
 * row's content URI as the result and closes.
 */
public class RingdroidSelectActivity extends ListActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("SoundName");
        Cursor cursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA },
                name == null ? null : MediaStore.Audio.Media.TITLE + " = ?",
                name == null ? null : new String[] { name }, MediaStore.Audio.Media.TITLE);
        setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
                new String[] { MediaStore.Audio.Media.TITLE }, new int[] { android.R.id.text1 }, 0));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        Cursor cursor = (Cursor) getListAdapter().getItem(position);
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(path), String.valueOf(id));
        setResult(RESULT_OK, new Intent().setData(uri));
        finish();
    }
}
