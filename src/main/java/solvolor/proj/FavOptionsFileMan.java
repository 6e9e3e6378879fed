package solvolor.proj;

import android.content.Context;

/**
 * FileHandler under the name this screen uses.
 */
public class FavOptionsFileMan extends FileHandler
{
    public FavOptionsFileMan(Context context)
    {
        super(context);
    }
}
