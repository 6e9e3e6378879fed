package solvolor.proj;

import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * The favorites grid: the tones of mFilteredList, whose getAltRbr() is their index in the full
 * list. Playing shows bgSlikeActive in bgSlikeNormal_2_fav and anmSlikeActive in anmSlikeNormal;
 * at rest a cell takes bgSlikeNormal_7_fav, by its position in mFilteredList, and
 * anmSlikeNormal_2.
 */
public class FavTastAdapt extends TastAdapter
{
    private final FavoriteActivity context;
    private final ArrayList<MyRingtone> mFilteredList;
    private final int[] bgSlikeNormal_7_fav;

    public FavTastAdapt(FavoriteActivity context, ArrayList<MyRingtone> ringtoneList, ArrayList<MyRingtone> mFilteredList,
            int[] bgSlikeActive, int[] bgSlikeNormal, int[] bgSlike, int[] bgSlikeActive_fav, int[] bgSlikeNormal_fav, int[] bgSlike_fav,
            int[] bgSlikeNormal_2_fav, int[] bgSlikeNormal_7_fav, int[] anmSlikeNormal, int[] anmSlikeActive, int[] anmSlikeNormal_2, int[] pozSlide)
    {
        super(context, mFilteredList, bgSlike_fav, bgSlikeNormal_2_fav, bgSlikeActive, anmSlikeNormal, anmSlikeActive, anmSlikeNormal_2, context.nmb_ringtonova);
        this.context = context;
        this.mFilteredList = mFilteredList;
        this.bgSlikeNormal_7_fav = bgSlikeNormal_7_fav;
    }

    @Override
    protected int slot(int position)
    {
        return mFilteredList.get(position).getAltRbr();
    }

    @Override
    protected int restSlika(int position)
    {
        return bgSlikeNormal_7_fav[position];
    }

    @Override
    protected Typeface typeface()
    {
        return context.tf;
    }

    @Override
    protected void openOptions(int position)
    {
        context.OpenOptionsActivity(position);
    }

    @Override
    protected void uradi(int action, int position)
    {
        context.Uradi1(action, position);
    }
}
