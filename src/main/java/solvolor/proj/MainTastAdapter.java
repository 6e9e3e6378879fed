/*
 * Ties the main screen's grid to TastAdapter's shared cell logic using the identity mapping from
 * position to slot, so each tone's play and animation images sit at its own index in the arrays.
 * The rest images, typeface, options screen and long-press actions all come from the
 * MasterActivity it was built with.
 */
package solvolor.proj;

import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * The main grid: every tone, at its own index. Playing shows bgSlikeActive and anmSlikeActive in
 * bgSlikeNormal and anmSlikeNormal; bgSlikeNormal_2 and anmSlikeNormal_2 hold the images at rest.
 */
public class MainTastAdapter extends TastAdapter
{
    private final MasterActivity context;
    private final int[] bgSlikeNormal_2;

    public MainTastAdapter(MasterActivity context, ArrayList<MyRingtone> ringtoneList,
            int[] bgSlikeActive, int[] bgSlikeNormal, int[] bgSlike, int[] bgSlikeNormal_2, int nmb_ringtonova, int nmb_notifikacija,
            int[] anmSlikeNormal, int[] anmSlikeActive, int[] anmSlikeNormal_2, int[] pozSlide)
    {
        // The parent gets bgSlikeNormal as its play array, and playing a tone overwrites
        // bgSlikeNormal[slot]. That is why the image at rest must come from the separate
        // bgSlikeNormal_2.
        super(context, ringtoneList, bgSlike, bgSlikeNormal, bgSlikeActive, anmSlikeNormal, anmSlikeActive, anmSlikeNormal_2, nmb_ringtonova);
        this.context = context;
        this.bgSlikeNormal_2 = bgSlikeNormal_2;
    }

    @Override
    protected int slot(int position)
    {
        // Every tone is shown, so position and slot coincide: the tone at position 3 uses index 3
        // of every image array.
        return position;
    }

    @Override
    protected int restSlika(int position)
    {
        return bgSlikeNormal_2[position];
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
