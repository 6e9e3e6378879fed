package solvolor.proj;

import android.content.Context;

/**
 * MainPodrs under the name this screen uses.
 */
public class FavOptionsPodrs extends MainPodrs
{
    public FavOptionsPodrs(Context context)
    {
        super(context);
    }
}
