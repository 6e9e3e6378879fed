/*
 * Shows the action screen for one favorite tone, chosen by the "position" extra as an index into a
 * favorites-only list filtered from the full tone list. On create it builds the full list in one
 * of two ways: from the assets folders muzika and tonovi with names from resource arrays, or from
 * the saved setting file once preferences mark that a save exists. It then filters out the
 * favorites and labels the toggle buttons. Each button goes through Uradi1, which installs or
 * removes a copy on external storage as ringtone, notification or alarm, sets the tone for a
 * picked contact, toggles the favorite flag, or copies the tone for the editor. Copies run on a
 * worker thread behind a non-cancelable progress dialog and report back through a Handler, which
 * then sets the system default or opens the editor. The favorites list shares its MyRingtone
 * objects with the full list, so flag changes made here are what onPause writes to the setting
 * file.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.creativringtones.solvolor.R;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import solvolor.cutter.RingdroidSelectActivity;

public class FavOptions extends Activity {
	

	Button homeBtn, favrbut, moreappsBtn, alrmbut, notbut, share, btn, nxtpBtn,nxtsBtn;
	String[] ImnMelodija;
	long lastDown, lastDuration;
	String idAplikacije, nameAplk;
	public int nmb_melodija;
	Integer nmb_ringtonova, nmb_notifikacija;
	int favIAID, infoIAID, pozNID, pozalrAID,pozAlNeaktID, pozNAID, pozback;
	TextView btn_alarm, btn_sms, btn_contact_ringtone;
	TextView btn_set_as_ringtone, btn_cut, btn_favorites;
	TextView txt_header_ringtone_name, txt_header_page_title;
	ImageButton btn_back, btn_more_apps, btn_info, btn_go_to_favorites;
	LinearLayout lly_bb1, lly_bb2;
	RelativeLayout rly_back, rly_bb1, rly_bb2;
	private GridView gridView ;
	private int[] bgSlike, bgSlikeActive, bgSlikeNormal, bgSlikeNormal_2;
	public Typeface tf;
	/**
	 * Favorites only, rebuilt by filterList; its elements are the same objects held in
	 * ringtoneList, and both pozicija and currentClickedIndex index into it.
	 */
	private ArrayList<MyRingtone> mFilteredList;
	private int pozicija;
	private int tipfor;
	String jb_author;
	/**
	 * Full tone list in resource-name order, built by prepareRingtone and written to the setting
	 * file on each pause.
	 */
	private ArrayList<MyRingtone> ringtoneList;
	private MediaPlayer player;
	private ProgressDialog progressD, progressDEdit;
	private FavOptionsFileMan fileHandler;
	private FavOptionsPodrs ringtoneHelper;
	/**
	 * Index into mFilteredList of the row being acted on; worker threads and the result handlers
	 * read it from this field, so it must not change while a copy is running.
	 */
	private int currentClickedIndex = -1;
	/**
	 * Type the next install or edit is for; the starting value matches none of the RingtoneManager
	 * cases switched on below, so until a button sets it an install would store no URI.
	 */
	private int currentInstallRingtoneType = -111;
	/**
	 * Request code that routes the contact picker's result to the RINGTONE_CONTACT case of
	 * onActivityResult.
	 */
	private final static int RINGTONE_CONTACT = 7;
	public InterstitialAd interstitial1, interstitial2;
	
	/**
	 * Created on the UI thread, so handleMessage runs there even though the install thread sends
	 * the message; it closes the install dialog, then sets the new default through
	 * showMessageDidInstall.
	 */
	private Handler copyFileHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The check keeps dismiss from running on a dialog that was never created or is
			// already closed.
			if (progressD != null && progressD.isShowing()) {
				progressD.dismiss();
			}
			showMessageDidInstall();
		}
	};
	
	/**
	 * Same pattern for the editor copy: closes its dialog on the UI thread, then opens the editor
	 * through ShowMessageDidCopy.
	 */
	private Handler copyFileHandlerEdit = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDEdit != null && progressDEdit.isShowing()) {
				progressDEdit.dismiss();
			}
			ShowMessageDidCopy();
		}
	};
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestFeature must come before setContentView below, or Android throws because content
        // was already added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        	WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
    			
    	ImnMelodija = getResources().getStringArray(R.array.ringtone_sys_name_list);
    	jb_author = getResources().getString(R.string.jb_author);
    	
        setContentView(R.layout.activity_options);
        
        SharedPreferences prefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
	    Boolean firstrun= prefs.getBoolean("firstrun", true);
	    
	    Intent intent = getIntent();
	    // Index into the favorites list, not the full list; a missing extra gives 0, the first
	    // favorite.
	    pozicija = intent.getIntExtra("position",0);
	    Log.d("Alex", "pozicija = " + pozicija); 
	    System.out.println("pozicija_svi: " + pozicija);
	    
	    nameAplk = getResources().getString(R.string.app_name);
		idAplikacije = getResources().getString(R.string.app_id);
		String brZv_r = getResources().getString(R.string.nmb_melodija);
		String brZv_n = getResources().getString(R.string.nmb_melodija_n);
		// Both counts are numeric strings in resources; Integer.valueOf throws
		// NumberFormatException if one is not, which ends onCreate.
		nmb_ringtonova = Integer.valueOf(brZv_r);
		nmb_notifikacija = Integer.valueOf(brZv_n);
		
		// Total tone count, e.g. 20 ringtones plus 10 notifications gives 30; prepareRingtone and
		// loadRingtoneSetting size their name arrays with it, so it must be set before
		// prepareRingtone runs.
		nmb_melodija = nmb_ringtonova + nmb_notifikacija;
		
		btn_back = findViewById(R.id.info_btn_back);
		btn_back.setOnClickListener(clickListenerBack);
		
		btn_more_apps = findViewById(R.id.info_btn_more_apps);
		btn_more_apps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the more-apps link from resources in whatever app handles ACTION_VIEW for
				// it.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps_link)));
				startActivity(browserIntent);
			}
		});
		
		btn_info = findViewById(R.id.info_btn_info);
		btn_info.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The info and favorites buttons finish this screen after starting the next one,
				// so back from there does not return here.
				Intent in = new Intent(getApplicationContext(),AboutActivity.class);
		        startActivity(in);
		        finish();
		        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		});
		
		btn_go_to_favorites = findViewById(R.id.info_btn_go_to_favorites);
		btn_go_to_favorites.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(),FavoriteActivity.class);
		        startActivity(in);
		        finish();
		        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		});
		
		// Each action button hands a fixed type code to Uradi1 through its listener; the switch
		// there maps the codes.
		btn_cut = findViewById(R.id.info_btn_cut);
		btn_cut.setOnClickListener(clickListenerEdit);
		
		btn_set_as_ringtone = findViewById(R.id.info_btn_phone_ringtone);
		btn_set_as_ringtone.setOnClickListener(clickListenerRingtone);
		
		btn_contact_ringtone = findViewById(R.id.info_btn_contact_ringtone);
		btn_contact_ringtone.setOnClickListener(clickListenerContact);
		
		btn_sms = findViewById(R.id.info_btn_sms);
		btn_sms.setOnClickListener(clickListenerSms);
		
		btn_alarm = findViewById(R.id.info_btn_alarm);
	    btn_alarm.setOnClickListener(clickListenerAlarm);
		
	    btn_favorites = findViewById(R.id.info_btn_set_favorites);
		btn_favorites.setOnClickListener(clickListenerFavorites);
	    
		// Both helpers must exist before prepareRingtone, which may load through fileHandler, and
		// filterList needs the list that prepareRingtone builds.
		fileHandler = new FavOptionsFileMan(this);
		ringtoneHelper = new FavOptionsPodrs(this);
		prepareRingtone();
		
		filterList();
		
		 //font
        tf = Typeface.createFromAsset(getAssets(), "fonts/nyala.ttf");
        btn_cut.setTypeface(tf);
        btn_set_as_ringtone.setTypeface(tf);
        btn_contact_ringtone.setTypeface(tf);
        btn_sms.setTypeface(tf);
        btn_alarm.setTypeface(tf);
        btn_favorites.setTypeface(tf);

        System.out.println("Alex_ringtonelistsize" + ringtoneList.size());
        System.out.println("Alex_ringtonelist.get is installed " + ringtoneList.get(pozicija).isInstallRingtone());
        
        // Labels depend on mFilteredList, so this runs only after filterList.
        RefreshButtons();
    }
	
	
    
    @Override
    public void onStart()
    {
        super.onStart();
        System.out.println("onStart");
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean first_run = prefs.getBoolean("tttfirst_run", true);
        //sad se ovdje to vise ne koristi...
    }
    
    @Override
    public void onPause()
    {
        super.onPause();             
        System.out.println("onPause!");                  
        // Writes the full list, including flags changed through mFilteredList, since both lists
        // hold the same objects.
        saveRingtoneSetting();
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Marks that a setting file now exists, so the next prepareRingtone loads it instead of
        // rebuilding from assets; commit writes synchronously before the activity pauses.
        prefs.edit().putBoolean("tttsetting_exist", true).commit();
    }
    
    
    View.OnClickListener clickListenerNotification = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
        	Uradi1(2,pozicija);
        	RefreshButtons();
        }
    };
    
    
    View.OnClickListener clickListenerRingtone = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
        	Log.d("Alex", "pozicija = " + pozicija);
        	// Type 0 toggles the phone ringtone; the label is refreshed right away from the flag
        	// Uradi1 just flipped, before the background copy finishes.
        	Uradi1(0,pozicija);
        	RefreshButtons();
        }
    };
    
    View.OnClickListener clickListenerAlarm = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
        	Uradi1(3,pozicija);
        	RefreshButtons();
        	
        }
    };
    
    
    
    View.OnClickListener clickListenerSms = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
        	// The SMS button uses type 2, the notification slot, the same as
        	// clickListenerNotification.
        	Uradi1(2,pozicija);
        	RefreshButtons();
        	
        }
    };
    
    
    View.OnClickListener clickListenerContact = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
        	// Type 1 only launches the contact picker; the real work happens in onActivityResult.
        	Uradi1(1,pozicija);
        	RefreshButtons();
        	
        }
    };
     	    
    View.OnClickListener clickListenerFavorites = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
        	Uradi1(4,pozicija);
        	RefreshButtons();
        }
    };
    
    View.OnClickListener clickListenerBack = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
        	
        	
        	// Back returns to the favorites screen and closes this one.
        	Intent in = new Intent(getApplicationContext(),FavoriteActivity.class);
	        startActivity(in);
	        finish();
	    
        }
    };

    View.OnClickListener clickListenerEdit = new View.OnClickListener() {
    	@Override
    	public void onClick(final View v) {
    		// Type 5 copies the tone for the editor; there is no refresh because no flag shown on
    		// the buttons changes.
    		Uradi1(5, pozicija);
    		
    	}
    };
    
    
    /**
     * Dispatches on tipZaMeni: 0 ringtone, 1 contact, 2 notification, 3 alarm, 4 favorite, 5
     * editor copy; other values do nothing. Cases 0, 2, 3 and 4 toggle on the tone's current flag,
     * so a second tap undoes the first. pozicijaTastera must be a valid index into mFilteredList,
     * or get throws.
     */
    public void Uradi1 (int tipZaMeni, int pozicijaTastera)
    {
    	 
    	 MyRingtone ringtone = mFilteredList.get(pozicijaTastera);
         Intent in = new Intent(getApplicationContext(),MasterActivity.class);

    	 switch(tipZaMeni) {
         case 0:
         	if (ringtone.isInstallRingtone()) {
         		uninstallRingtone("/solvolor/ringtones/", pozicijaTastera);
         		Toast.makeText(this, R.string.toast_uninstall_ringtone, Toast.LENGTH_SHORT).show();
             } else {
             	SharedPreferences preferences = PreferenceManager
             			.getDefaultSharedPreferences(this);
             	 
         		// The type must be set before installRingtone, because its worker thread and the
         		// handler after it read this field to choose the URI slot and the default to set.
         		currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
            installRingtone("/solvolor/ringtones/",pozicijaTastera);
             	}
         break;
         

         	case 1:
             // write contact ringtone
        	 postContactR(pozicijaTastera);
        	 break;
             
         case 2:
        	 // Notification uses its own folder and flag, so one tone can be installed in several
        	 // roles at once.
        	 if (ringtone.isInstallNotification()) {
          		uninstallRingtone("/solvolor/notifications/", pozicijaTastera);
          		Toast.makeText(this, R.string.toast_uninstall_notification, Toast.LENGTH_SHORT).show();
              } else {
                	SharedPreferences preferences = PreferenceManager
                			.getDefaultSharedPreferences(this);
                	 
            		currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
                	installRingtone("/solvolor/notifications/",pozicijaTastera);
                	}
           
             break;
         case 3:
        	 if (ringtone.isInstallAlarm()) {
          		uninstallRingtone("/solvolor/alarms/", pozicijaTastera);
          		Toast.makeText(this, R.string.toast_uninstall_alarm, Toast.LENGTH_SHORT).show();
              } else {
            	  	SharedPreferences preferences = PreferenceManager
          			.getDefaultSharedPreferences(this);
            	  	
            	  	currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
            	  	installRingtone("/solvolor/alarms/",pozicijaTastera);
                	}
             
             break;
             
         case 4:
        	 // Favorite only flips the flag in memory; the change reaches storage with the next
        	 // onPause save.
        	 if (ringtone.isInstallFavorite()) {
          		unsetFavorite(pozicijaTastera);
          		Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
              } else {
              	SharedPreferences preferences = PreferenceManager
              			.getDefaultSharedPreferences(this);
              	 
          		currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
             
             	 setFavorite(pozicijaTastera);
             	 Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
        	 	}
             
             break;
             
         case 5:
        	 SharedPreferences preferences = PreferenceManager
         			.getDefaultSharedPreferences(this);
         	 
             currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
             CopyRingtoneBeforeEdit("/solvolor/editor/", pozicijaTastera);
        	 break;
         default:
             break;
         }
    }
    
    
	
    /**
     * Copies the tone into the editor folder on external storage, registers it through
     * ringtoneHelper and stores the returned URI, then the handler opens the editor. If a copy
     * already exists from an earlier edit, nothing is copied or registered again, but the editor
     * still opens. When storage is not mounted, no dialog or editor appears.
     */
    private void CopyRingtoneBeforeEdit(String dest, int position) {
    	currentClickedIndex = position;
		final MyRingtone ringtone = mFilteredList
				.get(currentClickedIndex);
		ringtone.setInstallEditor(true);
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		 
		if (sdCardExist) {
			String sdcardDir = Environment
					.getExternalStorageDirectory().toString();
			final String destPath = sdcardDir + dest;
			
			File f = new File(destPath);
			if (!f.exists()) {
				f.mkdirs();
			}
			String title = getString(R.string.progress_dialog_title_wait);
			String message = getString(R.string.progress_dialog_message_copying);
			// The non-cancelable dialog keeps the user from starting another action while the
			// thread still reads currentClickedIndex and currentInstallRingtoneType.
			progressDEdit = ProgressDialog.show(this, title, message, false, false);
			
			
			new Thread(new Runnable() {
				public void run() {
					String finalPath = destPath + File.separator + ringtone.getRingtoneFilename();
					File file = new File(finalPath);
					if (!file.exists()) {
						fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);
					
						MyRingtone ringtone = mFilteredList
								.get(currentClickedIndex);
						String sdcardDir = Environment
								.getExternalStorageDirectory().toString();
						String uriStr = ringtoneHelper.prepareDefaultRingtone(
								sdcardDir
										+ "/solvolor/editor/"
										+ ringtone.getRingtoneFilename(),
								currentInstallRingtoneType,
								ringtone.getCustomizedName());
						ringtone.setEditorUri(uriStr);
					}
					// Sent whether or not a copy was made, so the dialog always closes.
					copyFileHandlerEdit.sendEmptyMessage(0);
				}
			}).start();
		}
	}
    
    /**
     * Sets the role's flag, copies the asset file to the sdcard path plus dest unless a copy is
     * already there, asks ringtoneHelper for a URI and stores it in the matching slot; the handler
     * then makes it the system default. dest must be one of the three folder strings tested below;
     * any other string sets no flag.
     */
    private void installRingtone(String dest, int position) {
		currentClickedIndex = position;
		final MyRingtone ringtone = mFilteredList
				.get(currentClickedIndex);
		if (dest.equals("/solvolor/ringtones/")) {
			ringtone.setInstallRingtone(true);
		} else if (dest.equals("/solvolor/notifications/")) {
			ringtone.setInstallNotification(true);
		} else if (dest.equals("/solvolor/alarms/")) {
			ringtone.setInstallAlarm(true);
		}
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		 
		 if (sdCardExist) {
				String sdcardDir = Environment
						.getExternalStorageDirectory().toString();
				final String destPath = sdcardDir + dest;
				File f = new File(destPath);
				if (!f.exists()) {
					f.mkdirs();
				}
				 
				String title = getString(R.string.progress_dialog_title_wait);
				String message = getString(R.string.progress_dialog_message_installing);
				
				// Shown on the UI thread before the thread starts; copyFileHandler closes it when
				// the thread reports back.
				progressD = ProgressDialog.show(this, title, message, false, false);
				new Thread(new Runnable() {
					public void run() {
						String finalPath = destPath + File.separator + ringtone.getRingtoneFilename();
						 
						File file = new File(finalPath);
						if (!file.exists()) {
							fileHandler.copyFileToDest(ringtone.getRingtoneFilename(), destPath);
						}
					
						 
						// The URI is requested even when the file already existed, so reinstalling
						// refreshes the stored URI.
						MyRingtone ringtone = mFilteredList
								.get(currentClickedIndex);
						String sdcardDir = Environment
								.getExternalStorageDirectory().toString();
						String uriStr;
						// Chooses the URI slot from the field, not from dest; Uradi1 sets the two
						// to agree, e.g. TYPE_ALARM with /solvolor/alarms/.
						switch (currentInstallRingtoneType) {
						case RingtoneManager.TYPE_RINGTONE:
							uriStr = ringtoneHelper.prepareDefaultRingtone(
									sdcardDir
											+ "/solvolor/ringtones/"
											+ ringtone.getRingtoneFilename(),
									currentInstallRingtoneType,
									ringtone.getCustomizedName());
							ringtone.setRingtoneUri(uriStr);
							break;
						case RingtoneManager.TYPE_NOTIFICATION:
							uriStr = ringtoneHelper.prepareDefaultRingtone(
									sdcardDir
											+ "/solvolor/notifications/"
											+ ringtone.getRingtoneFilename(),
									currentInstallRingtoneType,
									ringtone.getCustomizedName());
							ringtone.setNotificationUri(uriStr);
							break;
						case RingtoneManager.TYPE_ALARM:
							uriStr = ringtoneHelper.prepareDefaultRingtone(
									sdcardDir
											+ "/solvolor/alarms/"
											+ ringtone.getRingtoneFilename(),
									currentInstallRingtoneType,
									ringtone.getCustomizedName());
							ringtone.setAlarmUri(uriStr);
							break;
						// Any other type stores no URI, but the handler message below is still
						// sent.
						default:
							break;
						}
						
						copyFileHandler.sendEmptyMessage(0);
					}
				}).start();
		 }
	}
    
    /**
     * Reverses installRingtone for one role. It clears the saved default-name preference if that
     * preference names this file, clears the flag and URI, and deletes the copy. Only after a
     * successful delete does it hand the old URI to ringtoneHelper.unSetDefaultRingtone.
     */
    private void uninstallRingtone(String dest, int position) {
		currentClickedIndex = position;
		
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		MyRingtone ringtone = mFilteredList
				.get(currentClickedIndex);
		 
		String ringtoneUri = null;
		if (dest.equals("/solvolor/ringtones/")) {
			// Names are compared ignoring case; the reset writes back the same value used as the
			// read default, so later reads cannot tell it from never having been set.
			if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(
					ringtone.getRingtoneFilename())) {
				prefs.edit()
						.putString("ringtone", "tttccc")
						.commit();
			}
			ringtone.setInstallRingtone(false);
			// The URI is read before it is nulled so it can still be passed to
			// unSetDefaultRingtone below.
			ringtoneUri = ringtone.getRingtoneUri();
			ringtone.setRingtoneUri(null);
		} else if (dest
				.equals("/solvolor/notifications/")) {
			if (prefs.getString("notification", "tttccc").equalsIgnoreCase(
					ringtone.getRingtoneFilename())) {
				prefs.edit()
						.putString("notification", "tttccc")
						.commit();
			}
			ringtone.setInstallNotification(false);
			ringtoneUri = ringtone.getNotificationUri();
			ringtone.setNotificationUri(null);
		} else if (dest
				.equals("/solvolor/alarms/")) {
			if (prefs.getString("alarm", "tttccc").equalsIgnoreCase(
					ringtone.getRingtoneFilename())) {
				prefs.edit()
						.putString("alarm", "tttccc")
						.commit();
			}
			ringtone.setInstallAlarm(false);
			ringtoneUri = ringtone.getAlarmUri();
			ringtone.setAlarmUri(null);
		}
		
		boolean sdcardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		 
		// Without mounted storage, the flag and URI are still cleared in memory, but the file and
		// the system setting are left as they are.
		if (sdcardExist) {
			String sdcardDir = Environment
					.getExternalStorageDirectory().toString();
			boolean deleteSuccessfully = fileHandler
					.removeFileFromDest(sdcardDir + dest,
							ringtone.getRingtoneFilename());
			System.out.println("delete ringtone successfully? "
					+ deleteSuccessfully);
			if (deleteSuccessfully) {
				ringtoneHelper.unSetDefaultRingtone(ringtoneUri);
			}
			
		}
	}
    
    
    /**
     * Starts the system contact picker for a result; onActivityResult reads the tone index back
     * from kntFile rather than from a field.
     */
    public void postContactR(int position){
    	
		Intent in = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		
		// the picked position is kept in a file until the contact picker returns
		write(Integer.toString(position), "kntFile");
    	
		startActivityForResult(in, RINGTONE_CONTACT);
    	
    }
    
    /**
     * Clears the ringtone preference if it names this file, shows the toast and sets the favorite
     * flag; the change lives in memory until onPause saves the list.
     */
    private void setFavorite(int pos) {
    	currentClickedIndex = pos;
    	SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
    	MyRingtone ringtone = mFilteredList
				.get(currentClickedIndex);
    		
    	if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(
				ringtone.getRingtoneFilename())) {
			prefs.edit()
					.putString("ringtone", "tttccc")
					.commit();
		}
    	Toast.makeText(this, R.string.set_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
    	int mmm1 = currentClickedIndex;
    	int milko = currentClickedIndex;
    	System.out.println("mmm1 = " + mmm1 + "\n" + "ivo = " + milko);
    	ringtone.setInstallFavorite(true);
    	
    }
    
    /**
     * Applies the same preference reset, then clears the flag and reopens the favorites screen,
     * finishing this one.
     */
    private void unsetFavorite(int pos) {
    	currentClickedIndex = pos;
    	SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
    	MyRingtone ringtone = mFilteredList.get(currentClickedIndex);
    	if (prefs.getString("ringtone", "tttccc").equalsIgnoreCase(
				ringtone.getRingtoneFilename())) {
			prefs.edit()
					.putString("ringtone", "tttccc")
					.commit();
		}
    	Toast.makeText(this, R.string.unset_as_favorite_ringtone, Toast.LENGTH_SHORT).show();
    	int mmm1 = currentClickedIndex;
    	int milko = currentClickedIndex;
    	System.out.println("mmm1 = " + mmm1 + "\n" + "ivo = " + milko);
    	ringtone.setInstallFavorite(false);
    	
    	Intent in = new Intent(getApplicationContext(),FavoriteActivity.class);
        startActivity(in);
        finish();
    }
    
    /**
     * Loads the saved list, then overwrites each entry's display name with the current resource
     * names, so renamed resources take effect on saved data. The saved list needs at least
     * nmb_melodija entries, or get(i) throws IndexOutOfBoundsException.
     */
    private void loadRingtoneSetting() {
		ringtoneList = fileHandler
				.loadDataListFromFile("tttringtone.setting");
		String[] names_ringt = getResources().getStringArray(
				R.array.ringtone_sys_name_list);
		String[] names_not = getResources().getStringArray(
				R.array.ringtone_sys_name_list_not);
		// Ringtone names come first, then notification names: with 3 ringtones and 2
		// notifications, slots 0 to 2 take names_ringt[0..2] and slots 3 and 4 take
		// names_not[0..1].
		String[] names_all = new String[nmb_melodija];
		int i = 0;
		for(i = 0; i<nmb_ringtonova; i++){
			names_all[i] = names_ringt[i]; 
		}
		for(i = nmb_ringtonova; i<nmb_melodija; i++){
			names_all[i] = names_not[i-nmb_ringtonova]; 
		}
		for (i = 0; i < names_all.length; i++) {
			if (!ringtoneList.get(i).getCustomizedName()
					.equals(names_all[i])) {
				ringtoneList.get(i).setCustomizedName(names_all[i]);
			}
		}
	}

	/**
	 * Writes the whole list, not just favorites, under the same file name that loadRingtoneSetting
	 * reads.
	 */
	private void saveRingtoneSetting() {
		fileHandler.saveDataListToFile(ringtoneList,
				"tttringtone.setting");
	}

    
    
    /**
     * Every type reaches the default branch, so each finished install calls setDefaultRingtone
     * with the type that started it.
     */
    private void showMessageDidInstall() {
		AlertDialog.Builder builder;
		switch (currentInstallRingtoneType) {
		default:
		builder = new AlertDialog.Builder(this);
		setDefaultRingtone(currentInstallRingtoneType);
			break;
		}
	}
    
    /**
     * The only branch is default, so each finished editor copy opens the editor.
     */
    private void ShowMessageDidCopy() {
		AlertDialog.Builder builder;
		switch (currentInstallRingtoneType) {
		
		default:
		builder = new AlertDialog.Builder(this);
		StartEditActivity();
		break;
		}
	}



	

 
 
 /**
  * Reads a private app file as one string in the platform charset, sizing the buffer from
  * available(). On a missing or unreadable file it prints the stack trace and returns an empty
  * string, which Integer.valueOf in onActivityResult cannot parse.
  */
 public String read(String fileName) {
 
 String content = "";
 try (FileInputStream fis = openFileInput(fileName)) {
 byte[] input = new byte[fis.available()];
 while(fis.read(input) != -1){}
 content += new String(input);
 }catch(FileNotFoundException e)
 {
 e.printStackTrace();
 }catch(IOException e)
 {
 e.printStackTrace();
 }
 
 return content;
 }
 
/**
 * MODE_PRIVATE replaces any earlier content, so the file holds only the latest position; errors
 * are printed and not passed on.
 */
public void write(String content, String fileName){
 
 try
 {
 FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
 
 fos.write(content.getBytes());

 
 fos.close();
 
 
 }catch(FileNotFoundException e)
 {
 
 e.printStackTrace();

 
 }catch(IOException e)
 {

 e.printStackTrace();

 
 }
 
 
 }
 
 
 
 
 /**
  * Makes the just-installed URI the system default for the given type and records the file name
  * under the matching preference key, which uninstallRingtone compares against. A type outside the
  * three cases skips both steps and shows the ringtone toast.
  */
 private void setDefaultRingtone(int type) {
	 SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		MyRingtone ringtone = mFilteredList
				.get(currentClickedIndex);
		
		int messageId = R.string.toast_set_default_ringtone;
		switch (type) {
		case RingtoneManager.TYPE_RINGTONE:
			messageId = R.string.toast_set_default_ringtone;
			ringtoneHelper.setDefaultRingtone(type,
					ringtone.getRingtoneUri());
			prefs.edit()
					.putString("ringtone", ringtone.getRingtoneFilename())
					.commit();
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			messageId = R.string.toast_set_default_notification;
			ringtoneHelper.setDefaultRingtone(type,
					ringtone.getNotificationUri());
			prefs.edit()
					.putString("notification", ringtone.getRingtoneFilename())
					.commit();
			break;
		case RingtoneManager.TYPE_ALARM:
			messageId = R.string.toast_set_default_alarm;
			ringtoneHelper.setDefaultRingtone(type,
					ringtone.getAlarmUri());
			prefs.edit()
					.putString("alarm", ringtone.getRingtoneFilename())
					.commit();
			break;
		}
		Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
	}
 

 
 /**
  * Builds ringtoneList from the assets on first use, or from the setting file once onPause has
  * marked it saved. An asset file counts only when its part after the last dot is mp3, wav or wma
  * in any case; e.g. tone.final.MP3 qualifies by its MP3, while a name with no dot is its own last
  * part and fails unless it equals one of those.
  */
 private void prepareRingtone() {
 	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
     boolean setting_file_exist = prefs.getBoolean("tttsetting_exist", false);

     if (!setting_file_exist) {
         System.out.println("file not exists!");
        
         String r_brZv = getResources().getString(R.string.nmb_melodija);
 		int r_br_melodija = Integer.valueOf(r_brZv);
 		String n_brZv = getResources().getString(R.string.nmb_melodija_n);
 		int not_br_melodija = Integer.valueOf(n_brZv);

 		String dirFrom = "muzika";

 		Resources res = getResources();
     	AssetManager am = res.getAssets();
     	ringtoneList = new ArrayList<MyRingtone>();			
         ArrayList<String> tempList = new ArrayList<String>();
         ArrayList<String> tempList2 = new ArrayList<String>();
 		try {
 			String[] files = am.list(dirFrom);
 			String[] names_ringt = getResources().getStringArray(R.array.ringtone_sys_name_list);
         	String[] names_not = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
         	String[] names = new String[nmb_melodija];
			int i = 0;
			for(i = 0; i<nmb_ringtonova; i++){
				names[i] = names_ringt[i]; 
			}
			for(i = nmb_ringtonova; i<nmb_melodija; i++){
				names[i] = names_not[i-nmb_ringtonova]; 
			}
			
 			for (String file : files) {
 				String[] temp = file.split("\\.");
 				if(temp[temp.length - 1].equalsIgnoreCase("mp3") || temp[temp.length - 1].equalsIgnoreCase("wav")|| temp[temp.length - 1].equalsIgnoreCase("wma")){
 				tempList.add(file);                                             		
 			}
 			}
 			
 			// Ringtone entries are added only when the count of audio files matches
 			// nmb_ringtonova; files and names are paired by position, so the asset listing order
 			// must line up with the resource name order.
 			if(tempList.size() == names.length-not_br_melodija){
 			for(i = 0; i<names.length-not_br_melodija; i++){
 				 MyRingtone ringtone = new MyRingtone(tempList.get(i),
                          names[i]);                             		 	
                  ringtoneList.add(ringtone);
 				
 			}
 			}
 			
 			dirFrom = "tonovi";
             files = am.list(dirFrom);
             String[] names_tonovi = getResources().getStringArray(R.array.ringtone_sys_name_list_not);
           for (String file : files) {
 					
 					String[] temp = file.split("\\.");
 					
 					if(temp[temp.length - 1].equalsIgnoreCase("mp3") || temp[temp.length - 1].equalsIgnoreCase("wav")|| temp[temp.length - 1].equalsIgnoreCase("wma")){
 				tempList2.add(file); 				
 			                                          
 			}
 					}
 				// Notification entries are added only when the file count equals the notification
 				// name count. The loop index is offset by nmb_ringtonova+1 and subtracted back
 				// inside, so with 3 ringtones and 2 names it runs i = 4 and 5, reads tempList2[0]
 				// and [1] with names_tonovi[0] and [1], and appends them after the ringtones.
 				if(tempList2.size() == names_tonovi.length){
 			for(i = nmb_ringtonova+1; i<names_tonovi.length + nmb_ringtonova+1; i++){
 				 MyRingtone ringtone = new MyRingtone(tempList2.get(i-nmb_ringtonova-1),
                         names_tonovi[i-nmb_ringtonova-1]);                             		 	
                 ringtoneList.add(ringtone);
 				
 			}
 				}
         } catch (IOException e) {
 			// An unreadable asset folder leaves whatever was added so far, possibly an empty list.
 			e.printStackTrace();
 		}
     }else{
         System.out.println("file exists!");
         loadRingtoneSetting();
     }
     System.out.println("ringtoneList size = " + ringtoneList.size());
 }
 
 @Override
 public void onActivityResult(int requestCode, int resultCode,
     Intent data) {
 	super.onActivityResult(requestCode, resultCode, data);
 	  
 	// Handles only the contact picker result; any other request code, or a cancelled pick, does
 	// nothing.
 	switch (requestCode) {
 	
 	case RINGTONE_CONTACT:
    	if (resultCode == RESULT_OK) {
          // Restores the tone index from the file that postContactR wrote.
          currentClickedIndex = Integer.valueOf(read("kntFile"));
         
          Uri contactData = data.getData();
                        
          
          // The last path segment of the contact URI is its row id, used below to update that
          // contact.
          String contactId = contactData.getLastPathSegment();
          Context mContext = getApplicationContext();
        
          ContentValues values = new ContentValues();
          boolean isRingTone = false;
          File dir;
          // The copy goes to a Ringtones folder on external storage, or to the app cache when
          // storage is not mounted.
          if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
              dir = new File(Environment.getExternalStorageDirectory(), "Ringtones");
          } else {
              dir = mContext.getCacheDir();
             }
          
          if (!dir.exists()) dir.mkdirs();
          MyRingtone ringtone = mFilteredList
					.get(currentClickedIndex);
          
          File file = new File(dir, ringtone.getRingtoneFilename());
          // The asset is copied only when no file of that name exists yet; a file left from an
          // earlier pick is reused as is.
          if (!file.exists()) {
	          try {
		          file.createNewFile();
		      } catch (IOException e) {
	              e.printStackTrace();
	          }
          
	
	      try {
	    	  AssetManager assManager = mContext.getAssets();
	    	  // Tones are listed from both assets folders in prepareRingtone, so muzika is tried
	    	  // first and tonovi otherwise.
	    	  boolean exists = assetExists(getAssets(), "muzika/" + ringtone.getRingtoneFilename());
	    	  InputStream is;
	    	  if (exists) {
	    		  is = assManager.open("muzika/" + ringtone.getRingtoneFilename());
	    	  } else {
	    		  is = assManager.open("tonovi/" + ringtone.getRingtoneFilename());
	    	  }
	    	  try (InputStream inputStream = new BufferedInputStream(is);
	    	       OutputStream  outputStream    = new FileOutputStream(file)) {
	    	    byte[] buffer = new byte[1024];
	    	    int length = 0;
	    	    // Copies in 1 KB chunks until read returns -1 at the end of the stream.
	    	    while((length = inputStream.read(buffer)) >0) {
	    	      outputStream.write(buffer,0,length);
	    	    }
	    	    outputStream.flush();
	    	  }
	      } catch (Exception e) {
	    	  // A failed copy is not kept, so no empty tone is set and the next pick copies again.
	    	  file.delete();
	    	  return;
	      } 
         }
          
          
          
          
	     String[] columns = new String[] {
	           MediaStore.Audio.Media.DATA,
	           MediaStore.Audio.Media._ID,
	           MediaStore.Audio.Media.TITLE,
	           MediaStore.Audio.Media.DISPLAY_NAME,
	           MediaStore.Audio.Media.IS_RINGTONE
	      };
          
          // Looks up any media rows whose DATA path is this file.
          Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.MediaColumns.DATA + " = ?", new String[] { file.getAbsolutePath() }, null);
          if (cursor != null) {
              
              int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
              int fileColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
              int ringtoneColumn = cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);

              
             
              while (cursor.moveToNext()) {
                 
                  String audioFilePath = cursor.getString(fileColumn);
                 
                  // IS_RINGTONE is read as a string, so a marked row gives "1". Each such row's
                  // content URI is written into values, e.g. the audio table URI plus /42 for id
                  // 42, and the last matching row wins.
                  if (cursor.getString(ringtoneColumn) != null && cursor.getString(ringtoneColumn).equals("1")) {
                      
                     
                      Uri hasUri = MediaStore.Audio.Media.getContentUriForPath(audioFilePath);
                      Uri fullUri = Uri.withAppendedPath(hasUri, cursor.getString(idColumn));
                      isRingTone = true;
                      
                      values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, fullUri.toString());
                  }
                 }
                  cursor.close();
                  
              // the file is not known as a ringtone yet, so register it in the media store
              if (!isRingTone) {
                  
                  mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
                  Uri oldUri = MediaStore.Audio.Media.getContentUriForPath( file.getAbsolutePath());
                  ContentValues Newvalues = new ContentValues();
                 
                  // Old rows for this path are deleted first, so only the row inserted next points
                  // at the file.
                  mContext.getContentResolver().delete (oldUri, MediaStore.MediaColumns.DATA + "=?", new String[] { file.getAbsolutePath() });
                           
                  Newvalues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                  Newvalues.put(MediaStore.MediaColumns.TITLE, ringtone.getRingtoneFilename());
                  Newvalues.put(MediaStore.MediaColumns.SIZE, file.length());
                  // The MIME type is fixed, whatever the file extension.
                  Newvalues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                  Newvalues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                 
                  Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
                  Uri newUri = mContext.getContentResolver().insert(uri, Newvalues);
                  // A refused row leaves the contact as it was, with no toast.
                  if (newUri == null)
                      return;
                  String uriString = newUri.toString();
                 
                  values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uriString);
                  Log.i("LOG", "uriString: " + uriString);
              }
          }
           // Writes CUSTOM_RINGTONE on the picked contact's row only, matched by the id taken from
           // the picker URI.
           mContext.getContentResolver().update( ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + " = ?", new String[] { contactId });
            
            // Reads the contact back only to confirm it exists before the toast; managedQuery ties
            // the cursor to this activity's lifecycle.
            Cursor c = managedQuery(contactData, null, null, null, null);
            if (c.moveToFirst()) {
                String name = c.getString( c.getColumnIndexOrThrow(
 
                        ContactsContract.Contacts.DISPLAY_NAME));
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone) , Toast.LENGTH_LONG).show();
                }
          
          
          
    	}
    	break;
 	
 	}
 }
 
 /**
  * Checks an asset path by listing its parent folder and comparing names exactly: muzika/a.mp3
  * lists muzika and looks for a.mp3, while a bare name lists the asset root. Any IOException
  * counts as not found.
  */
 private static boolean assetExists(AssetManager assets, String filename)
 {
     boolean bRet = false;
     try
     {
         File f = new File(filename);
         String dirname = f.getParent();
             if (dirname == null) dirname = "";
         String fileshort = f.getName();

         String[] fileList = assets.list(dirname);
         if (fileList != null && fileList.length > 0)
         {
             for (String f1 : fileList) {
                 if (fileshort.equals(f1)) {
                     bRet = true;
                     break;
                 }
             }
         }
     }
     catch (IOException x) { }

     return bRet;
 }
    
 /**
  * Sets the four toggle labels from the current favorite's flags; the contact and cut labels never
  * change. Each tap calls it right after Uradi1, which flips flags at once, so labels show the new
  * state before any background copy ends.
  */
 private void RefreshButtons()
 {
	 if(mFilteredList.get(pozicija).isInstallRingtone()){
	 	btn_set_as_ringtone.setText(getResources().getString(R.string.ctx_menu_uninstall_ringtone));
	 	} else {
	 	btn_set_as_ringtone.setText(getResources().getString(R.string.ctx_menu_install_ringtone));
	 	}
	 
	 if(mFilteredList.get(pozicija).isInstallNotification()){
		 btn_sms.setText(getResources().getString(R.string.ctx_menu_uninstall_notification));
		 } else {
		 btn_sms.setText(getResources().getString(R.string.ctx_menu_install_notification));
		 }
		 
		if(mFilteredList.get(pozicija).isInstallAlarm()){
		 btn_alarm.setText(getResources().getString(R.string.ctx_menu_uninstall_alarm));
		 } else {
		 btn_alarm.setText(getResources().getString(R.string.ctx_menu_install_alarm));
		 }
		if(mFilteredList.get(pozicija).isInstallFavorite()){
			btn_favorites.setText(getResources().getString(R.string.ctx_menu_uninstall_favorite));
		} else {
			btn_favorites.setText(getResources().getString(R.string.ctx_menu_install_favorite));
		}
	}
	
 @Override
 public void onBackPressed() {
 	
 	// Back goes to the favorites screen; finish and then super.onBackPressed close this one.
 	Intent in = new Intent(getApplicationContext(),FavoriteActivity.class);
     startActivity(in);
     finish();
     super.onBackPressed();
 	}
 
 

 
 /**
  * Rebuilds mFilteredList from the same objects as ringtoneList and records each one's full-list
  * index through setAltRbr: if entries 1 and 4 are favorites, filtered entry 0 gets 1 and filtered
  * entry 1 gets 4.
  */
 public void filterList() {
	 mFilteredList = new ArrayList<MyRingtone>();
	 
	int i = 0;
	int k = 0;
	 
	// keep only favorites, remembering each one's index in the full list
	for(MyRingtone item : ringtoneList){
		 if(item.isInstallFavorite()){
			 mFilteredList.add(ringtoneList.get(i));
			 mFilteredList.get(k).setAltRbr(i);
			 k++;
		 	}
		 i++;
		 }
	}
 
 /**
  * Puts each filtered entry back into ringtoneList at the index that filterList stored for it.
  */
 public void filterList_zasave() {
	 
	 for(int q = 0; q<mFilteredList.size(); q++)
	 {
		 int altIndex = mFilteredList.get(q).getAltRbr(); 
		 ringtoneList.set(altIndex, mFilteredList.get(q)); 
	 }
}
 
 
 
 
 /**
  * Opens the editor picker as a GET_CONTENT request with the tone's display name under SoundName;
  * it passes neither the copied file's path nor its URI.
  */
 private void StartEditActivity(){
	 Intent in = new Intent(getApplicationContext(),RingdroidSelectActivity.class);
     in.setAction("android.intent.action.GET_CONTENT");
	 in.putExtra("SoundName", mFilteredList.get(pozicija).getCustomizedName());
	 startActivity(in);
 }
 

}
