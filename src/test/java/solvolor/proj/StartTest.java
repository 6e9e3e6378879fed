/*
 * Checks under Robolectric that the launcher intent names MasterActivity and that the screen it
 * opens shows one grid tile per asset file in the "muzika" and "tonovi" folders. Each tile is
 * labelled first from one string array and then from the other.
 */
package solvolor.proj;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.creativringtones.solvolor.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the launcher intent opens the main screen with a tile per tone.
 */
public class StartTest extends Device
{
    @Test
    public void launcherOpensMainScreenWithATilePerTone() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MasterActivity.class.getName(), launch.getComponent().getClassName());

        Activity main = open(MasterActivity.class, launch).get();
        GridView grid = (GridView) main.findViewById(R.id.main_view);
        String[] ringtones = app.getResources().getStringArray(R.array.ringtone_sys_name_list);
        String[] tones = app.getResources().getStringArray(R.array.ringtone_sys_name_list_not);
        // The tile count must equal the two asset folders' file counts added together.
        assertEquals(app.getAssets().list("muzika").length + app.getAssets().list("tonovi").length, grid.getAdapter().getCount());
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
        {
            TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tast_name);
            // Tiles past the first array continue in the second one. For example, with 5 names in
            // ringtones, tile 5 must read tones[0].
            assertEquals(i < ringtones.length ? ringtones[i] : tones[i - ringtones.length], name.getText().toString());
        }
    }
}
