package solvolor.proj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.creativringtones.solvolor.R;

import java.io.IOException;
import java.util.List;

/**
 * What the two grids share. A cell shows its tone's name over its background, a play control with
 * its animation image beside it, and an options control; a long press offers the five actions of
 * the activity's Uradi1. The play and animation images are read from the activity's arrays by
 * slot, the tone's index in the full list: playing writes the active ids there, and stopping
 * puts the images at rest back.
 */
public abstract class TastAdapter extends BaseAdapter implements AdapterView.OnItemLongClickListener
{
    private final Activity context;
    private final List<MyRingtone> tones;
    private final int[] bgSlike;
    private final int[] playSlike;
    private final int[] playSlikeActive;
    private final int[] anmSlike;
    private final int[] anmSlikeActive;
    private final int[] anmSlikeRest;
    private final int nmb_ringtonova;
    private final MediaPlayer player = new MediaPlayer();
    private int playing = -1;

    protected TastAdapter(Activity context, List<MyRingtone> tones, int[] bgSlike, int[] playSlike, int[] playSlikeActive,
            int[] anmSlike, int[] anmSlikeActive, int[] anmSlikeRest, int nmb_ringtonova)
    {
        this.context = context;
        this.tones = tones;
        this.bgSlike = bgSlike;
        this.playSlike = playSlike;
        this.playSlikeActive = playSlikeActive;
        this.anmSlike = anmSlike;
        this.anmSlikeActive = anmSlikeActive;
        this.anmSlikeRest = anmSlikeRest;
        this.nmb_ringtonova = nmb_ringtonova;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                rest();
                notifyDataSetChanged();
            }
        });
    }

    /** The tone's index in the full list, which the image arrays use. */
    protected abstract int slot(int position);

    /** The play image of the cell at rest. */
    protected abstract int restSlika(int position);

    protected abstract Typeface typeface();

    protected abstract void openOptions(int position);

    protected abstract void uradi(int action, int position);

    public MediaPlayer getRingtonePlayer()
    {
        return player;
    }

    @Override
    public int getCount()
    {
        return tones.size();
    }

    @Override
    public MyRingtone getItem(int position)
    {
        return tones.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View cell = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.tast_item, parent, false);
        // The grid hands its long presses to this adapter. The play and options controls are
        // plain views, never explicitly focusable, so a tap elsewhere on the cell still reaches
        // the grid's item click.
        ((AdapterView<?>) parent).setOnItemLongClickListener(this);
        int slot = slot(position);
        cell.setBackgroundResource(bgSlike[position]);
        TextView name = cell.findViewById(R.id.tast_name);
        name.setText(getItem(position).getCustomizedName());
        name.setTypeface(typeface());
        ImageView play = cell.findViewById(R.id.tast_play);
        play.setImageResource(playSlike[slot]);
        play.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onPlay(position);
            }
        });
        ((ImageView) cell.findViewById(R.id.tast_anim)).setImageResource(anmSlike[slot]);
        cell.findViewById(R.id.tast_options).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openOptions(position);
            }
        });
        return cell;
    }

    /**
     * Tapping the playing cell stops it; any other cell stops the one playing and plays its own
     * tone, from muzika/ for ringtones and tonovi/ for the rest.
     */
    private void onPlay(int position)
    {
        boolean again = position == playing && player.isPlaying();
        rest();
        if (!again)
        {
            int slot = slot(position);
            String folder = slot < nmb_ringtonova ? "muzika/" : "tonovi/";
            try
            {
                AssetFileDescriptor afd = context.getAssets().openFd(folder + getItem(position).getRingtoneFilename());
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                player.prepare();
                player.start();
                playing = position;
                playSlike[slot] = playSlikeActive[slot];
                anmSlike[slot] = anmSlikeActive[slot];
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        notifyDataSetChanged();
    }

    private void rest()
    {
        player.reset();
        if (playing >= 0)
        {
            int slot = slot(playing);
            playSlike[slot] = restSlika(playing);
            anmSlike[slot] = anmSlikeRest[slot];
            playing = -1;
        }
    }

    /**
     * Offers Uradi1's actions 0 to 4, each labelled by the tone's state.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
    {
        MyRingtone tone = getItem(position);
        String[] actions = {
                context.getString(tone.isInstallRingtone() ? R.string.ctx_menu_uninstall_ringtone : R.string.ctx_menu_install_ringtone),
                context.getString(R.string.ctx_menu_contact_ringtone),
                context.getString(tone.isInstallNotification() ? R.string.ctx_menu_uninstall_notification : R.string.ctx_menu_install_notification),
                context.getString(tone.isInstallAlarm() ? R.string.ctx_menu_uninstall_alarm : R.string.ctx_menu_install_alarm),
                context.getString(tone.isInstallFavorite() ? R.string.ctx_menu_uninstall_favorite : R.string.ctx_menu_install_favorite) };
        new AlertDialog.Builder(context).setTitle(tone.getCustomizedName()).setItems(actions, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                uradi(which, position);
            }
        }).show();
        return true;
    }
}
