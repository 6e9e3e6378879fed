package solvolor.proj;

import android.content.Context;

/**
 * MainPodrs under the name this screen uses.
 */
public class FavPodrs extends MainPodrs
{
    public FavPodrs(Context context)
    {
        super(context);
    }
}
