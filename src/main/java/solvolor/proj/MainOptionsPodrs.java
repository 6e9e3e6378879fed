package solvolor.proj;

import android.content.Context;

/**
 * MainPodrs under the name this screen uses.
 */
public class MainOptionsPodrs extends MainPodrs
{
    public MainOptionsPodrs(Context context)
    {
        super(context);
    }
}
