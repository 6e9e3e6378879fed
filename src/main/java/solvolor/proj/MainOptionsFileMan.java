package solvolor.proj;

import android.content.Context;

/**
 * FileHandler under the name this screen uses.
 */
public class MainOptionsFileMan extends FileHandler
{
    public MainOptionsFileMan(Context context)
    {
        super(context);
    }
}
