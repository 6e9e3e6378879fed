/*
 * Follows the app's screens through their header buttons, back presses and favourite controls,
 * reading each move from the intent the screen starts next. Some checks open a fresh screen for
 * each press, since a header button that leads elsewhere also finishes the screen. Favourites are
 * set up through Device.favourite or the options buttons. Moves go through Device.follow, which
 * pauses and stops the old screen first, so saved state carries from one screen to the next. The
 * banner test expects each grid screen's banner view to be present but gone.
 */
package solvolor.proj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.creativringtones.solvolor.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * Favourites, About, more apps, the back paths, the exit and the banner.
 */
public class NavigationTest extends Device
{
    private static String text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String string(int id)
    {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void assertStarts(Activity screen, Class<? extends Activity> next)
    {
        assertEquals(next.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each header button of a screen, pressed on a fresh copy of it. */
    private static void assertHeader(Class<? extends Activity> screen, Intent intent, int moreApps, int favorites, int info)
    {
        Activity a = open(screen, intent).get();
        a.findViewById(moreApps).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        // More apps opens the link from resources with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(string(R.string.more_apps_link)), view.getData());
        a.findViewById(favorites).performClick();
        assertStarts(a, FavoriteActivity.class);
        // Favourites finishes the screen, so info is pressed on a second copy.
        assertTrue(a.isFinishing());

        a = open(screen, intent).get();
        a.findViewById(info).performClick();
        assertStarts(a, AboutActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void headerButtonsOpenFavoritesAboutAndMoreApps()
    {
        assertHeader(MasterActivity.class, new Intent(), R.id.master_btn_more_apps, R.id.master_btn_favorites, R.id.master_btn_info);
        assertHeader(MainOptions.class, at(MainOptions.class, 0), R.id.info_btn_more_apps, R.id.info_btn_go_to_favorites, R.id.info_btn_info);
        // FavOptions needs a favourite at position 0 to open on, so tone 0 is marked first.
        favourite(0);
        assertHeader(FavOptions.class, at(FavOptions.class, 0), R.id.info_btn_more_apps, R.id.info_btn_go_to_favorites, R.id.info_btn_info);
    }

    @Test
    public void favouriteMarkedInOptionsIsListedAndUnmarkedFromFavOptions() throws Exception
    {
        ActivityController<? extends Activity> screen = open(MainOptions.class, at(MainOptions.class, 2));
        // Tone 2 is set as alarm and then marked favourite, and the favourite button's label flips
        // to the unset text at once.
        screen.get().findViewById(R.id.info_btn_alarm).performClick();
        awaitWorker();
        screen.get().findViewById(R.id.info_btn_set_favorites).performClick();
        assertEquals(string(R.string.ctx_menu_uninstall_favorite), text(screen.get(), R.id.info_btn_set_favorites));

        screen.get().findViewById(R.id.info_btn_go_to_favorites).performClick();
        screen = follow(screen);
        GridView grid = (GridView) screen.get().findViewById(R.id.main_view);
        // Only tone 2 is a favourite, and it is listed under its display name.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Low Hum", ((MyRingtone) grid.getAdapter().getItem(0)).getCustomizedName());

        ((FavoriteActivity) screen.get()).OpenOptionsActivity(0);
        screen = follow(screen);
        // FavOptions for that favourite shows the flags set from MainOptions: alarm set, ringtone
        // not, favourite marked.
        assertEquals(string(R.string.ctx_menu_install_ringtone), text(screen.get(), R.id.info_btn_phone_ringtone));
        assertEquals(string(R.string.ctx_menu_uninstall_alarm), text(screen.get(), R.id.info_btn_alarm));
        assertEquals(string(R.string.ctx_menu_uninstall_favorite), text(screen.get(), R.id.info_btn_set_favorites));

        // Unmarking in FavOptions leads to a grid screen with no entries left.
        screen.get().findViewById(R.id.info_btn_set_favorites).performClick();
        screen = follow(screen);
        assertEquals(0, ((GridView) screen.get().findViewById(R.id.main_view)).getAdapter().getCount());
    }

    @Test
    public void aboutShowsNameAndAuthorAndBackReturnsToMain()
    {
        AboutActivity about = open(AboutActivity.class).get();
        View page = about.findViewById(android.R.id.content);
        ArrayList<View> found = new ArrayList<View>();
        // Searches the whole content view for the app name and the author string, expecting two
        // matching views in all.
        page.findViewsWithText(found, string(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        page.findViewsWithText(found, string(R.string.jb_author), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, found.size());
        // Back from About starts the main screen and finishes About.
        about.onBackPressed();
        assertStarts(about, MasterActivity.class);
        assertTrue(about.isFinishing());
    }

    @Test
    public void backLeadsToTheScreenAboveAndLeavesTheAppFromMain()
    {
        Activity a = open(MainOptions.class, at(MainOptions.class, 1)).get();
        a.onBackPressed();
        assertStarts(a, MasterActivity.class);

        favourite(1);
        a = open(FavOptions.class, at(FavOptions.class, 0)).get();
        a.onBackPressed();
        assertStarts(a, FavoriteActivity.class);

        a = open(FavoriteActivity.class).get();
        a.onBackPressed();
        assertStarts(a, MasterActivity.class);

        a = open(MasterActivity.class).get();
        // Back on the main screen starts nothing and only finishes it, leaving the app.
        a.onBackPressed();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void bannerIsGoneOnceItsLoadFailed()
    {
        for (Class<? extends Activity> screen : new Class[] { MasterActivity.class, FavoriteActivity.class })
        {
            View banner = open(screen).get().findViewById(R.id.AdMobBanner);
            assertNotNull(banner);
            // Both grid screens keep their banner view in the layout, but it must be hidden.
            assertEquals(View.GONE, banner.getVisibility());
        }
    }
}
