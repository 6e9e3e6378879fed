package solvolor.proj;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Saves and loads the ringtone list in the app's private files, and copies the tones out of the
 * assets.
 */
public class FileHandler
{
    private final Context context;

    public FileHandler(Context context)
    {
        this.context = context;
    }

    /**
     * Reads back the list saveDataListToFile wrote; null when there is none or it can't be read.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<MyRingtone> loadDataListFromFile(String name)
    {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name)))
        {
            return (ArrayList<MyRingtone>) in.readObject();
        }
        catch (IOException | ClassNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public void saveDataListToFile(ArrayList<MyRingtone> list, String name)
    {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE)))
        {
            out.writeObject(list);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Copies the asset of that name, from muzika/ or tonovi/, whichever holds it, to destPath +
     * filename.
     */
    public void copyFileToDest(String filename, String destPath)
    {
        AssetManager assets = context.getAssets();
        try
        {
            String folder = Arrays.asList(assets.list("muzika")).contains(filename) ? "muzika/" : "tonovi/";
            try (InputStream in = assets.open(folder + filename);
                 OutputStream out = new FileOutputStream(destPath + filename))
            {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) > 0)
                    out.write(buffer, 0, length);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Deletes dirPath + filename; true when it was deleted.
     */
    public boolean removeFileFromDest(String dirPath, String filename)
    {
        return new File(dirPath + filename).delete();
    }
}
