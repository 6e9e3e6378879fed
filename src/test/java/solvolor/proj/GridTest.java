/*
 * Drives the tone grids of MasterActivity and FavoriteActivity through their adapters' cell views,
 * checking what a tap on play, a tap on options, a long press or a plain tap does. The player each
 * adapter exposes is checked through Robolectric's shadow. Device turns its data source into
 * asset@ plus the asset's offset, so a played tone is identified by the offset of its own asset.
 * Cell images are identified by the drawable resource they were created from, matched against
 * names looked up at run time. Cells are built anew after each tap, so every check reads what the
 * adapter currently holds.
 */
package solvolor.proj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.creativringtones.solvolor.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The grids' cells: preview, options and the long-press actions.
 */
public class GridTest extends Device
{
    private static GridView grid(Activity screen)
    {
        return (GridView) screen.findViewById(R.id.main_view);
    }

    /**
     * Builds a fresh view with no view to recycle, so the images it shows come from the adapter's
     * current state.
     */
    private static View cell(GridView grid, int position)
    {
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * Answers the resource id the image's drawable was made from; a transparent colour yields
     * android.R.color.transparent.
     */
    private static int image(View cell, int id)
    {
        return shadowOf(((ImageView) cell.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Looks a drawable up by name at run time; getIdentifier answers 0 for an unknown name, which
     * then fails the comparison.
     */
    private static int drawable(String name)
    {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Asserts the cell's play and animation images, at rest or playing. */
    private static void assertCell(GridView grid, int position, String play, boolean playing)
    {
        View cell = cell(grid, position);
        assertEquals(drawable(play), image(cell, R.id.tast_play));
        // A playing cell shows eq_animation in its animation slot, and a resting one shows the
        // transparent colour.
        assertEquals(playing ? drawable("eq_animation") : android.R.color.transparent, image(cell, R.id.tast_anim));
    }

    private static void tapPlay(GridView grid, int position)
    {
        cell(grid, position).findViewById(R.id.tast_play).performClick();
    }

    private static void assertPlays(MediaPlayer player, String asset) throws Exception
    {
        assertTrue(player.isPlaying());
        try (AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd(asset))
        {
            // The expected source is built the same way Device maps file descriptors, from the
            // named asset's start offset, so two assets with distinct offsets cannot be confused.
            assertEquals(DataSource.toDataSource("asset@" + afd.getStartOffset()), shadowOf(player).getDataSource());
        }
    }

    @Test
    public void playControlPlaysSwitchesAndStops() throws Exception
    {
        GridView grid = grid(Device.open(MasterActivity.class).get());
        // One player serves every cell, since taps on three different cells below all drive it.
        MediaPlayer player = ((MainTastAdapter) grid.getAdapter()).getRingtonePlayer();

        tapPlay(grid, 2);
        assertPlays(player, "muzika/" + Device.file(2));
        // The play image number is one past the position for muzika tones: position 2 shows
        // click_3 while playing and regular_3 at rest.
        assertCell(grid, 2, "click_3", true);

        // Tapping another cell switches the player to that tone and returns the first cell to
        // rest.
        tapPlay(grid, 3);
        assertPlays(player, "muzika/" + Device.file(3));
        assertCell(grid, 2, "regular_3", false);
        assertCell(grid, 3, "click_4", true);

        // A second tap on the playing cell stops playback.
        tapPlay(grid, 3);
        assertFalse(player.isPlaying());
        assertCell(grid, 3, "regular_4", false);

        // Position 4 is the first tonovi tone; those cells use the sms images instead of numbered
        // ones.
        tapPlay(grid, 4);
        assertPlays(player, "tonovi/" + Device.file(4));
        assertCell(grid, 4, "sms_click", true);
    }

    @Test
    public void toneEndAndPauseRestoreTheCell() throws Exception
    {
        ActivityController<MasterActivity> main = Device.open(MasterActivity.class);
        GridView grid = grid(main.get());
        MediaPlayer player = ((MainTastAdapter) grid.getAdapter()).getRingtonePlayer();

        tapPlay(grid, 1);
        // Device's media info gives every tone a length of 1000 ms, so idling the main looper for
        // two seconds lets the tone finish, and its completion restores the cell.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(player.isPlaying());
        assertCell(grid, 1, "regular_2", false);

        tapPlay(grid, 5);
        // Pausing the screen stops the preview and resets the cell; after resume, a tap plays
        // again.
        main.pause();
        assertFalse(player.isPlaying());
        assertCell(grid, 5, "sms_regular", false);
        main.resume();
        tapPlay(grid, 5);
        assertPlays(player, "tonovi/" + Device.file(5));
    }

    @Test
    public void optionsControlOpensMainOptionsAtItsPosition()
    {
        MasterActivity main = Device.open(MasterActivity.class).get();
        // The options control starts MainOptions with the cell's position as the position extra
        // and finishes the grid screen.
        cell(grid(main), 2).findViewById(R.id.tast_options).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainOptions.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("position", -1));
        assertTrue(main.isFinishing());
    }

    @Test
    public void longPressFavouriteMarksToneAndFavoritesOffersUnset()
    {
        ActivityController<MasterActivity> main = Device.open(MasterActivity.class);
        GridView grid = grid(main.get());
        AlertDialog actions = longPress(main.get(), 1);
        // Item 4 of the long-press menu is the favourite action; choosing it marks the adapter's
        // tone at once.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ctx_menu_install_favorite), shadowOf(actions).getItems()[4]);
        shadowOf(actions).clickOnItem(4);
        assertTrue(((MyRingtone) grid.getAdapter().getItem(1)).isInstallFavorite());

        // The main screen is left before FavoriteActivity opens, as in Device.favourite, so the
        // new favourite is saved and read there.
        main.pause().stop();
        actions = longPress(Device.open(FavoriteActivity.class).get(), 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ctx_menu_uninstall_favorite), shadowOf(actions).getItems()[4]);
    }

    @Test
    public void favoritesGridShowsFavouritesPlaysThemAndOpensFavOptions() throws Exception
    {
        ActivityController<MasterActivity> main = Device.open(MasterActivity.class);
        // Positions 1 (muzika) and 4 (tonovi) are marked by long press, and the favourites grid
        // lists them in that order.
        shadowOf(longPress(main.get(), 1)).clickOnItem(4);
        shadowOf(longPress(main.get(), 4)).clickOnItem(4);
        main.pause().stop();

        FavoriteActivity favorites = Device.open(FavoriteActivity.class).get();
        GridView grid = grid(favorites);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Soft Chime", ((MyRingtone) grid.getAdapter().getItem(0)).getCustomizedName());
        assertEquals("Short Ping", ((MyRingtone) grid.getAdapter().getItem(1)).getCustomizedName());

        // FavTastAdapt picks images by the tone's place in the full list, not its place among
        // favourites: favourite 0 is tone 1, so it shows click_2.
        MediaPlayer player = ((FavTastAdapt) grid.getAdapter()).getRingtonePlayer();
        tapPlay(grid, 1);
        assertPlays(player, "tonovi/" + Device.file(4));
        assertCell(grid, 1, "sms_click", true);
        tapPlay(grid, 0);
        assertPlays(player, "muzika/" + Device.file(1));
        assertCell(grid, 1, "sms_regular", false);
        assertCell(grid, 0, "click_2", true);
        tapPlay(grid, 0);
        assertFalse(player.isPlaying());
        assertCell(grid, 0, "regular_2", false);

        // Options here start FavOptions with the favourites position, 1, not the full-list
        // position 4.
        cell(grid, 1).findViewById(R.id.tast_options).performClick();
        Intent next = shadowOf(favorites).getNextStartedActivity();
        assertEquals(FavOptions.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));
    }

    @Test
    public void plainTapReachesTheGridWithItsPosition()
    {
        GridView grid = grid(Device.open(MasterActivity.class).get());
        // A cell with a focusable child would keep the grid from receiving plain taps; the click
        // then shows a toast carrying the position.
        assertFalse(cell(grid, 3).hasExplicitFocusable());
        grid.performItemClick(cell(grid, 3), 3, 3);
        assertEquals("SACEKUSA: 3", ShadowToast.getTextOfLatestToast());
    }
}
