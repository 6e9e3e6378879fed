/*
 * Shows a grid of bundled audio tones and lets the user install any of them as the phone's
 * ringtone, notification sound or alarm, give one to a contact, or mark it as favorite. onCreate
 * resolves one set of drawable IDs per grid slot, builds the MyRingtone list from the asset
 * folders on first use or reloads it from a settings file, and hands both to MainTastAdapter.
 * Uradi1 routes each menu choice to install and uninstall helpers; an install copies the file on a
 * worker thread, and copyFileHandler then sets the system default back on the main thread.
 * currentClickedIndex and currentInstallRingtoneType are shared by these steps and must be set
 * before an install starts, while small private files such as kntFile carry values across screens.
 * Interstitial ads are loaded up front, and one may be shown when the user presses back.
 */
package solvolor.proj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.creativringtones.solvolor.R;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.InterstitialListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MasterActivity extends Activity
{
    /**
     * Each image array below has nmb_melodija entries, one per grid slot: the first nmb_ringtonova
     * are ringtone slots and the rest are notification slots. An entry of 0 means getIdentifier
     * found no drawable of that name.
     */
    private int[] bgSlikeNormal;
    private int[] bgSlikeActive;
    private int[] bgSlike;
    private int[] bgSlikeNormal_2;
    private int[] anmSlikeNormal;
    private int[] anmSlikeActive;
    private int[] anmSlikeNormal_2;
    /**
     * Starts at zero for every slot and is passed to the adapter together with the image arrays.
     */
    private int[] pozSlide;
    public Typeface tf;
    /**
     * Holds the last grid position tapped; the item click listener sets it before asking the
     * adapter to redraw.
     */
    public int positionSelected = 0;
    Button btn;
    Integer nmb_ringtonova;
    Integer nmb_notifikacija;
    TextView txt_title_header;
    ImageButton btn_more_apps;
    ImageButton btn_favorites;
    ImageButton btn_info;
    String jb_author;
    /**
     * Total slot count, ringtone count plus notification count; every per-slot array and every
     * merged name array is sized by it.
     */
    public int nmb_melodija;
    /**
     * Index into ringtoneList for the entry being worked on. It stays -1 until a method sets it.
     * The install worker thread and setDefaultRingtone read it after the call that set it, so it
     * must not change while an install runs.
     */
    private int currentClickedIndex = -1;
    /**
     * Request code for the contact picker; onActivityResult acts only when the returned code
     * matches it.
     */
    private static final int RINGTONE_CONTACT       = 7;
    private FileHandler fileHandler;
    private MainPodrs ringtoneHelper;
    /**
     * Ordered like the grid slots, so the same index picks an entry here and its images in the
     * arrays above.
     */
    private ArrayList<MyRingtone> ringtoneList;
    private MediaPlayer player;
    private ProgressDialog progressD;
    /**
     * RingtoneManager type of the pending install. -111 matches none of the TYPE_ constants, so
     * until Uradi1 sets a real type the worker switch registers no URI and setDefaultRingtone
     * takes none of its cases.
     */
    private int currentInstallRingtoneType = -111;
    private LinearLayout bannerLayout;
    private String[] ImnMelodija;
    private GridView gridView;
    private MainTastAdapter adapter;
    private AdView adBanner;
    int pozNID;
    int pozNAID;
    int infoIAID;
    int favIAID;
    public boolean isMobCoreExit;
    static String MOBC_HASH;
    private int intrJdnpt79;
    String idAplikacije;
    String nameAplk;
    public InterstitialAd adMobInterstitialSetAs;
    public com.facebook.ads.InterstitialAd facebookInterstitialBack;
    public com.facebook.ads.InterstitialAd facebookInterstitialSetAs;
    public Supersonic mMediationAgent;
    /**
     * Only onBackPressed sets this to IntExit, so that the interstitial close and show-failed
     * callbacks finish the activity instead of loading another ad.
     */
    private Constants.SupersonicEnum supersonicEnum;
    long lastDuration;
    long lastDown;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LoadFacebookBackAd();
        LoadFacebookSetAsAd();
        LoadAdMobSetAsAd();
        SupersonicInit();

        // requestFeature must be called before setContentView or Android throws, so the title bar
        // is removed before the layout is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImnMelodija= getResources().getStringArray(R.array.ringtone_sys_name_list);
        jb_author = getResources().getString(R.string.jb_author);
        setContentView(R.layout.master_ly);
        // A separate "PREFERENCE" file, not the default preferences, guards the first-run block.
        // That block writes initial values to four private files and then sets firstrun to false,
        // so it runs only once until app data is cleared.
        SharedPreferences wmbPreference = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        boolean isFirstRun = wmbPreference.getBoolean("firstrun", true);
        if (isFirstRun)
        {
            write("0","aclnFile");
            write("0","adcol_vred");
            write("0", "kntFile");
            write("1", "sokfile");
            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("firstrun", false).commit();
        }
        nameAplk  = getResources().getString(R.string.app_name);
        idAplikacije = getResources().getString(R.string.app_id);

        // Both counts are decimal strings in resources, and Integer.valueOf throws
        // NumberFormatException if either is not. With 10 ringtones and 5 notifications,
        // nmb_melodija is 15, slots 0 to 9 are ringtones and slots 10 to 14 are notifications.
        String brZv_r = getResources().getString(R.string.nmb_melodija);
        String brZv_n = getResources().getString(R.string.nmb_melodija_n);
        nmb_ringtonova = Integer.valueOf(brZv_r);
        nmb_notifikacija  = Integer.valueOf(brZv_n);
        nmb_melodija = nmb_ringtonova + nmb_notifikacija;

        //** regular melodija
        bgSlikeNormal = new int[nmb_melodija];
        // The loop bound equals nmb_ringtonova, and drawable names are one-based: slot 0 gets
        // "regular_1" and slot 9 gets "regular_10".
        for (int i = 0; i < nmb_melodija - nmb_notifikacija; i++)
        {
            String pozSlikeID = "regular_"+(i+1);
            bgSlikeNormal[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
        }
        //** clicked melodija
        bgSlikeActive = new int[nmb_melodija];
        for (int i = 0; i < nmb_melodija - nmb_notifikacija; i++)
        {
            String pozSlikeID = "click_"+(i+1);
            bgSlikeActive[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
        }
        //** main pozadina melodija
        bgSlike = new int[nmb_melodija];
        for (int i = 0; i < nmb_melodija - nmb_notifikacija; i++)
        {
            String pozSlikeID = "button_item_"+(i+1);
            bgSlike[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
        }
        //** notification melodija regular
        for (int i = nmb_ringtonova; i < nmb_melodija; i++)
        {
            String pozSlikeID = "sms_regular";
            bgSlikeNormal[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
        }
        //** notification melodija click
        for (int i = nmb_ringtonova; i < nmb_melodija; i++)
        {
            String pozSlikeID = "sms_click";
            bgSlikeActive[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
        }
        //** notification melodija main
        for (int i = nmb_ringtonova; i < nmb_melodija; i++)
        {
            String pozSlikeID = "button_item";
            bgSlike[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
        }
        // A second copy of the normal images, filled the same way, so the adapter holds a set that
        // onPause does not rebuild.
        bgSlikeNormal_2 = new int[nmb_melodija];
        for (int i = 0; i < nmb_melodija - nmb_notifikacija; i++)
        {
            String pozSlikeID = "regular_"+(i+1);
            bgSlikeNormal_2[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
        }
        //** notification melodija regular
        for (int i = nmb_ringtonova; i < nmb_melodija; i++)
        {
            String pozSlikeID = "sms_regular";
            bgSlikeNormal_2[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
        }
        //** anm melodija normal 1
        anmSlikeNormal = new int[nmb_melodija];
        //** anm melodija normal 2
        anmSlikeNormal_2 = new int[nmb_melodija];
        // Both idle animation arrays start transparent for every slot.
        for (int i = 0; i < nmb_melodija; i++)
        {
            int pozResID = android.R.color.transparent;
            anmSlikeNormal[i] = pozResID;
            anmSlikeNormal_2[i] = pozResID;
        }

        //** active animation melodija
        anmSlikeActive = new int[nmb_melodija];
        // Every slot, ringtone or notification, uses the same active animation drawable.
        for (int i = 0; i < nmb_melodija; i++)
        {
            String pozSlikeID = "eq_animation";
            anmSlikeActive[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
        }

        //**** POCETNA SLIKA KOJA SE VIDI NA SLAJDERU
        pozSlide = new int[nmb_melodija];
        for (int i = 0; i < nmb_melodija; i++)       // ovo znaci da je pozadina na regular
            pozSlide[i] = 0;
        addAdMogoLayout();
        // fileHandler must exist before prepareRingtone, because the saved-settings path loads the
        // list through it.
        fileHandler = new FileHandler(this);
        ringtoneHelper = new MainPodrs(this);
        prepareRingtone();
        gridView = findViewById(R.id.main_view);

        // The adapter, and with it the grid contents, is only set when a list was built or loaded.
        if (ringtoneList != null)
        {
            adapter = new MainTastAdapter(this, ringtoneList,
                    bgSlikeActive, bgSlikeNormal, bgSlike, bgSlikeNormal_2, nmb_ringtonova, nmb_notifikacija,
                    anmSlikeNormal, anmSlikeActive, anmSlikeNormal_2, pozSlide);
            gridView.setAdapter(adapter);
        }

        tf = Typeface.createFromAsset(getAssets(), "fonts/nyala.ttf");
        btn_more_apps = findViewById(R.id.master_btn_more_apps);
        btn_favorites = findViewById(R.id.master_btn_favorites);
        btn_info = findViewById(R.id.master_btn_info);

        btn_more_apps.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                moreApps(v);
            }
        });

        // Both buttons start another screen, finish this one and then set the zoom transition;
        // overridePendingTransition only applies when called right after startActivity or finish.
        btn_favorites.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent in = new Intent(getApplicationContext(),FavoriteActivity.class);
                startActivity(in);
                finish();
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        btn_info.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent in = new Intent(getApplicationContext(),AboutActivity.class);
                startActivity(in);
                finish();
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        // Drawable IDs are looked up by name, and getIdentifier returns 0 for a name with no
        // drawable.
        String pozHomeActID = "ringtones_2";
        int pozHAID = getResources().getIdentifier(pozHomeActID, "drawable", getPackageName());

        String pozHomeNormID = "ringtones_1";
        pozNID = getResources().getIdentifier(pozHomeNormID, "drawable", getPackageName());

        String pozNotActID = "sms_2";
        pozNAID = getResources().getIdentifier(pozNotActID, "drawable", getPackageName());

        String infoSActID = "about_2";
        infoIAID = getResources().getIdentifier(infoSActID, "drawable", getPackageName());


        String favSActID = "favorite_2";
        favIAID = getResources().getIdentifier(favSActID, "drawable", getPackageName());


        // Only stores the tapped position and makes every visible cell rebind through the adapter.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                positionSelected = position;
                Toast.makeText(MasterActivity.this, "SACEKUSA: " + positionSelected, Toast.LENGTH_SHORT).show();
                ((BaseAdapter)gridView.getAdapter()).notifyDataSetChanged();
            }
        });

        // The banner request starts right away. The listener shows the view once an ad loads and
        // sets it to GONE on failure, so it takes no space.
        final com.google.android.gms.ads.AdView mAdView = findViewById(R.id.AdMobBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                mAdView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onStart()
    {
        super.onStart();
        System.out.println("onStart");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean exam =  prefs.getBoolean("tttfirst_run", true);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        System.out.println("onPause!");
        if (mMediationAgent != null)
            mMediationAgent.onPause(this);
        // Playback through the adapter's player stops whenever the screen leaves the foreground.
        adapter.getRingtonePlayer().stop();
        // save ringtoneList to phone...
        saveRingtoneSetting();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Once this flag is true, prepareRingtone reloads the saved list instead of rebuilding it
        // from the assets, so the installed and favorite flags survive restarts.
        prefs.edit().putBoolean("tttsetting_exist", true).commit();
        // Ringtone slots get their numbered image back; notification slots share one image.
        for (int i = 0; i < nmb_ringtonova; i++)
        {
            String pozSlikeID = "regular_"+(i+1);
            bgSlikeNormal[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
        }
        for (int i = nmb_ringtonova; i < nmb_melodija; i++)
            bgSlikeNormal[i] = getResources().getIdentifier("sms_regular", "drawable", getPackageName());
        // Idle animations go back to transparent, so no slot still looks active when the user
        // returns.
        for (int i = 0; i < nmb_melodija; i++)
        {
            anmSlikeNormal[i] = android.R.color.transparent;
        }
        // Redraws the grid with the restored images.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (mMediationAgent != null)
            mMediationAgent.onResume(this);
    }

    @Override
    public void onDestroy()
    {
        // The two interstitials are released before super.onDestroy runs.
        if (facebookInterstitialBack!=null)
            facebookInterstitialBack.destroy();
        if (facebookInterstitialSetAs!=null)
            facebookInterstitialSetAs.destroy();
        super.onDestroy();
        System.out.println("onDestroy");
        // A dialog still showing when the activity goes away would leak its window, so it is
        // dismissed here.
        if (progressD != null && progressD.isShowing())
            progressD.dismiss();
        finish();
    }

    /**
     * Marks entry position as favorite. If the stored default ringtone preference names this file,
     * it is reset to "tttccc".
     */
    private void setFavoriteRingtone(int position)
    {
        // Also stored in the shared field, so later code that works on currentClickedIndex sees
        // this entry.
        currentClickedIndex = position;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        // The comparison ignores case, so a stored name that differs only in letter case still
        // counts as this file.
        if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename()))
        {
            prefs.edit().putString("ringtone", "tttccc").commit();
        }
        Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
        System.out.println("mmm1 = " + currentClickedIndex+"\njovan = "+currentClickedIndex);
        // The favorite flag lives only in the list entry until onPause saves the whole list.
        ringtone.setInstallFavorite(true);
    }

    /**
     * Clears the favorite mark on entry position, with the same preference reset as when marking.
     */
    private void unsetFavoriteRingtone(int position)
    {
        currentClickedIndex = position;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename()))
        {
            prefs.edit().putString("ringtone", "tttccc").commit();
        }
        Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
        System.out.println("mmm1 = " + currentClickedIndex+"\njovan = "+currentClickedIndex);
        // Cleared in memory only; the change reaches storage when onPause saves the list.
        ringtone.setInstallFavorite(false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
       if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
       {
       }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Fills ringtoneList from the bundled asset folders while the tttsetting_exist flag is not yet
     * set, and from the saved settings file after that.
     */
    private void prepareRingtone()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean setting_file_exist = prefs.getBoolean("tttsetting_exist", false);
        if (!setting_file_exist)
        {
            System.out.println("file not exists!");
            String r_brZv = getResources().getString(R.string.nmb_melodija);
            Integer rn_brZ = Integer.valueOf(r_brZv);
            String n_brZv = getResources().getString(R.string.nmb_melodija_n);
            Integer not_br_melodija = Integer.valueOf(n_brZv);


            String dirFrom = "muzika";
            Resources res = getResources();
            AssetManager am = res.getAssets();

            // A fresh list; if listing an asset folder fails, it keeps the entries added before
            // the failure.
            ringtoneList = new ArrayList<MyRingtone>();

            ArrayList<String> tempList = new ArrayList<String>();
            ArrayList<String> tempList2 = new ArrayList<String>();
            String[] files = null;
            try
            {
                files = am.list(dirFrom);
                String[] names_ringt= getResources().getStringArray(R.array.ringtone_sys_name_list);
                String[] names_not= getResources().getStringArray(R.array.ringtone_sys_name_list_not);
                // Merges both name arrays into one per-slot array. With 10 ringtones and 5
                // notifications, names[0..9] come from the ringtone array and names[10..14] from
                // names_not[0..4].
                String[] names = new String[nmb_melodija];
                for (int i = 0; i < nmb_ringtonova; i++)
                {
                    names[i] = names_ringt[i];
                }
                for(int j = nmb_ringtonova;j < nmb_melodija;j ++)
                {
                    names[j] = names_not[j - nmb_ringtonova];
                }

                // A file counts as audio when its text after the last dot is mp3, wav or wma in
                // any case; a name with no dot is compared whole.
                for (String file : files)
                {
                    String[] temp = file.split("\\.");
                    if (temp[temp.length - 1].equalsIgnoreCase("mp3") ||
                            temp[temp.length - 1].equalsIgnoreCase("wav") ||
                            temp[temp.length - 1].equalsIgnoreCase("wma"))
                    {
                        tempList.add(file);
                    }
                }
                // Ringtone entries are added only when the number of audio files exactly equals
                // the ringtone slot count, and any mismatch adds none. Files and names are paired
                // by position, so the i-th listed file gets the i-th name.
                if (tempList.size() == names.length - not_br_melodija)
                {
                    for (int i = 0; i < names.length - not_br_melodija; i++)
                    {
                        MyRingtone ringtone = new MyRingtone(tempList.get(i), names[i]);
                        ringtoneList.add(ringtone);
                    }
                }

                // --------------------------------------- dodajem notifikacija! -------------------------
                dirFrom = "tonovi";
                files = am.list(dirFrom);
                String[] names_tonovi= getResources().getStringArray(R.array.ringtone_sys_name_list_not);
                for (String file : files)
                {
                    String[] temp = file.split("\\.");
                    if (temp[temp.length - 1].equalsIgnoreCase("mp3") ||
                            temp[temp.length - 1].equalsIgnoreCase("wav") ||
                            temp[temp.length - 1].equalsIgnoreCase("wma"))
                    {
                        tempList2.add(file);
                    }
                }
                // Notification tones follow the same rule: they are added only when the audio file
                // count equals the notification name count.
                if (tempList2.size() == names_tonovi.length)
                {
                    // The loop index is shifted by nmb_ringtonova + 1 and shifted back on use.
                    // With 10 ringtones and 5 notification names, i runs from 11 to 15 and the
                    // array index from 0 to 4, so the entries are appended after the ringtone
                    // entries.
                    for (int i = nmb_ringtonova + 1; i < names_tonovi.length + nmb_ringtonova + 1; i++)
                    {
                        MyRingtone ringtone = new MyRingtone(tempList2.get(i - nmb_ringtonova - 1), names_tonovi[i - nmb_ringtonova - 1]);
                        ringtoneList.add(ringtone);
                    }
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            System.out.println("file exists!");
            loadRingtoneSetting();
        }
        System.out.println("ringtoneList size = " + ringtoneList.size());
    }
    private void loadRingtoneSetting()
    {
        // Reads the list that saveRingtoneSetting writes under the same file name.
        ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
        String[] names_ringt= getResources().getStringArray(R.array.ringtone_sys_name_list);
        String[] names_not= getResources().getStringArray(R.array.ringtone_sys_name_list_not);
        String[] names_all = new String[nmb_melodija];

        for (int i = 0; i < nmb_ringtonova; i++)
            names_all[i] = names_ringt[i];

        for(int j = nmb_ringtonova;j < nmb_melodija;j ++)
            names_all[j] = names_not[j - nmb_ringtonova];

        // Names from resources always replace saved names, so a changed name array shows up on the
        // next load. The saved list must hold at least nmb_melodija entries, or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < names_all.length; i++)
        {
            if (!ringtoneList.get(i).getCustomizedName().equals(names_all[i]))
                ringtoneList.get(i).setCustomizedName(names_all[i]);
        }
    }
    private void saveRingtoneSetting()
    {
        fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
    }
    /**
     * Does the same as installRingtone, but works on the entry already chosen by
     * currentClickedIndex instead of taking a position.
     */
    private void installRingtone_org0(final String dest)
    {
        final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

        if (dest.equals("/solvolor/ringtones/"))
            ringtone.setInstallRingtone(true);
        else if (dest.equals("/solvolor/notifications/"))
            ringtone.setInstallNotification(true);
        else if (dest.equals("/solvolor/alarms/"))
            ringtone.setInstallAlarm(true);

        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist)
        {
            String sdcardDir = Environment.getExternalStorageDirectory().toString();
            final String destPath = sdcardDir + dest;
            File f = new File(destPath);
            if (!f.exists())
                f.mkdirs();

            final String title = getString(R.string.progress_dialog_title_wait);
            final String message = getString(R.string.progress_dialog_message_installing);
            progressD = ProgressDialog.show(this, title, message, false, false);
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // copy file to dest here
                    fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);
                    MyRingtone ringtone1 = ringtoneList.get(currentClickedIndex);
                    String uriStr;
                    String sdcardDir = Environment.getExternalStorageDirectory().toString();
                    switch (currentInstallRingtoneType)
                    {
                        case RingtoneManager.TYPE_RINGTONE:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdcardDir + "/solvolor/ringtones/" + ringtone1.getRingtoneFilename(), currentInstallRingtoneType, ringtone1.getCustomizedName());
                            ringtone1.setRingtoneUri(uriStr);
                            break;
                        case RingtoneManager.TYPE_NOTIFICATION:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdcardDir + "/solvolor/notifications/" + ringtone1.getRingtoneFilename(), currentInstallRingtoneType, ringtone1.getCustomizedName());
                            ringtone1.setNotificationUri(uriStr);
                            break;
                        case RingtoneManager.TYPE_ALARM:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdcardDir + "/solvolor/alarms/" + ringtone1.getRingtoneFilename(), currentInstallRingtoneType, ringtone1.getCustomizedName());
                            ringtone1.setAlarmUri(uriStr);
                            break;
                    }
                    copyFileHandler.sendEmptyMessage(0);
                }
            }).start();
        }
    }
    /**
     * Mirrors uninstallRingtone for the entry already chosen by currentClickedIndex.
     */
    private void uninstallRingtone_org0(String dest)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        String ringtoneUri = null;

        if (dest.equals("/solvolor/ringtones/"))
        {
            if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename()))
            {
                prefs.edit().putString("ringtone", "tttccc").commit();
            }
            ringtone.setInstallRingtone(false);
            ringtoneUri = ringtone.getRingtoneUri();
            ringtone.setRingtoneUri(null);
        }
        else if (dest.equals("/solvolor/notifications/"))
        {
            if (prefs.getString("notification", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename()))
            {
                prefs.edit().putString("notification", "tttccc").commit();
            }
            ringtone.setInstallNotification(false);
            ringtoneUri = ringtone.getNotificationUri();
            ringtone.setNotificationUri(null);
        }
        else if (dest.equals("/solvolor/alarms/"))
        {
            if (prefs.getString("alarm", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename()))
            {
                prefs.edit().putString("alarm", "tttccc").commit();
            }
            ringtone.setInstallAlarm(false);
            ringtoneUri = ringtone.getAlarmUri();
            ringtone.setAlarmUri(null);
        }
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdcardExist)
        {
            String sdcardDir = Environment.getExternalStorageDirectory().toString();
            boolean deleteSuccessfully = fileHandler.removeFileFromDest(sdcardDir + dest, ringtone.getRingtoneFilename());
            System.out.println("delete ringtone successfully? " + deleteSuccessfully);
            if (deleteSuccessfully)
                ringtoneHelper.unSetDefaultRingtone(ringtoneUri);
        }
    }
    /**
     * Installs entry position under dest. The install flag is set first. The file is then copied
     * and registered on a worker thread, while a progress dialog the user cannot cancel is shown.
     * TYPE_RINGTONE uses the ringtones folder, TYPE_NOTIFICATION the notifications folder and
     * TYPE_ALARM the alarms folder.
     */
    private void installRingtone(final String dest, int position)
    {
        // Stored in the shared field, which the worker thread below and setDefaultRingtone read
        // after this method returns.
        currentClickedIndex = position;
        final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

        if (dest.equals("/solvolor/ringtones/"))
            ringtone.setInstallRingtone(true);
        else if (dest.equals("/solvolor/notifications/"))
            ringtone.setInstallNotification(true);
        else if (dest.equals("/solvolor/alarms/"))
            ringtone.setInstallAlarm(true);

        // When external storage is not mounted, nothing is copied and no dialog appears.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist)
        {
            String sdcardDir = Environment.getExternalStorageDirectory().toString();
            final String destPath = sdcardDir + dest;
            // Creates the target folder and any missing parents before the copy.
            File f = new File(destPath);
            if (!f.exists())
                f.mkdirs();

            final String title = getString(R.string.progress_dialog_title_wait);
            final String message = getString(R.string.progress_dialog_message_installing);
            progressD = ProgressDialog.show(this, title, message, false, false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // copy file to dest here
                    fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);
                    MyRingtone ringtone1 = ringtoneList.get(currentClickedIndex);
                    String uriStr;
                    String sdcardDir = Environment.getExternalStorageDirectory().toString();

                    // The registration folder comes from currentInstallRingtoneType, not from
                    // dest, so callers must pass a dest that matches the type they set, as Uradi1
                    // does. With TYPE_NOTIFICATION the path is the storage root plus
                    // "/solvolor/notifications/" plus the file name.
                    switch (currentInstallRingtoneType)
                    {
                        case RingtoneManager.TYPE_RINGTONE:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdcardDir + "/solvolor/ringtones/" + ringtone1.getRingtoneFilename(), currentInstallRingtoneType, ringtone1.getCustomizedName());
                            ringtone1.setRingtoneUri(uriStr);
                            break;
                        case RingtoneManager.TYPE_NOTIFICATION:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdcardDir + "/solvolor/notifications/" + ringtone1.getRingtoneFilename(), currentInstallRingtoneType, ringtone1.getCustomizedName());
                            ringtone1.setNotificationUri(uriStr);
                            break;
                        case RingtoneManager.TYPE_ALARM:
                            uriStr = ringtoneHelper.prepareDefaultRingtone(sdcardDir + "/solvolor/alarms/" + ringtone1.getRingtoneFilename(), currentInstallRingtoneType, ringtone1.getCustomizedName());
                            ringtone1.setAlarmUri(uriStr);
                            break;
                    }
                    // Dialog and toast work must run on the main thread, so the worker only posts
                    // an empty message and copyFileHandler does the rest.
                    copyFileHandler.sendEmptyMessage(0);
                }
            }).start();
        }
    }
    /**
     * Removes entry position from dest. A stored default naming this file is first reset to
     * "tttccc", the default read when nothing is stored. The old URI is kept before being cleared. The
     * system default is only unset when the copied file was actually deleted.
     */
    private void uninstallRingtone(String dest, int position)
    {
        // Set in the shared field so the rest of this method and any later code see this entry.
        currentClickedIndex = position;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        String ringtoneUri = null;

        // Each branch pairs a folder with its preference key: ringtones with "ringtone",
        // notifications with "notification" and alarms with "alarm". A dest that matches none of
        // them changes no flag and leaves ringtoneUri null.
        if (dest.equals("/solvolor/ringtones/"))
        {
            if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename()))
            {
                prefs.edit().putString("ringtone", "tttccc").commit();
            }
            ringtone.setInstallRingtone(false);
            ringtoneUri = ringtone.getRingtoneUri();
            ringtone.setRingtoneUri(null);
        }
        else if (dest.equals("/solvolor/notifications/"))
        {
            if (prefs.getString("notification", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename()))
            {
                prefs.edit().putString("notification", "tttccc").commit();
            }
            ringtone.setInstallNotification(false);
            ringtoneUri = ringtone.getNotificationUri();
            ringtone.setNotificationUri(null);
        }
        else if (dest.equals("/solvolor/alarms/"))
        {
            if (prefs.getString("alarm", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename()))
            {
                prefs.edit().putString("alarm", "tttccc").commit();
            }
            ringtone.setInstallAlarm(false);
            ringtoneUri = ringtone.getAlarmUri();
            ringtone.setAlarmUri(null);
        }
        // With storage unmounted, the flags and URIs are already cleared, but the copied file and
        // the system default stay as they are.
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdcardExist)
        {
            String sdcardDir = Environment.getExternalStorageDirectory().toString();
            boolean deleteSuccessfully = fileHandler.removeFileFromDest(sdcardDir + dest, ringtone.getRingtoneFilename());
            System.out.println("delete ringtone successfully? " + deleteSuccessfully);
            if (deleteSuccessfully)
                ringtoneHelper.unSetDefaultRingtone(ringtoneUri);
        }
    }
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and handleMessage runs there. It closes the install dialog and then applies the
     * default.
     */
    private Handler copyFileHandler  = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (progressD != null && progressD.isShowing())
                progressD.dismiss();
            showMessageDidInstall();
        }
    };
    /**
     * Every type falls to the default branch, which passes the pending install type on to
     * setDefaultRingtone.
     */
    private void showMessageDidInstall()
    {
        switch (currentInstallRingtoneType)
        {
            default:
                new AlertDialog.Builder(this);
                setDefaultRingtone(currentInstallRingtoneType);
                break;
        }
    }
    /**
     * Points the system default of the given type at the URI the worker thread stored on the
     * entry. It then records the entry's file name under the matching preference key, which is the
     * key the uninstall code compares against. toastId starts as the ringtone text, so a type
     * outside the three cases, such as -111, changes nothing but still shows that toast.
     */
    private void setDefaultRingtone(int ringtoneType)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
        int toastId = R.string.toast_set_default_ringtone;
        switch (ringtoneType)
        {
            case RingtoneManager.TYPE_RINGTONE:
                toastId = R.string.toast_set_default_ringtone;
                ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getRingtoneUri());
                prefs.edit().putString("ringtone", ringtone.getRingtoneFilename()).commit();
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                toastId = R.string.toast_set_default_notification;
                ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getNotificationUri());
                prefs.edit().putString("notification", ringtone.getRingtoneFilename()).commit();
                break;
            case RingtoneManager.TYPE_ALARM:
                toastId = R.string.toast_set_default_alarm;
                ringtoneHelper.setDefaultRingtone(ringtoneType, ringtone.getAlarmUri());
                prefs.edit().putString("alarm", ringtone.getRingtoneFilename()).commit();
                break;
        }
        Toast.makeText(this, toastId, Toast.LENGTH_SHORT).show();
    }
    /**
     * Hands the URL to whatever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if no app does.
     */
    private void openHTTPLink(String urlPath)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPath));
        startActivity(intent);
    }
    private void addAdMogoLayout()
    {
        LinearLayout layout = findViewById(R.id.main_layout);

        LinearLayout.LayoutParams bannerLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * For every entry and each installed type, deletes the copied file, unsets the system default
     * with that type's URI and clears the flag. Unlike uninstallRingtone, it unsets the default
     * whether or not the delete succeeded, and it keeps the stored URIs.
     */
    private void uninstallAllRingtones()
    {
        String sdcardDir = Environment.getExternalStorageDirectory().toString();
        for (MyRingtone ringtone : ringtoneList)
        {
            if (ringtone.isInstallAlarm())
            {
                fileHandler.removeFileFromDest(sdcardDir + "/solvolor/alarms/", ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());
                ringtone.setInstallAlarm(false);
            }
            if (ringtone.isInstallNotification())
            {
                fileHandler.removeFileFromDest(sdcardDir + "/solvolor/notifications/", ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone.getNotificationUri());
                ringtone.setInstallNotification(false);
            }
            if (ringtone.isInstallRingtone())
            {
                fileHandler.removeFileFromDest(sdcardDir + "/solvolor/ringtones/", ringtone.getRingtoneFilename());
                ringtoneHelper.unSetDefaultRingtone(ringtone.getRingtoneUri());
                ringtone.setInstallRingtone(false);
            }
        }
        // All three preference keys are reset through one editor with a single commit.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("alarm", "tttccc");
        prefsEditor.putString("notification", "tttccc");
        prefsEditor.putString("ringtone", "tttccc");
        prefsEditor.commit();
    }

    /**
     * Sends the subject and the prefix-plus-content text as plain text through a chooser titled
     * with the activity title.
     */
    private void shareViaUtils()
    {
        //Social share integration here
        String title = getString(R.string.share_title);
        String text_prefix = getString(R.string.share_text_prefix);
        String text_content = getString(R.string.share_text_content);
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text_prefix + text_content);
        startActivity(Intent.createChooser(intent, getTitle()));
    }

    /**
     * Takes a View so it can serve as a click target, and opens the link stored in resources.
     */
    public void moreApps(View v)
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps_link)));
        startActivity(browserIntent);
    }

    //**** metoda za pozivanje Info Activity
    public void AboutFApp(View v)
    {
        Intent i = new Intent(getApplicationContext(),AboutActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }


    /**
     * Returns the whole private file as text decoded with the platform default charset. If the
     * file is missing or reading fails, it prints the stack trace and returns "". The buffer is
     * sized from available().
     */
    public String read(String fileName)
    {
        String content = "";
        try (FileInputStream fis = openFileInput(fileName)) {
            byte[] input = new byte[fis.available()];
            while (fis.read(input) != -1)
            {}
            content += new String(input);
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }
        catch(IOException e){
            e.printStackTrace();
        }
        return content;
    }
    /**
     * Replaces the private file's content with the string's bytes, because MODE_PRIVATE overwrites
     * instead of appending. Errors are printed, not thrown.
     */
    public void write(String content, String fileName)
    {
        try{

            FileOutputStream fos = openFileOutput(fileName,MODE_PRIVATE);

            fos.write(content.getBytes());
            fos.close();
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }
        catch(IOException e){
            e.printStackTrace();
        }
    }

    /**
     * The three private files are reset on every back press, before any ad is shown. At most one
     * ad path then runs, in this order: a loaded Facebook back interstitial is shown and back
     * proceeds at once. Otherwise a ready mediation interstitial is shown, and IntExit makes its
     * close or failure callback finish the activity. Otherwise the activity simply finishes.
     */
    @Override
    public void onBackPressed()
    {
        write("0","aclnFile");
        write("0", "adcol_vred");
        write("1", "sokfile");
        if (facebookInterstitialBack!=null && facebookInterstitialBack.isAdLoaded())
        {
            facebookInterstitialBack.show();
            super.onBackPressed();
        }
        else if (mMediationAgent.isInterstitialReady())
        {
            supersonicEnum = Constants.SupersonicEnum.IntExit;
            mMediationAgent.showInterstitial("2");
        }
        else
        {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * The position goes to the private file kntFile before the picker opens, and onActivityResult
     * reads it back from there instead of from a field.
     */
    public void postContactR(int position)
    {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        write(Integer.toString(position), "kntFile");
        startActivityForResult(intent, RINGTONE_CONTACT);
    }
    /**
     * Splits name into folder and file name and looks for the file name in that asset folder's
     * listing. For "muzika/a.mp3" it lists "muzika" and searches for "a.mp3"; a name without a
     * folder lists the asset root. An empty or null listing, or an IOException, gives false.
     */
    private static boolean assetExists (AssetManager assets, String name)
    {
        try
        {
            File f = new File(name);
            String parent = f.getParent();
            if (parent == null)
                parent = "";
            String fileName = f.getName();
            String[] assetList = assets.list(parent);
            if (assetList == null || assetList.length <= 0)
            {
                return false;
            }
            for (String item : assetList)
            {
                if (fileName.equals(item))
                    return true;
            }
        }
        catch (IOException ex)
        {
        }
        return false;
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data)
    {
        super.onActivityResult(reqCode, resultCode, data);

        // Only the contact-picker request is handled, and only an OK result carrying the chosen
        // contact's URI.
        switch (reqCode)
        {
            case (RINGTONE_CONTACT):
                if (resultCode == Activity.RESULT_OK)
                {
                    // The index is recovered from kntFile, which must hold the decimal integer
                    // that postContactR wrote.
                    currentClickedIndex = Integer.valueOf(read("kntFile"));
                    final Uri contactData = data.getData();
                    // The last path segment of the picked contact URI serves as the contact ID in
                    // the update at the end.
                    String contactId = contactData.getLastPathSegment();
                    Context mContext = getApplicationContext();
                    final ContentValues values = new ContentValues();
                    boolean isRingTone = false;
                    File dir = null;
                    // Copies go to a "Ringtones" folder on external storage when it is mounted,
                    // otherwise to the app cache directory.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                    {
                        dir = new File(Environment.getExternalStorageDirectory(), "Ringtones");
                    }

                    else
                    {
                        dir = mContext.getCacheDir();
                    }

                    if (!dir.exists())
                    {
                        dir.mkdirs();
                    }

                    MyRingtone ringtone2 = ringtoneList.get(currentClickedIndex);
                    InputStream is;
                    File file = new File(dir, ringtone2.getRingtoneFilename());
                    // An existing file is reused as it is; only a missing file is created and
                    // filled from the assets.
                    if (!file.exists())
                    {
                        try
                        {
                            file.createNewFile();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }

                        try
                        {
                            AssetManager assManager = mContext.getAssets();
                            // Ringtone files live under "muzika" and notification files under
                            // "tonovi", so the first folder is checked and the second is used
                            // otherwise.
                            boolean exists1 = assetExists(this.getAssets(), "muzika/" + ringtone2.getRingtoneFilename());
                            if (exists1)
                                is = assManager.open("muzika/" + ringtone2.getRingtoneFilename());
                            else
                                is = assManager.open("tonovi/" + ringtone2.getRingtoneFilename());
                            // try-with-resources closes both streams even when the copy throws;
                            // data moves in 1024-byte chunks until read returns -1.
                            try (InputStream inputStream = new BufferedInputStream(is);
                                 OutputStream outputStream = new FileOutputStream(file))
                            {
                                int length = 0;
                                byte[] buffer = new byte[1024];
                                while ((length = inputStream.read(buffer)) > 0)
                                {
                                    outputStream.write(buffer, 0, length);
                                }
                                outputStream.flush();
                            }
                        }
                        catch (Exception l)
                        {
                            // A failed copy is not kept, so no empty tone is set and the next pick
                            // copies again.
                            file.delete();
                            return;
                        }
                    }
                    String[] columns = { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME,
                            MediaStore.Audio.Media.IS_RINGTONE };

                    // Looks up media rows whose DATA column equals the copy's absolute path.
                    Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Audio.Media.DATA + " = ?", new String[] { file.getAbsolutePath() }, null);

                    if (cursor != null)
                    {
                        final int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                        final int fileColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                        final int ringtoneColumn = cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);

                        while (cursor.moveToNext())
                        {

                            String audioFilePath = cursor.getString(fileColumn);
                            // For a row flagged as ringtone ("1"), the content URI for its path
                            // plus the row ID becomes the contact's custom ringtone. With several
                            // such rows, the last one wins.
                            if(cursor.getString(ringtoneColumn) != null)
                            {
                                if (cursor.getString(ringtoneColumn).equals("1"))
                                {

                                    Uri hasUri = MediaStore.Audio.Media.getContentUriForPath(audioFilePath);
                                    Uri fullUri = Uri.withAppendedPath(hasUri, cursor.getString(idColumn));
                                    isRingTone = true;
                                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, fullUri.toString());
                                }
                            }
                        }

                        cursor.close();
                        // When no ringtone row was found, a media scan broadcast is sent and any
                        // row for this path is deleted. A new row is then inserted with the path,
                        // title, size, MIME type and ringtone flag, and the inserted row's URI is
                        // used instead.
                        if (!isRingTone)
                        {
                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
                            Uri oldUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                            ContentValues Newvalues = new ContentValues();
                            mContext.getContentResolver().delete(oldUri, MediaStore.MediaColumns.DATA + "=?", new String[] { file.getAbsolutePath() });
                            Newvalues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                            Newvalues.put(MediaStore.MediaColumns.TITLE, ringtone2.getRingtoneFilename());
                            Newvalues.put(MediaStore.MediaColumns.SIZE, file.length());
                            Newvalues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                            Newvalues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

                            Uri newUri = mContext.getContentResolver().insert(uri, Newvalues);
                            // A refused row leaves the contact as it was, with no toast.
                            if (newUri == null)
                                return;
                            String uriString = newUri.toString();
                            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uriString);
                            Log.i("LOG", "uriString: "+uriString);
                        }
                    }
                    // Writes CUSTOM_RINGTONE on the contacts row whose ID matches the picked
                    // contact.
                    mContext.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + " = ?", new String[] { contactId });
                    // Queries the picked contact, and the toast shows only when a row comes back.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst())
                    {
                        String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                        Toast.makeText(this.getApplicationContext(), this.getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone), Toast.LENGTH_LONG).show();
                    }
                }
        }
    }

    /**
     * Picks the ContactsContract URI on ECLAIR and later, and the older Contacts.People URI before
     * that.
     */
    public Uri getContactContentUri()
    {
        // we could use the newer content uri if the version of
        // android supports it
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR ? ContactsContract.Contacts.CONTENT_URI
                : Contacts.People.CONTENT_URI);
    }

    //**  PROVERI JEL IMA MREZE
    public boolean isOnline2()
    {
        // Returns true when the mobile or Wi-Fi network is connected or still connecting, and
        // false when the device reports neither network type.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfoMob = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo netInfoWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfoMob != null || netInfoWifi != null)
        {
            return (netInfoMob != null && netInfoMob.isConnectedOrConnecting())
                    || (netInfoWifi != null && netInfoWifi.isConnectedOrConnecting());
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns true only when some network whose type name is WIFI or MOBILE, ignoring case, is
     * both connected and available. It returns false when the connectivity service is null or has
     * no such network. Unlike isOnline2, a network that is still connecting does not count.
     */
    public boolean isOnline() {

        boolean connected = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if(cm != null)
        {
            // test for connection
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo)
            {
                if ((ni.getTypeName().equalsIgnoreCase("WIFI")
                        || ni.getTypeName()
                        .equalsIgnoreCase("MOBILE"))
                        && ni.isConnected() && ni.isAvailable()) {
                    connected = true;
                }
            }
        }
        return connected;
    }

    /**
     * Dispatches the option chosen for entry pozicijaTastera. 0 toggles ringtone, 1 opens the
     * contact picker, 2 toggles notification, 3 toggles alarm and 4 toggles favorite. Any other
     * value does nothing.
     */
    public void Uradi1(int tipZaMeni, int pozicijaTastera)
    {
        // An out-of-range position throws from get before any option is handled.
        MyRingtone ringtone = ringtoneList.get(pozicijaTastera);
        Intent in = new Intent(getApplicationContext(),MasterActivity.class);

        switch (tipZaMeni)
        {
            case 0:
                // Options 0, 2 and 3 each toggle. Removing an installed type shows its toast at
                // once, while an install shows its toast later from setDefaultRingtone, after the
                // copy.
                if (ringtone.isInstallRingtone())
                {
                    uninstallRingtone("/solvolor/ringtones/",pozicijaTastera);
                    Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    PreferenceManager.getDefaultSharedPreferences(this);
                    // The type must be set before installRingtone runs, because the worker thread
                    // and the later default step read it from the field.
                    currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
                    installRingtone("/solvolor/ringtones/",pozicijaTastera);
                }
                break;
            case 1:
                postContactR(pozicijaTastera);
                break;
            case 2:
                if (ringtone.isInstallNotification())
                {
                    uninstallRingtone("/solvolor/notifications/",pozicijaTastera);
                    Toast.makeText(this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    PreferenceManager.getDefaultSharedPreferences(this);
                    currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
                    installRingtone("/solvolor/notifications/",pozicijaTastera);
                }
                break;
            case 3:
                if (ringtone.isInstallAlarm())
                {
                    uninstallRingtone("/solvolor/alarms/",pozicijaTastera);
                    Toast.makeText(this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    PreferenceManager.getDefaultSharedPreferences(this);
                    currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
                    installRingtone("/solvolor/alarms/",pozicijaTastera);
                }
                break;
            case 4:
                if (ringtone.isInstallFavorite())
                {
                    unsetFavoriteRingtone(pozicijaTastera);
                    Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    PreferenceManager.getDefaultSharedPreferences(this);
                    currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
                    setFavoriteRingtone(pozicijaTastera);
                    Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The placement ID comes from resources and loading starts at once; onBackPressed shows the ad
     * only after isAdLoaded reports true.
     */
    private void LoadFacebookBackAd()
    {
        facebookInterstitialBack = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.Facebook3));
        facebookInterstitialBack.loadAd();
    }
    private void LoadFacebookSetAsAd()
    {
        facebookInterstitialSetAs = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.Facebook2));
        facebookInterstitialSetAs.loadAd();
    }
    /**
     * Loads the AdMob interstitial, and through the listener requests a fresh one each time the
     * shown ad is closed, so a new ad is on its way for the next show.
     */
    private void LoadAdMobSetAsAd()
    {
        adMobInterstitialSetAs= new InterstitialAd(this);
        adMobInterstitialSetAs.setAdUnitId(getResources().getString(R.string.AdMob1));
        adMobInterstitialSetAs.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }
    /**
     * Builds a default request with no extra options.
     */
    private void requestNewInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitialSetAs.loadAd(adRequest);
    }

    /**
     * Passes the tapped position to MainOptions under the key "position" and finishes this screen.
     */
    public void OpenOptionsActivity(int position)
    {
        Intent intent = new Intent(this, MainOptions.class);
        intent.putExtra("position", position);
        startActivity(intent);
        finish();
    }

    /**
     * Takes the mediation singleton and sets an interstitial listener on every call, before init
     * or load.
     */
    private void SupersonicInit()
    {
        mMediationAgent = SupersonicFactory.getInstance();
        String mUserId = Constants.USER_ID;
        String mAppKey = getString(R.string.SupersonicID);
        InterstitialListener mInterstitialListener = new InterstitialListener()
        {
            @Override
            public void onInterstitialInitSuccess()
            {
                // The static flag records success for the whole process, and the first
                // interstitial load starts right after it.
                Constants.SupersonicIsInit = true;
                mMediationAgent.loadInterstitial();
            }

            @Override
            public void onInterstitialInitFailed(SupersonicError supersonicError)
            {
            }

            @Override
            public void onInterstitialReady()
            {
            }

            @Override
            public void onInterstitialLoadFailed(
                    SupersonicError supersonicError)
            {
            }

            @Override
            public void onInterstitialShowSuccess()
            {
            }

            @Override
            public void onInterstitialShowFailed(SupersonicError supersonicError)
            {
                // IntExit means the ad was shown from the back button, so the activity finishes
                // even when showing fails; in other cases the next ad is loaded.
                if (supersonicEnum == Constants.SupersonicEnum.IntExit)

                    finish();
                else
                    mMediationAgent.loadInterstitial();
            }

            @Override
            public void onInterstitialClick()
            {
            }

            @Override
            public void onInterstitialClose()
            {
                // Closing the ad follows the same rule: finish on IntExit, load the next ad
                // otherwise.
                if (supersonicEnum == Constants.SupersonicEnum.IntExit)
                    finish();
                else
                    mMediationAgent.loadInterstitial();
            }

            @Override
            public void onInterstitialOpen()
            {
            }
        };
        mMediationAgent.setInterstitialListener(mInterstitialListener);
        // Init runs only once per process; a later instance only requests an ad when none is
        // ready.
        if (!Constants.SupersonicIsInit)
            mMediationAgent.initInterstitial(this, mAppKey, mUserId);
        else
        {
            if (!mMediationAgent.isInterstitialReady())
                mMediationAgent.loadInterstitial();
        }
    }

}
