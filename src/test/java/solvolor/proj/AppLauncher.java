package solvolor.proj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.creativringtones.solvolor.R;

/**
 * The start, not a test: on the device Device sets up (mounted storage, the media store and
 * contacts of stubs/device), Android (here Robolectric, its host) starts the app through the
 * manifest's MAIN/LAUNCHER activity, and the main screen is printed, each tile's name in order.
 * Run it with: mvn -B -q test -Dtest=AppLauncher
 */
public class AppLauncher extends Device
{
    @Test
    public void start() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.main_view);
        System.out.println("== " + activity.getString(R.string.app_name) + ": " + activity.getClass().getSimpleName());
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
        {
            TextView name = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tast_name);
            System.out.println((i + 1) + ". " + name.getText());
        }
    }
}
