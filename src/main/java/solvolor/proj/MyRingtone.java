/*
 * Holds one tone's state: its asset filename, the name shown in the grids, five install flags and
 * the media-store URIs recorded when it is installed. FileHandler saves and loads whole lists of
 * these with Java serialization, so the fields here are what persists between runs.
 */
package solvolor.proj;

import java.io.Serializable;

/**
 * One tone of the list: its asset file, its display name, what it is installed as and the
 * media-store URIs of the installed copies. Serializable, so the list can be saved.
 */
public class MyRingtone implements Serializable
{
    /**
     * Fixed, so a list saved earlier still reads back while the fields stay compatible; a mismatch
     * makes loadDataListFromFile return null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Final, because it names the file in muzika/ or tonovi/ that TastAdapter plays and
     * FileHandler copies. Renaming changes only customizedName.
     */
    private final String ringtoneFilename;
    private String customizedName;
    private boolean installRingtone;
    private boolean installNotification;
    private boolean installAlarm;
    private boolean installFavorite;
    private boolean installEditor;
    /**
     * Kept as strings in the form MainPodrs.prepareDefaultRingtone returns and setDefaultRingtone
     * and unSetDefaultRingtone parse. Null means nothing is recorded, and those methods then do
     * nothing.
     */
    private String ringtoneUri;
    private String notificationUri;
    private String alarmUri;
    private String editorUri;
    // Its index in the full list, set by filterList
    private int altRbr;

    /**
     * Each install flag starts false, each URI null and altRbr 0 until a setter changes them.
     */
    public MyRingtone(String ringtoneFilename, String customizedName)
    {
        this.ringtoneFilename = ringtoneFilename;
        this.customizedName = customizedName;
    }

    public String getRingtoneFilename() { return ringtoneFilename; }

    public String getCustomizedName() { return customizedName; }
    public void setCustomizedName(String customizedName) { this.customizedName = customizedName; }

    public boolean isInstallRingtone() { return installRingtone; }
    public void setInstallRingtone(boolean installRingtone) { this.installRingtone = installRingtone; }

    public boolean isInstallNotification() { return installNotification; }
    public void setInstallNotification(boolean installNotification) { this.installNotification = installNotification; }

    public boolean isInstallAlarm() { return installAlarm; }
    public void setInstallAlarm(boolean installAlarm) { this.installAlarm = installAlarm; }

    public boolean isInstallFavorite() { return installFavorite; }
    public void setInstallFavorite(boolean installFavorite) { this.installFavorite = installFavorite; }

    public boolean isInstallEditor() { return installEditor; }
    public void setInstallEditor(boolean installEditor) { this.installEditor = installEditor; }

    public String getRingtoneUri() { return ringtoneUri; }
    public void setRingtoneUri(String ringtoneUri) { this.ringtoneUri = ringtoneUri; }

    public String getNotificationUri() { return notificationUri; }
    public void setNotificationUri(String notificationUri) { this.notificationUri = notificationUri; }

    public String getAlarmUri() { return alarmUri; }
    public void setAlarmUri(String alarmUri) { this.alarmUri = alarmUri; }

    public void setEditorUri(String editorUri) { this.editorUri = editorUri; }

    public int getAltRbr() { return altRbr; }
    public void setAltRbr(int altRbr) { this.altRbr = altRbr; }

    @Override
    public String toString()
    {
        // Lists only the names and the five flags; the URIs and altRbr are left out.
        return customizedName + " (" + ringtoneFilename + ") ringtone=" + installRingtone
                + " notification=" + installNotification + " alarm=" + installAlarm
                + " favorite=" + installFavorite + " editor=" + installEditor;
    }
}
