/*
 * Shows the ringtones marked as favorites in a grid and lets the user install or remove each one
 * as ringtone, notification or alarm, give it to a contact, or unmark it. onCreate builds the full
 * list in ringtoneList, either by scanning the muzika and tonovi asset folders or by loading a
 * saved list file. filterList then copies the favorite entries into mFilteredList, recording each
 * one's full-list index, and filterList_dugm builds matching drawable arrays for the adapter.
 * Install work copies the file on a worker thread, then copyFileHandler sets the system default on
 * the main thread. onPause writes each filtered entry back to its recorded index and saves the
 * full list, so the next start loads the file.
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
import java.util.Arrays;
import java.util.List;

import solvolor.proj.custom_views.ProportionalImageViewSnapToWidth;

/**
 * Lists only the favorite ringtones. Every index handed to the action methods (position,
 * pozicijaTastera, currentClickedIndex) is a position in mFilteredList, not in ringtoneList.
 */
public class FavoriteActivity extends Activity {
	static String MOBC_HASH;

	ImageButton btn_back;
	ImageButton btn_more_apps;
	ImageButton btn_favorites;
	ImageButton btn_info;
	String nameAplk;

	TextView txt_title_header;

	public Typeface tf;

	String idAplikacije;

	String jb_author;
	private String[] ImnMelodija;
	/**
	 * Drawable resource ids indexed by position in the full list. The first nmb_ringtonova slots
	 * get numbered drawables, and every notification slot after them shares one drawable.
	 */
	private int[] bgSlike; private int[] bgSlikeNormal; private int[] bgSlikeActive;
	/**
	 * Indexed by position in mFilteredList and sized to the number of favorites; filterList_dugm
	 * fills them from the full-list arrays above.
	 */
	private int[] bgSlike_fav; private int[] bgSlikeNormal_fav; private int[] bgSlikeActive_fav; 
	/**
	 * Sized and indexed like the full list, not the filtered one; onCreate and onPause fill it
	 * with the same ids as bgSlikeNormal.
	 */
	private int[] bgSlikeNormal_2_fav;
	/**
	 * Sized to the full count, but filterList_dugm fills only the first slots, one per favorite,
	 * and leaves the rest at 0.
	 */
	private int[] bgSlikeNormal_7_fav;
	/**
	 * Every slot of both normal arrays holds the transparent color, and every active slot holds
	 * the same animation drawable; onPause resets anmSlikeNormal to transparent.
	 */
	private int[] anmSlikeNormal; private int[] anmSlikeNormal_2; private int[] anmSlikeActive;
	private int[] pozSlide;

	/**
	 * Parsed from string resources; nmb_melodija is their sum. With 10 ringtones and 5
	 * notifications it is 15, so full-list indices 0 to 9 are ringtones and 10 to 14 are
	 * notifications.
	 */
	Integer nmb_ringtonova; Integer nmb_notifikacija;
	private int nmb_melodija;
	// Request code for picking a contact
	private static final int RINGTONE_CONTACT = 7;

	// ArrayLists
	private ArrayList<MyRingtone> ringtoneList;
	/**
	 * Holds the same MyRingtone objects as ringtoneList, in list order, so flags set through a
	 * filtered position also change the matching ringtoneList entry.
	 */
	private ArrayList<MyRingtone> mFilteredList;

	// File handler
	private FavFileMan fileHandler;

	// Helper for find default ringtones Uri and set ringtones
	private FavPodrs ringtoneHelper;

	// The Adapter for the gridView
	private FavTastAdapt adapter;

	// Grid view object, to display all the ringtone files in grid view
	private GridView gridView;

	// Media player
	private MediaPlayer player;

	// the current clicked ringtone index in ringtone array list
	private int currentClickedIndex = -1; // init with -1 value

	// the current clicked ringtone's installed types
	private int currentInstallRingtoneType = -111; // init with -111 value

	// Progress dialog for ringtone copy
	private ProgressDialog progressD;
	private LinearLayout bannerLayout;
	private AdView adBanner;
	int pozNID;

	int infoIAID;
	int favIAID;
	int favNEAKTIAID;

	int pozNAID;

	private int intrJdnpt79;

	/**
	 * Obtained in SupersonicInit; onPause and onResume forward to it only when it is non-null.
	 */
	public Supersonic mMediationAgent;
	public InterstitialAd adMobInterstitialSetAs;
	public com.facebook.ads.InterstitialAd facebookInterstitialSetAs;


	/**
	 * The setup steps depend on each other's results: fileHandler must exist before
	 * prepareRingtone, which may load from file. filterList needs ringtoneList, filterList_dugm
	 * needs mFilteredList's size, and the adapter needs all of them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		LoadFacebookSetAsAd();
		LoadAdMobSetAsAd();
		SupersonicInit();

		// Window features must be requested before setContentView below, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 

		ImnMelodija = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
		jb_author = getResources().getString(R.string.jb_author);

		setContentView(R.layout.master_ly);

		//first run stuff
		SharedPreferences prefs2 = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
		Boolean firstrun = prefs2.getBoolean("firstrun", true);

		// Runs once per install: three internal files are set to "0" and the flag is cleared.
		// kntFile later holds the position of a pending contact pick.
		if (firstrun){//upisi fajlove
			write("0","aclnFile");
			write("0","adcol_vred");
			write("0","kntFile");
			prefs2.edit().putBoolean("firstrun", false).commit();
		} 

		nameAplk = getResources().getString(R.string.app_name);
		idAplikacije = getResources().getString(R.string.app_id);
		String brZv_r = getResources().getString(R.string.nmb_melodija);
		String brZv_n = getResources().getString(R.string.nmb_melodija_n);
		// Integer.valueOf throws NumberFormatException if either resource is not a plain number.
		nmb_ringtonova = Integer.valueOf(brZv_r);
		nmb_notifikacija = Integer.valueOf(brZv_n);
		nmb_melodija = nmb_ringtonova + nmb_notifikacija;

		//bgSlike
		bgSlikeNormal = new int[nmb_melodija];
		// The bound equals nmb_ringtonova. Drawable names count from 1, so index 0 looks up
		// regular_1, and getIdentifier gives 0 for a name with no drawable.
		for (int i = 0; i < nmb_melodija-nmb_notifikacija; i++) {
			String pozSlikeID = "regular_" + (i+1);
			bgSlikeNormal[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
		}
		bgSlikeActive = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija-nmb_notifikacija; i++) {
			String pozSlikeID = "click_" + (i+1);
			bgSlikeActive[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
		}
		bgSlike = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija-nmb_notifikacija; i++) {
			String pozSlikeID = "button_item_" + (i+1);
			bgSlike[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
		}
		// Notification slots start right after the last ringtone slot and all use the same
		// drawable name.
		for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
			String pozSlikeID = "sms_regular";
			bgSlikeNormal[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
		}
		for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
			String pozSlikeID = "sms_click";
			bgSlikeActive[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
		}
		for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
			String pozSlikeID = "button_item";
			bgSlike[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
		}

		bgSlikeNormal_2_fav = new int[nmb_melodija];
		for (int i = 0; i < nmb_melodija-nmb_notifikacija; i++) {
			String pozSlikeID = "regular_" + (i+1);
			bgSlikeNormal_2_fav[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
		}
		for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
			String pozSlikeID = "sms_regular";
			bgSlikeNormal_2_fav[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
		}

		//anmSlikeNormal
		anmSlikeNormal = new int[nmb_melodija]; anmSlikeNormal_2 = new int[nmb_melodija];
		// Every entry starts on the transparent color; the adapter receives both arrays.
		for (int i = 0; i < nmb_melodija; i++) {
			int pozSlikeID = android.R.color.transparent;
			anmSlikeNormal[i] = pozSlikeID;
			anmSlikeNormal_2[i] = pozSlikeID;
		}
		//anmSlikeActive
		anmSlikeActive = new int[nmb_melodija]; 
		for (int i = 0; i < nmb_melodija; i++) {
			String pozSlikeID = "eq_animation";
			anmSlikeActive[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
		}

		//pozSlide
		pozSlide = new int[nmb_melodija];
		// Every slide position starts at 0.
		for (int i = 0; i < nmb_melodija; i++) {
			pozSlide[i] = 0;
		}



		addAdMogoLayout();	

		// Create the file management for this apps
		fileHandler = new FavFileMan(this);

		// Setup helper for setting and finding default ringtone
		ringtoneHelper = new FavPodrs(this);

		//prepare ringtone list
		prepareRingtone();

		//filter
		filterList();
		filterList_dugm();

		// The GridView for displaying list of favorite ringtones
		gridView = findViewById(R.id.main_view);

		// Set Grid view adapter
		if (ringtoneList != null) {
			// Arrays without the _fav suffix are indexed by full-list position, and the _fav ones
			// by filtered position, so the adapter receives both lists to map between them.
			adapter = new FavTastAdapt(this, ringtoneList, mFilteredList, bgSlikeActive, bgSlikeNormal, bgSlike, bgSlikeActive_fav, bgSlikeNormal_fav, bgSlike_fav, bgSlikeNormal_2_fav, bgSlikeNormal_7_fav, anmSlikeNormal, anmSlikeActive, anmSlikeNormal_2, pozSlide);
			gridView.setAdapter(adapter);
		}

		//set header picture
		ProportionalImageViewSnapToWidth header = findViewById(R.id.master_header_1);
		header.setImageResource(R.drawable.favorites_header);

		tf = Typeface.createFromAsset(this.getAssets(), "fonts/nyala.ttf");

		// Find buttons in header
		btn_back = findViewById(R.id.master_btn_back);
		btn_more_apps = findViewById(R.id.master_btn_more_apps);
		btn_favorites = findViewById(R.id.master_btn_favorites);
		btn_info = findViewById(R.id.master_btn_info);

		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), MasterActivity.class);
				// Before returning, "1" is written to the sokfile internal file. finish keeps this
				// screen off the back stack, so back from the master screen does not return here.
				write("1","sokfile");
				startActivity(in);
				finish();
				overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
			}
		});

		btn_more_apps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				moreApps(v);
			}
		});

		// The favorites button takes no clicks on this screen.
		btn_favorites.setClickable(false);

		btn_info.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				Intent in = new Intent(getApplicationContext(), AboutActivity.class);
				startActivity(in);
				finish();
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		});
		
		//bojenje dugmica
				
		String pozHomeActID = "ringtones_2";
		int pozHomeAID = getResources().getIdentifier(pozHomeActID, "drawable", getPackageName());
		
		String pozNeaktNotActID = "sms_1";
		int pozNNAID = getResources().getIdentifier(pozNeaktNotActID, "drawable", getPackageName());
		
		String favSActID = "favorite_2";
		favIAID = getResources().getIdentifier(favSActID, "drawable", getPackageName());
		
		String favSNEAKTID = "favorite_1";
		favNEAKTIAID = getResources().getIdentifier(favSNEAKTID, "drawable", getPackageName());
		
		String pozNotActID = "sms_2";
		pozNAID = getResources().getIdentifier(pozNotActID, "drawable", getPackageName());
		
		String infoSActID = "about_2";
		infoIAID = getResources().getIdentifier(infoSActID, "drawable", getPackageName());
		
		//ADMOB
		com.google.android.gms.ads.AdView mAdView = findViewById(R.id.AdMobBanner);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		// The banner becomes visible only once an ad has loaded, and it is removed from layout if
		// loading fails, so no blank strip remains.
		mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }
        });

	}

	public void onStart() {
		super.onStart();
		System.out.println("onStart");
		//read share preference for first run status
		boolean firstRun = PreferenceManager.getDefaultSharedPreferences(this).
				getBoolean("tttfirst_run", true);
	}

	/**
	 * Stops playback and persists the list each time the screen leaves the foreground. It then
	 * sets tttsetting_exist, so the next prepareRingtone loads the saved file instead of
	 * rescanning assets.
	 */
	public void onPause() {
		super.onPause();

		if (mMediationAgent != null) {
			mMediationAgent.onPause(this);
		}

		System.out.println("onPause!");
		// Playback stops before saving, so nothing keeps playing once the screen is gone.
		adapter.getRingtonePlayer().stop(); 
		// Saving first merges the filtered entries back into ringtoneList, then writes the whole
		// list to tttringtone.setting.
		saveRingtoneSetting();


		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// commit writes synchronously, so the flag is stored before the next activity's onCreate
		// calls prepareRingtone.
		prefs.edit().putBoolean("tttsetting_exist", true).commit();

		// Restores the resting drawables and the transparent animation slots, then redraws the
		// grid, so no entry still looks active when the screen returns.
		for (int i = 0; i < nmb_melodija-nmb_notifikacija; i++) {
			String pozSlikeID = "regular_" + (i+1);
			bgSlikeNormal_2_fav[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
		}
		for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
			String pozSlikeID = "sms_regular";
			bgSlikeNormal_2_fav[i] = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
		}

		for (int i = 0; i < nmb_melodija; i++) {
			anmSlikeNormal[i] = android.R.color.transparent;
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (mMediationAgent != null) {
			mMediationAgent.onResume(this);
		}
	}

	@Override
	public void onDestroy() {
		// The interstitial is destroyed before super.onDestroy so it releases its resources while
		// the activity still exists.
		if (facebookInterstitialSetAs != null) {
	        facebookInterstitialSetAs.destroy();
	    }
		super.onDestroy();
		System.out.println("onDestroy");
		// A progress dialog still showing when the activity goes away is dismissed here, so it
		// does not outlive its window.
		if (progressD != null && progressD.isShowing()) {
			progressD.dismiss();
		}
	}

	/**
	 * The no-argument Handler binds to the thread that builds the activity, so handleMessage runs
	 * on the main thread and can touch the dialog and toasts. The message content is ignored; any
	 * message means the copy finished.
	 */
	private Handler copyFileHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressD != null && progressD.isShowing()) {
				progressD.dismiss();
			}

			showMessageDidInstall();
		};
	};

	/**
	 * If the stored default ringtone preference names this entry's file (compared ignoring case),
	 * it is reset to the same default value the reads use, and the entry is then flagged as
	 * favorite.
	 */
	private void setFavoriteRingtone(int position) {
		currentClickedIndex = position;

		// Get current default setting
		SharedPreferences prefs = 
				PreferenceManager.getDefaultSharedPreferences(this);

		// Judge if disable this ringtone
		MyRingtone ringtone = mFilteredList.get(currentClickedIndex);

		if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
			prefs.edit().putString("ringtone", "tttccc").commit();
		}

		Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
		System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = " + currentClickedIndex);
		ringtone.setInstallFavorite(true);

	}

	/**
	 * Same preference check as setFavoriteRingtone, after which the favorite flag is cleared and
	 * the screen restarts.
	 */
	private void unsetFavoriteRingtone(int position) {
		currentClickedIndex = position;
		SharedPreferences prefs = 
				PreferenceManager.getDefaultSharedPreferences(this);

		// Judge if disable this ringtone
		MyRingtone ringtone = mFilteredList.get(currentClickedIndex);

		if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename())) {
			prefs.edit().putString("ringtone", "tttccc").commit();
		}

		Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
		System.out.println("mmm1 = " + currentClickedIndex + "\nmilko = " + currentClickedIndex);
		ringtone.setInstallFavorite(false);

		// finish runs this instance's onPause, which saves the list with the cleared flag, before
		// the new instance's onCreate loads it. The unmarked entry is therefore gone from the new
		// grid.
		Intent in = new Intent(getApplicationContext(), FavoriteActivity.class);
		startActivity(in);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The saved-file flag picks the branch: with no saved list, entries are built from assets;
	 * otherwise they are loaded from tttringtone.setting. Asset files are paired with names by
	 * their order in the asset listing.
	 */
	private void prepareRingtone() {
		// The flag for storing ringtone install status and customized name
		boolean setting_file_exist = PreferenceManager.
				getDefaultSharedPreferences(this).
				getBoolean("tttsetting_exist", false);

		// if the file not exists, which means it's the first time
		// running this app
		if (!setting_file_exist) {
			System.out.println("file not exists!");
			String r_brZv = getResources().getString(R.string.nmb_melodija);
			Integer r_brZv_INT = Integer.valueOf(r_brZv);
			String n_brZv = getResources().getString(R.string.nmb_melodija_n);
			Integer not_br_melodija = Integer.valueOf(n_brZv);
			String dirFrom = "muzika";
			Resources res = getResources();
			AssetManager am = res.getAssets();
			ringtoneList = new ArrayList<MyRingtone>();
			ArrayList<String> tempList = new ArrayList<String>();
			ArrayList<String> tempList2 = new ArrayList<String>();
			try {
				String fileList[] = am.list(dirFrom);
				String[] names_ringt = getResources().getStringArray(R.array.ringtone_sys_name_list);
				String[] names_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
				// Ringtone names fill the first nmb_ringtonova slots and notification names the
				// rest, matching the full-list index layout.
				String[] names = new String[nmb_melodija]; 

				for (int i = 0; i < nmb_ringtonova; i++) {
					names[i] = names_ringt[i];
				}
				for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
					names[i] = names_not[i-nmb_ringtonova];
				}

				// filter only the mp3 and wav and wma files
				for (String file : fileList) {
					// Only the text after the last dot is compared, ignoring case, so "song.MP3"
					// splits into "song" and "MP3" and is kept. A name with no dot is compared
					// whole.
					String[] temp = file.split("\\.");
					if (temp[temp.length - 1].equalsIgnoreCase("mp3")
							|| temp[temp.length - 1].equalsIgnoreCase("wav")
							|| temp[temp.length -1].equalsIgnoreCase("wma")) {
						tempList.add(file);
					}
				} 

				// check if the original predefined file list (string array) is equal
				// to files actually exist
				if (tempList.size() == (names.length - not_br_melodija)) {
					// If all mp3 files exist, create the MyRingtone list by
					// combining both the string array names and name list

					for (int i = 0; i < names.length - not_br_melodija; i++) {
						MyRingtone ringtone = new MyRingtone(tempList.get(i), 
								names[i]);
						ringtoneList.add(ringtone);
					}
				}
				dirFrom = "tonovi";
				String fileList2[] = am.list(dirFrom);
				String[] names_tonovi = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
				// filter only the mp3 and wav and wma files
				for (String file : fileList2) {
					String[] temp = file.split("\\.");
					if (temp[temp.length - 1].equalsIgnoreCase("mp3")
							|| temp[temp.length - 1].equalsIgnoreCase("wav")
							|| temp[temp.length -1].equalsIgnoreCase("wma")) {
						tempList2.add(file);
					}
				} 

				// check if the original predefined file list (string array) is equal
				// to files actually exist

				if (tempList2.size() == names_tonovi.length) {
					// If all mp3 files exist, create the MyRingtone list by
					// combining both the string array names and name list
					for (int i = (r_brZv_INT + 1); i < (names_tonovi.length + r_brZv_INT + 1); i++) {
						MyRingtone ringtone = new MyRingtone(tempList2.get(i - r_brZv_INT - 1), 
								names_tonovi[i - r_brZv_INT - 1]);
						ringtoneList.add(ringtone);
					}
				}
			} catch (IOException e) {
				// An IOException from either listing leaves whatever entries were added before it.
				e.printStackTrace();
			}
		} else { // Else, load from file
			System.out.println("file exists!");
			loadRingtoneSetting();
		}
		System.out.println("ringtoneList size = " + ringtoneList.size());
	}

	/**
	 * Display names always come from the current resources, overwriting the saved names by index,
	 * so a renamed resource shows without rescanning. The saved list must hold at least
	 * nmb_melodija entries, or get(i) throws.
	 */
	private void loadRingtoneSetting() {
		ringtoneList = 
				fileHandler.loadDataListFromFile("tttringtone.setting");
		String[] names_ringt = getResources().getStringArray(R.array.ringtone_sys_name_list);
		String[] names_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
		String[] names_all = new String[nmb_melodija]; 

		for (int i = 0; i < nmb_ringtonova; i++) {
			names_all[i] = names_ringt[i];
		}
		for (int i = nmb_ringtonova; i < nmb_melodija; i++) {
			names_all[i] = names_not[i-nmb_ringtonova];
		}

		for (int i = 0; i < names_all.length; i++) {
			if (!ringtoneList.get(i).getCustomizedName().equals(
					names_all[i])) {
				ringtoneList.get(i).setCustomizedName(names_all[i]);
			}
		}
	}

	/**
	 * The merge must run before the write so that each filtered entry sits at its recorded index
	 * in the saved list.
	 */
	private void saveRingtoneSetting() {
		filterList_zasave();

		fileHandler.saveDataListToFile(
				ringtoneList, "tttringtone.setting");
	}

	/**
	 * Writes the full list to a different file name from the one prepareRingtone loads.
	 */
	private void save_rl_RingtoneSetting() {
		fileHandler.saveDataListToFile(
				ringtoneList, "ringtone.setting");
	}

	private void save_nl_RingtoneSetting() {
		fileHandler.saveDataListToFile(
				ringtoneList, "zzzringtone.setting");
	}

	/**
	 * The flag matching dest is set right away. A dest that matches none of the three folders sets
	 * no flag. The copy and the default change follow only when external storage is mounted.
	 */
	private void installRingtone(String dest, int position) {
		currentClickedIndex = position;

		// Update ring tone status
		final MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
		if (dest.equals("/solvolor/ringtones/")) {
			ringtone.setInstallRingtone(true);
		} else if (dest.equals("/solvolor/notifications/")) {
			ringtone.setInstallNotification(true);
		} else if (dest.equals("/solvolor/alarms/")) {
			ringtone.setInstallAlarm(true);
		}

		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);

		// If sd card exist, then copy file from assert folder to sd card
		if (sdCardExist) {
			String sdcardDir = Environment.getExternalStorageDirectory().toString();
			final String destPath = sdcardDir + dest;
			// If the destination folder not exists, create it
			File f = new File(destPath);
			// mkdirs creates every missing parent folder as well.
			if (!f.exists()) {
				f.mkdirs();
			}

			// copy file asynchrous
			String title = getString(R.string.progress_dialog_title_wait);
			String message = 
					getString(R.string.progress_dialog_message_installing);
			// The last argument makes the dialog non-cancelable; only copyFileHandler or onDestroy
			// dismisses it.
			progressD = 
					ProgressDialog.show(this, title, message, false, false);

			// The thread reads currentClickedIndex and currentInstallRingtoneType when it runs,
			// not when it was started. Both fields must therefore still hold this click's values
			// until the handler's setDefaultRingtone call finishes. The folder in each case must
			// match the dest Uradi1 passes for the same type, or the URI points at a path the copy
			// did not write.
			new Thread(new Runnable() {
				public void run() {
					fileHandler.copyFileToDest(
							ringtone.getRingtoneFilename(), destPath);

					// prepare default ringtone
					MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
					String sdcardDir = 
							Environment.getExternalStorageDirectory().toString();
					String uriStr;
					// Any other type copies the file but stores no URI.
					switch (currentInstallRingtoneType) {
					case RingtoneManager.TYPE_RINGTONE:
						uriStr = ringtoneHelper.
						prepareDefaultRingtone(sdcardDir 
								+ "/solvolor/ringtones/"
								+ ringtone.getRingtoneFilename(),
								currentInstallRingtoneType,
								ringtone.getCustomizedName());

						ringtone.setRingtoneUri(uriStr);
						break;
					case RingtoneManager.TYPE_NOTIFICATION:
						uriStr = ringtoneHelper.
						prepareDefaultRingtone(sdcardDir
								+ "/solvolor/notifications/"
								+ ringtone.getRingtoneFilename(),
								currentInstallRingtoneType,
								ringtone.getCustomizedName());

						ringtone.setNotificationUri(uriStr);
						break;
					case RingtoneManager.TYPE_ALARM:
						uriStr = ringtoneHelper.
						prepareDefaultRingtone(sdcardDir
								+ "/solvolor/alarms/"
								+ ringtone.getRingtoneFilename(),
								currentInstallRingtoneType,
								ringtone.getCustomizedName());

						ringtone.setAlarmUri(uriStr);
						break;
					default:break;
					}
					// Posting here makes the handler dismiss the dialog and set the default for
					// the type just installed.
					copyFileHandler.sendEmptyMessage(0);
				}
			}).start();

		}
	}

	/**
	 * The folder string selects which preference key, flag and URI are cleared. The old URI is
	 * kept so the system default is unset only if deleting the copied file succeeds. The flag and
	 * URI are cleared even when storage is not mounted.
	 */
	private void uninstallRingtone(String dest, int position) {
		String ringtoneUri = null;

		SharedPreferences prefs = 
				PreferenceManager.getDefaultSharedPreferences(this);

		currentClickedIndex = position;

		// Update ring tone status
		final MyRingtone ringtone = mFilteredList.get(currentClickedIndex);

		if (dest.equals("/solvolor/ringtones/")) {
			if (prefs.getString("ringtone", "tttccc").
					equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				prefs.edit().putString("ringtone", "tttccc").commit();
			}
			ringtone.setInstallRingtone(false);
			ringtoneUri = ringtone.getRingtoneUri();
			ringtone.setRingtoneUri(null);
		} else if (dest.equals("/solvolor/notifications/")) {
			if (prefs.getString("notification", "tttccc").
					equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				prefs.edit().putString("notification", "tttccc").commit();
			}
			ringtone.setInstallNotification(false);
			ringtoneUri = ringtone.getNotificationUri();
			ringtone.setNotificationUri(null);
		} else if (dest.equals("/solvolor/alarms/")) {
			if (prefs.getString("alarm", "tttccc").
					equalsIgnoreCase(ringtone.getRingtoneFilename())) {
				prefs.edit().putString("alarm", "tttccc").commit();
			}
			ringtone.setInstallAlarm(false);
			ringtoneUri = ringtone.getAlarmUri();
			ringtone.setAlarmUri(null);
		}

		boolean sdcardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			String sdcardDir = Environment.getExternalStorageDirectory().toString();

			// remove the ringtone file in external storage
			boolean deleteSuccessfully = fileHandler.removeFileFromDest(
					sdcardDir + dest, ringtone.getRingtoneFilename());
			System.out.println("delete ringtone successfully? " + deleteSuccessfully);
			if (deleteSuccessfully) {
				// unset default ringtone in settings provider
				ringtoneHelper.unSetDefaultRingtone(ringtoneUri);
			}
		}
	}

	/**
	 * Called by copyFileHandler after each copy; it applies the default for the type stored before
	 * the install began.
	 */
	private void showMessageDidInstall() {
		new AlertDialog.Builder(this);
		setDefaultRingtone(currentInstallRingtoneType);
	}

	/**
	 * Uses the URI the worker thread stored on the entry and records the file name under the
	 * preference key for the type. uninstallRingtone and the favorite methods compare against
	 * these keys. Any other type shows the ringtone toast and changes nothing.
	 */
	private void setDefaultRingtone(int ringtoneType) {

		SharedPreferences prefs = 
				PreferenceManager.getDefaultSharedPreferences(this);
		MyRingtone ringtone = mFilteredList.get(currentClickedIndex);

		int toastId = R.string.toast_set_default_ringtone;
		switch (ringtoneType) {
		case RingtoneManager.TYPE_ALARM:
			toastId = R.string.toast_set_default_alarm;
			ringtoneHelper.setDefaultRingtone(
					ringtoneType,
					ringtone.getAlarmUri());
			prefs.edit().putString("alarm", 
					ringtone.getRingtoneFilename()).commit();
			break;
		case RingtoneManager.TYPE_RINGTONE:
			toastId = R.string.toast_set_default_ringtone;
			ringtoneHelper.setDefaultRingtone(
					ringtoneType,
					ringtone.getRingtoneUri());
			prefs.edit().putString("ringtone", 
					ringtone.getRingtoneFilename()).commit();
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			toastId = R.string.toast_set_default_notification;
			ringtoneHelper.setDefaultRingtone(
					ringtoneType,
					ringtone.getNotificationUri());
			prefs.edit().putString("notification", 
					ringtone.getRingtoneFilename()).commit();
			break;
		default:break;
		}

		Toast.makeText(this, toastId, 
				Toast.LENGTH_SHORT).show();
	}

	// open http link
	private void openHTTPLink(String urlPath) {
		// ACTION_VIEW lets the system choose an app for the parsed address.
		Intent intent = 
				new Intent(Intent.ACTION_VIEW, Uri.parse(urlPath));
		startActivity(intent);
	}

	private void addAdMogoLayout() {
		LinearLayout layout = findViewById(R.id.main_layout);
		LinearLayout.LayoutParams wrapWrap = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Walks the full list, not the filtered one. Each installed copy is deleted, its default unset
	 * and its flag cleared. Unlike uninstallRingtone, the default is unset whether or not the
	 * delete succeeded. All three preference keys are then reset in one commit.
	 */
	private void uninstallAllRingtones() {
		String sdcardDir = Environment.getExternalStorageDirectory().toString();

		for (MyRingtone ringtone : ringtoneList) {
			if (ringtone.isInstallAlarm()) {
				fileHandler.removeFileFromDest(
						sdcardDir + "/solvolor/alarms/", 
						ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getAlarmUri());
				ringtone.setInstallAlarm(false);
			}

			if (ringtone.isInstallNotification()) {
				fileHandler.removeFileFromDest(
						sdcardDir + "/solvolor/notifications/", 
						ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getNotificationUri());
				ringtone.setInstallNotification(false);
			}

			if (ringtone.isInstallRingtone()) {
				fileHandler.removeFileFromDest(
						sdcardDir + "/solvolor/ringtones/", 
						ringtone.getRingtoneFilename());
				ringtoneHelper.unSetDefaultRingtone(ringtone.getRingtoneUri());
				ringtone.setInstallRingtone(false);
			}
		}

		// Clear default ringtone preference in shared preference
		SharedPreferences prefs = 
				PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString("alarm", "tttccc");
		prefsEditor.putString("notification", "tttccc");
		prefsEditor.putString("ringtone", "tttccc");
		prefsEditor.commit();
	}

	private void shareViaUtils() {
		String title = getString(R.string.share_title);
		String text_prefix = getString(R.string.share_text_prefix);
		String text_content = getString(R.string.share_text_content);

		// A plain-text share whose chooser is titled with this activity's title.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, 
				text_prefix + text_content);

		startActivity(Intent.createChooser(intent, getTitle()));
	}

	public void moreApps(View v) {
		// The target address comes from a string resource.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps_link)));
		startActivity(browserIntent);
	}

	public void AboutFApp(View v) {
		// finish removes this screen, so back from the about screen does not return here.
		Intent i = new Intent(getApplicationContext(), AboutActivity.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	/**
	 * Reads the whole file into a buffer sized by available() and decodes it with the platform
	 * default charset. A missing or unreadable file yields the empty string.
	 */
	public String read(String fileName) {
		String content = "";
		try (FileInputStream fis = openFileInput(fileName)) {
			byte[] input = new byte[fis.available()];
			while (fis.read(input) != -1) {
			}
			content += (new String(input));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return content;
	}

	/**
	 * MODE_PRIVATE replaces any earlier content of the file; I/O errors are printed and otherwise
	 * ignored.
	 */
	public void write(String content, String fileName) {
		try {
			FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
			fos.write(content.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Same as the header back button: sokfile gets "1" before returning to the master screen.
		Intent in = new Intent(getApplicationContext(), MasterActivity.class);
		write("1","sokfile");
		startActivity(in);
		finish();
		overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
		super.onBackPressed();
	}

	/**
	 * The filtered position is written to kntFile, not just to a field, so onActivityResult can
	 * still read it if the activity is recreated while the picker is open.
	 */
	public void postContactR(int position) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		write(Integer.toString(position), "kntFile");
		startActivityForResult(intent, RINGTONE_CONTACT);
	}

	/**
	 * Splits the path into folder and name, lists the folder and looks for the name. For
	 * "muzika/a.mp3" it lists "muzika" and checks for "a.mp3". An empty listing or an IOException
	 * gives false.
	 */
	private static boolean assetExists(AssetManager assets, String name) {
		try {
			final File f = new File(name);
			final String parent = f.getParent();
			final String fileName = f.getName();
			final String[] assetList = assets.list(parent != null ? parent : "");
			if (assetList == null || assetList.length <= 0) { return false; }
			final List<String> assets_List = Arrays.asList(assetList);
			if (assets_List.contains(fileName)) {
				return true;
			}
		} catch (IOException e) {
			return false;
		}
		return false;
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) 
	{
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
		case (RINGTONE_CONTACT):
		{
			// A cancelled pick changes nothing.
			if (resultCode == Activity.RESULT_OK) {
				// Restores the filtered position saved by postContactR; Integer.valueOf throws if
				// kntFile does not hold a number.
				currentClickedIndex = Integer.valueOf(read("kntFile"));
				Uri u = data.getData();
				// The last path segment of the picked contact's URI is used as the contact _ID in
				// the update below.
				String contId = u.getLastPathSegment();
				Context mContext = getApplicationContext();
				final ContentValues values = new ContentValues();

				File dir = null;
				// The copy goes to a Ringtones folder on external storage when it is mounted, and
				// to the app's cache folder otherwise.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					dir = new File(Environment.getExternalStorageDirectory(), "Ringtones");
				} else {
					dir = mContext.getCacheDir();
				}

				if (!dir.exists()) {
					dir.mkdirs();
				}

				MyRingtone ringtone = mFilteredList.get(currentClickedIndex);

				File file = new File(dir, ringtone.getRingtoneFilename());

				// An existing copy is reused, so a second pick for the same tone skips the asset
				// copy.
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}

					try {
						AssetManager assManager = mContext.getAssets();
						InputStream is;
						// Notification tones live in tonovi and the rest in muzika, so the asset's
						// folder is found by checking muzika first.
						Boolean pronadji = assetExists(getAssets(), "muzika/" + ringtone.getRingtoneFilename());
						if (pronadji)
						{
							is = assManager.open("muzika/" + ringtone.getRingtoneFilename());

						}
						else
						{
							is = assManager.open("tonovi/" + ringtone.getRingtoneFilename());
						}

						final int SIZE = 1024;

						try (InputStream inputStream = new BufferedInputStream(is);
								OutputStream outputStream = new FileOutputStream(file)) {
							byte[] buffer = new byte[SIZE];
							int length = 0;

							// Copies in 1024-byte chunks until read returns 0 or -1; the try block
							// closes both streams.
							while ((length = inputStream.read(buffer)) > 0) {
								outputStream.write(buffer, 0, length);
							}

							outputStream.flush();
						}
					} catch (Exception e) {
						// A failed copy is not kept, so no empty tone is set and the next pick
						// copies again.
						file.delete();
						return;
					}
				}

				boolean isRingTone = false;

				String[] cols = {MediaStore.Audio.Media.DATA,
						MediaStore.Audio.Media._ID,
						MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.DISPLAY_NAME,
						MediaStore.Audio.Media.IS_RINGTONE};
				// Looks up the media store row whose stored path equals the copied file's absolute
				// path.
				Cursor cur = mContext.getContentResolver().query(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						cols,
						MediaStore.MediaColumns.DATA + " = '" + file.getAbsolutePath() + "'",
						null,
						null);

				if (cur != null) {
					int idx_id = cur.getColumnIndex(MediaStore.Audio.Media._ID);
					int idx_data = cur.getColumnIndex(MediaStore.Audio.Media.DATA);
					int idx_isRingtone = cur.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);

					while (cur.moveToNext()) {
						String filePath = cur.getString(idx_data);
						// Only rows already flagged IS_RINGTONE "1" are used, and their URI is the
						// path's content URI plus the row _ID. If several match, the last one's
						// URI stays in values.
						if (cur.getString(idx_isRingtone) != null) {
							if (cur.getString(idx_isRingtone).equals("1")) {
								//If the file already exists on the Android's media database
								Uri baseUri = MediaStore.Audio.Media.getContentUriForPath(filePath);
								Uri fileUri = Uri.withAppendedPath(baseUri, cur.getString(idx_id));

								isRingTone = true;

								values.put(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE, fileUri.toString());                        
							}
						}
					}

					cur.close();

					// With no flagged row, any old row for the path is deleted and a new one is
					// inserted with IS_RINGTONE set. The URI returned by the insert goes into the
					// contact values. The MIME type is always audio/mp3, whatever the file's
					// extension.
					if (!isRingTone) {
						//If the file was not isRingtone = true on the Android's media database,
						//remove its old entry and insert it again as a ringtone
						mContext.sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));

						Uri oldUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

						mContext.getContentResolver().delete(
								oldUri, MediaStore.MediaColumns.DATA + "=\""  + file.getAbsolutePath() + "\"", null);

						ContentValues Newvalues2 = new ContentValues();

						Newvalues2.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
						Newvalues2.put(MediaStore.MediaColumns.TITLE, ringtone.getRingtoneFilename());
						Newvalues2.put(MediaStore.MediaColumns.SIZE, file.length());
						Newvalues2.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
						Newvalues2.put(MediaStore.Audio.Media.IS_RINGTONE, true);

						Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

						Uri newUri = mContext.getContentResolver().insert(uri, Newvalues2);
						// A refused row leaves the contact as it was, with no toast.
						if (newUri == null)
							return;
						String uriStr = newUri.toString();

						values.put(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE, uriStr);                        
						Log.i("LOG", "uriString: " + uriStr);                      
					}
				}

				// Sets the custom ringtone column on the contacts row whose _ID is the picked id.
				// The id is bound as an argument, not joined into the selection text.
				mContext.getContentResolver().update(
						getContactContentUri(),
						values,
						ContactsContract.Contacts._ID + " = ?", 
						new String[] { contId });

				Cursor c =  managedQuery(u, null, null, null, null);
				// The confirmation toast shows only when the picked contact can be read back.
				if (c.moveToFirst()) { 
					String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
					Toast.makeText(
							getApplicationContext(), 
							getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone),
							Toast.LENGTH_LONG).show();
				}
			}
		}
		}


	}

	public Uri getContactContentUri() {
		Uri CONTACT_URI;
		// ContactsContract first appeared in Eclair. Older systems use Contacts.People.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
		{
			CONTACT_URI = ContactsContract.Contacts.CONTENT_URI;
		}
		else
		{
			CONTACT_URI = Contacts.People.CONTENT_URI;
		}
		return CONTACT_URI;
	}

	/**
	 * i is the full-list index and k the filtered index. Favorites at full-list 2 and 5 give
	 * mFilteredList [entry 2, entry 5], with altRbr 2 and 5, so filterList_zasave can put them
	 * back.
	 */
	public void filterList() {
		mFilteredList = new ArrayList<MyRingtone>();
		int k = 0; int i = 0;
		for (MyRingtone rr : ringtoneList) {
			if (ringtoneList.get(i).isInstallFavorite()) {
				mFilteredList.add(ringtoneList.get(i));
				mFilteredList.get(k).setAltRbr(i);
				k++;
			}
			i++;
		}
	}

	/**
	 * Each recorded altRbr must still be a valid index in ringtoneList, so this must run against
	 * the same list that filterList walked.
	 */
	public void filterList_zasave() {
		for (int q = 0; q < mFilteredList.size(); q++) {
			int pomk = mFilteredList.get(q).getAltRbr();
			ringtoneList.set(pomk, mFilteredList.get(q));
		}
	}

	/**
	 * Uses the same walk as filterList, so slot k of each _fav array lines up with
	 * mFilteredList.get(k). With favorites at 2 and 5, bgSlikeNormal_fav[0] takes bgSlikeNormal[2]
	 * and bgSlikeNormal_fav[1] takes bgSlikeNormal[5].
	 */
	public void filterList_dugm() {
		bgSlikeNormal_fav = new int[mFilteredList.size()];
		bgSlikeActive_fav = new int[mFilteredList.size()];
		bgSlike_fav = new int[mFilteredList.size()];
		bgSlikeNormal_7_fav = new int[nmb_melodija];
		int k = 0; int i = 0;
		for (MyRingtone rr : ringtoneList) {
			if (ringtoneList.get(i).isInstallFavorite()) {
				bgSlikeNormal_fav[k] = bgSlikeNormal[i];
				bgSlikeActive_fav[k] = bgSlikeActive[i];
				bgSlike_fav[k] = bgSlike[i];

				bgSlikeNormal_7_fav[k] = bgSlikeNormal[i];
				k++;
			}
			i++;
		}
	}

	// Method to get isOnline
	public boolean isOnline() {
		boolean connected = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			// True once any Wi-Fi or mobile network is both connected and available; other network
			// types are ignored.
			for (NetworkInfo ni : netInfo) {
				if (    (ni.getTypeName().equalsIgnoreCase("WIFI")
						|| (ni.getTypeName().equalsIgnoreCase("MOBILE")))) {
					if (ni.isConnected() && ni.isAvailable()) {
						connected = true;
					}
				}
			}
		}
		return connected;
	}

	/**
	 * tipZaMeni selects the action: 0 ringtone, 1 contact, 2 notification, 3 alarm, 4 favorite.
	 * Each one toggles the current state of the entry at pozicijaTastera in mFilteredList.
	 */
	public void Uradi1(int tipZaMeni, int pozicijaTastera) {
		// The entry is read first so that each case can toggle on its current state. Case 1
		// ignores that state, and any other tipZaMeni does nothing.
		MyRingtone ringtone = mFilteredList.get(pozicijaTastera);
		Intent intent = new Intent(getApplicationContext(), MasterActivity.class);
		switch (tipZaMeni)
		{
		case 0: //Ringtone
			if (ringtone.isInstallRingtone()) {
				uninstallRingtone("/solvolor/ringtones/", pozicijaTastera);
				Toast.makeText(this, R.string.toast_uninstall_ringtone, 
						Toast.LENGTH_SHORT).show();
			} else {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				// The type must be stored before installRingtone, because its worker thread and
				// the later setDefaultRingtone read this field.
				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;

				installRingtone("/solvolor/ringtones/", pozicijaTastera);
			}
			break;
		case 1: //Contact
			postContactR(pozicijaTastera);
			break;
		case 2: //Notification
			if (ringtone.isInstallNotification()) {
				uninstallRingtone("/solvolor/notifications/", pozicijaTastera);
				Toast.makeText(this, R.string.toast_uninstall_notification, 
						Toast.LENGTH_SHORT).show();
			} else {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
				installRingtone("/solvolor/notifications/", pozicijaTastera);
			}
			break;
		case 3: //Alarm
			if (ringtone.isInstallAlarm()) {
				uninstallRingtone("/solvolor/alarms/", pozicijaTastera);
				Toast.makeText(this, R.string.toast_uninstall_alarm, 
						Toast.LENGTH_SHORT).show();
			} else {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
				installRingtone("/solvolor/alarms/", pozicijaTastera);
			}
			break;
		case 4: //Favorites
			if (ringtone.isInstallFavorite()) {
				// unsetFavoriteRingtone restarts this screen, so nothing after it relies on the
				// current grid.
				unsetFavoriteRingtone(pozicijaTastera);

				Toast.makeText(this, R.string.unset_as_favorite_ringtone, 
						Toast.LENGTH_SHORT).show();
			} else {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
				setFavoriteRingtone(pozicijaTastera);

				Toast.makeText(this, R.string.set_as_favorite_ringtone, 
						Toast.LENGTH_SHORT).show();
			}

			break;
		}

	}

	private void LoadFacebookSetAsAd(){
		// The placement id comes from a string resource; onDestroy destroys this ad.
		facebookInterstitialSetAs =
		        new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.Facebook2));

		facebookInterstitialSetAs.loadAd();
	}

	private void LoadAdMobSetAsAd() {
	    // Create the interstitial.
		adMobInterstitialSetAs = new InterstitialAd(this);
		adMobInterstitialSetAs.setAdUnitId(getResources().getString(R.string.AdMob1));

        adMobInterstitialSetAs.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            	// A fresh ad is requested after each close, so one is loading for the next show.
            	requestNewInterstitial();
            }
        });
        
        // Begin loading your interstitial.
        requestNewInterstitial();
	}

	private void requestNewInterstitial() {
		// Builds a default request and starts loading into the shared interstitial.
		AdRequest adRequest = new AdRequest.Builder().build();
		adMobInterstitialSetAs.loadAd(adRequest);
	}
	
	public void OpenOptionsActivity(int position) {
		// The filtered position travels as the "position" extra; finish runs onPause, which saves
		// the list before this screen goes away.
		Intent intent = new Intent(this, FavOptions.class);
		intent.putExtra("position", position);
		startActivity(intent);
		finish();
	}
	
	private void SupersonicInit(){
		// The agent comes from the factory's getInstance; whether it has been set up is tracked in
		// the static Constants.SupersonicIsInit. Once that flag is set, later screens skip init
		// and only load an ad when none is ready.
		mMediationAgent = SupersonicFactory.getInstance();
	    String mUserId = Constants.USER_ID;
	    String mAppKey = getString(R.string.SupersonicID);
	    
	    InterstitialListener mInterstitialListener = new InterstitialListener()
	    {
	       /**
	         * Invoked when initInterstitial has succeeded.
	         */
	        @Override
	        public void onInterstitialInitSuccess() {
	        	// The flag is set before the first load, so later activities take the load-only
	        	// path.
	        	Constants.SupersonicIsInit = true;
	        	
	          mMediationAgent.loadInterstitial();
	        }
	        
	        /**
	         * Invoked when initInterstitial has failed.
	         * @param supersonicError - SupersonicError object which represents the reason of the failure.
	         */
	        @Override
	        public void onInterstitialInitFailed(SupersonicError supersonicError) {
	            
	        }

	        /**
	         * Invoked right before the Interstitial screen is about to open.
	         */
	        @Override
	        public void onInterstitialOpen() {
	            
	        }
	        
	        /**
	         * Invoked when the ad fails to show.
	         * @param supersonicError - SupersonicError object which represents the reason of the failure.
	         */
	        @Override
	        public void onInterstitialShowFailed(SupersonicError supersonicError) {
	          // After a failed show, another ad is loaded.
	          mMediationAgent.loadInterstitial();
	        }
	        
	        /**
	         * Invoked when the ad appears on the screen. 
	         */
	        @Override
	        public void onInterstitialShowSuccess() {
	            
	        }
	        
	        /**
	         * Invoked when the Interstitial Ad closes and the user goes back to the application screen.
	         */
	        @Override
	        public void onInterstitialClose() {
	        	// After the ad closes, the next one is loaded.
	        	mMediationAgent.loadInterstitial();
	        }
	        
	        @Override
	        public void onInterstitialReady() {
	            
	        }
	        
	        @Override
	        public void onInterstitialLoadFailed(SupersonicError supersonicError) {
	            
	        }
	        
	        /**
	         * called after the user clicked the Ad
	         */
	        @Override
	        public void onInterstitialClick() {
	            
	        }
	    };
	    
	    // The listener is attached before init or load, so the callbacks for this call reach it.
	    mMediationAgent.setInterstitialListener(mInterstitialListener);
	    
	    if(!Constants.SupersonicIsInit){
	    	mMediationAgent.initInterstitial(this, mAppKey, mUserId);
	    }else if(!mMediationAgent.isInterstitialReady()){
	    	mMediationAgent.loadInterstitial();
	    }
	}	
}
