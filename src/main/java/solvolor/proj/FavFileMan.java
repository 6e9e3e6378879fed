package solvolor.proj;

import android.content.Context;

/**
 * FileHandler under the name this screen uses.
 */
public class FavFileMan extends FileHandler
{
    public FavFileMan(Context context)
    {
        super(context);
    }
}
