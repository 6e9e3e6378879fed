/*
 * Shows the options for one sound, chosen by its position, and lets the user set it as phone
 * ringtone, notification, alarm, contact ringtone or favourite, or open a copy in the cutter.
 * onCreate reads the sound counts from resources and fills ringtoneList through prepareRingtone.
 * It wires each button to a listener that calls Uradi1 with an action code and pozicija, then
 * RefreshButtons relabels the buttons. Install and editor copies run on a worker thread, which
 * posts an empty message to copyFileHandler or copyFileHandlerEdit; these dismiss the progress
 * dialog and continue with setDefaultRingtone or StartEditActivity on the UI thread.
 * currentClickedIndex and currentInstallRingtoneType carry the chosen sound and type from the
 * click to those later steps. The list is written to "tttringtone.setting" after changes and in
 * onPause, and the contact action keeps the position in a private file across the contact picker.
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

/*
 * Četiri osobina se tiču rada sa zvukovima u aplikaciji - korisnikovim
 * aktivnostima:
 * 1) Postavljanje zvuka kao melodiju za zvono vašeg mobilnog, 
 * 2) Primena za kontakte, 
 * 3) Postavljanja za zvonjenje novih SMS ili MMS poruka i
 * 4) Postavljanja za budilnik. 
 * 
 * klasa za podešavanje (personiziranje) zvuka postavljanjem kao zvono. 
 */
public class MainOptions extends Activity {

	/**
	 * Request code for the contact picker; onActivityResult matches it to run the contact ringtone
	 * step.
	 */
	private static final int RINGTONE_CONTACT = 7;
	private String[] ImnMelodija;
	/**
	 * Copies asset sounds to storage, removes them, and reads and writes the saved list; it must
	 * be built before prepareRingtone, which may load the list through it.
	 */
	private MainOptionsFileMan fileHandler;
	/**
	 * Registers copied files as media and sets or clears the system default tone by URI string.
	 */
	private MainOptionsPodrs ringtoneHelper;
	/**
	 * One entry per sound, ringtone assets first and notification tones after; the index of an
	 * entry is the position that pozicija and the action methods use, and its install flags drive
	 * the button labels.
	 */
	private ArrayList<MyRingtone> ringtoneList;
	/**
	 * Sum of the two resource counts, nmb_ringtonova plus nmb_notifikacija; it sizes the combined
	 * name arrays.
	 */
	public int nmb_melodija;
	
	/*
	 *  Indeks melodije na kojoj se trenutno radi.
	 **/
	private int currentClickedIndex = -1;   
	
	/*
	 *  Održava trenutnu vrstu melodije koju korisnik postavlja (1-zvono, 2-obavijest,
	 *  4-alarm)
	 */
	private int currentInstallRingtoneType = -111;
	/**
	 * Index of the sound this screen acts on, taken from the "position" extra; every action button
	 * passes it to Uradi1.
	 */
	private int pozicija;
	/**
	 * Shown while an install copy runs and dismissed by copyFileHandler.
	 */
	private ProgressDialog progressD;  
	/**
	 * Shown while the editor copy runs and dismissed by copyFileHandlerEdit.
	 */
	private ProgressDialog progressDEdit;  
    /**
     * Parsed from string resources in onCreate; the first list holds nmb_ringtonova names.
     */
    Integer nmb_ringtonova;
    Integer nmb_notifikacija;
    Integer nmb_alarma;
    String idAplikacije;
    String nameAplk;
    String jb_author;
    /**
     * Font loaded from assets in onCreate and applied to the six action buttons.
     */
    public  Typeface tf ;
    private int[] bgSlike;
    private  int[] bgSlikeNormal_2;
    private  int[] bgSlikeNormal;
    private  int[] bgSlikeActive;
    int pozNID ;
    int pozNAID;
	int infoIAID;     
    int pozAlNeaktID;
    int pozalrAID;
    int pozback;
    private int tipfor;
    int favIAID;		
    long lastDown;
    long lastDuration;
    public InterstitialAd interstitial1;
    public InterstitialAd interstitial2;

    private GridView gridView; 
    TextView txt_header_ringtone_name;
    TextView txt_header_page_title;
    TextView btn_set_as_ringtone;
    TextView btn_cut;
    TextView btn_sms;
    TextView btn_alarm;
    TextView btn_contact_ringtone;
    TextView btn_favorites;
    ImageButton btn_go_to_favorites;
    ImageButton btn_back;
    ImageButton btn_more_apps;
    ImageButton btn_info;
    RelativeLayout rly_back;
    RelativeLayout rly_bb1;
    RelativeLayout rly_bb2;
    LinearLayout lly_bb1;
    LinearLayout lly_bb2;
    private MediaPlayer player;
    
    
    /**
     * Created on the UI thread, so the install worker's message is handled there; dismissing the
     * dialog and setting the default tone must not run on the worker. The null and isShowing
     * checks skip a dialog that was never shown or is already closed.
     */
    private Handler copyFileHandler =  new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if(progressD != null && progressD.isShowing())
    			progressD.dismiss();
    		showMessageDidInstall();
    	}
    	
    };
    /**
     * Counterpart for the editor copy: closes progressDEdit, then ShowMessageDidCopy opens the
     * cutter.
     */
    private Handler copyFileHandlerEdit =  new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if(progressDEdit != null && progressDEdit.isShowing())
    			progressDEdit.dismiss();
    	    ShowMessageDidCopy();
    	}
    	
    };
	Button btn;
	Intent in;
	
	/**
	 * Each listener below runs its action on pozicija and then RefreshButtons; installRingtone
	 * sets the flag before its worker starts, so the label changes at once.
	 */
	View.OnClickListener clickListenerNotification = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Uradi1(2, pozicija);
			RefreshButtons();
		}
	};
	View.OnClickListener clickListenerRingtone = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.d("Mire", "pozicija = " + pozicija);
			Uradi1(0, pozicija);
			RefreshButtons();
		}
	};
	View.OnClickListener clickListenerAlarm = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Uradi1(3, pozicija);
			RefreshButtons();
		}
	};
	View.OnClickListener clickListenerSms = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Uradi1(2, pozicija);
			RefreshButtons();
		}
	};
	/**
	 * The contact action only opens the picker and sets no flag, so the refresh leaves the labels
	 * as they were.
	 */
	View.OnClickListener clickListenerContact = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Uradi1(1, pozicija);
			RefreshButtons();
		}
	};
	View.OnClickListener clickListenerFavorites = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Uradi1(4, pozicija);
			RefreshButtons();
		}
	};
	/**
	 * Starts the main screen and finishes this one so it is not left on the back stack.
	 */
	View.OnClickListener clickListenerBack = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent in = new Intent(getApplicationContext(),
					MasterActivity.class);
			startActivity(in);
			finish();
		}
	};
	/**
	 * No refresh here, because the editor copy changes no flag that RefreshButtons shows.
	 */
	View.OnClickListener clickListenerEdit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Uradi1(5, pozicija);
		}
	};
	
	  @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Window features must be requested before content is added, so this comes before
	        // setContentView.
	        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        ImnMelodija = getResources().getStringArray(R.array.ringtone_sys_name_list);
	        jb_author = getResources().getString(R.string.jb_author);
	        setContentView(R.layout.activity_options);
	        
	        // check if this is the first run
	 		SharedPreferences prefs_user_rate = getSharedPreferences("PREFERENCE",MODE_PRIVATE);
	 		boolean is_first_run = prefs_user_rate.getBoolean("firstrun", true); 
	 		
			// Defaults to 0 when the extra is missing.
			pozicija=getIntent().getIntExtra("position",0);
			Log.d("Mire", "pozicija = " + pozicija);
		    System.out.println("pozicija_svi: "+ pozicija );
			nameAplk = getResources().getString(R.string.app_name);
			idAplikacije = getResources().getString(R.string.app_id);
 
			
			String brZv_r = getResources().getString(R.string.nmb_melodija);
			String brZv_n = getResources().getString(R.string.nmb_melodija_n);
			// Integer.valueOf throws NumberFormatException if the resource text is not a plain
			// integer; with "20" and "10" the total nmb_melodija is 30.
			nmb_ringtonova = Integer.valueOf(brZv_r);
			
			nmb_notifikacija = Integer.valueOf(brZv_n);
			nmb_melodija = nmb_ringtonova+nmb_notifikacija;

			btn_back = findViewById(R.id.info_btn_back);
			btn_back.setOnClickListener(clickListenerBack);

			btn_more_apps = findViewById(R.id.info_btn_more_apps);
			btn_more_apps.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
			                .parse(getString(R.string.more_apps_link)));
			            startActivity(browserIntent);
			    }
			});
			
			btn_info = findViewById(R.id.info_btn_info);
			btn_info.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
					Intent in = new Intent(getApplicationContext(),
							AboutActivity.class);
					startActivity(in);
					finish();
					// Applies the zoom animation to the switch just started.
					overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			    }
			});
			
			btn_go_to_favorites = findViewById(R.id.info_btn_go_to_favorites);
			btn_go_to_favorites.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
					Intent in = new Intent(getApplicationContext(),
							FavoriteActivity.class);
					startActivity(in);
					finish();
					overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			    }
			});
			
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

		tf = Typeface.createFromAsset(getAssets(), "fonts/nyala.ttf");
			btn_cut.setTypeface(tf);
			btn_set_as_ringtone.setTypeface(tf);
			btn_contact_ringtone.setTypeface(tf);
			btn_sms.setTypeface(tf);
			btn_alarm.setTypeface(tf);
			btn_favorites.setTypeface(tf);


			// Both helpers must exist before prepareRingtone, which loads the saved list through
			// fileHandler.
			fileHandler = new MainOptionsFileMan(this);
			ringtoneHelper = new MainOptionsPodrs(this);

			// After this, ringtoneList must hold an entry at pozicija, because the logging below
			// and RefreshButtons index it directly.
			prepareRingtone();



			System.out.println("Mire_ringtonelistsize" + ringtoneList.size());
			System.out.println("Mire_ringtonelist.get is installed " + ringtoneList.get(pozicija).isInstallRingtone());
			// Sets the button texts from the flags of the loaded entry.
			RefreshButtons();
	    }
	  
	  @Override
	  public void onStart() 
	  {	  
	    super.onStart();   // Always call the superclass method first
	  
	    System.out.println("onStart");
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    boolean first_run = prefs.getBoolean("tttfirst_run", true);
	  }
	  
	  @Override
	  public void onPause() 
	  {
	    super.onPause();
	    System.out.println("onPause!");
	    // Saves the list, then marks "tttsetting_exist" so the next prepareRingtone loads the
	    // saved file instead of rebuilding the list from assets.
	    saveRingtoneSetting();
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    prefs.edit().putBoolean("tttsetting_exist", true).commit();
	  }
	  
	/**
	 * tipZaMeni picks the action: 0 phone ringtone, 1 contact ringtone, 2 notification, 3 alarm, 4
	 * favorite, 5 copy for editing. pozicijaTastera is the index into ringtoneList. Actions 0, 2,
	 * 3 and 4 toggle, undoing themselves when the matching flag is already set.
	 */
	public void Uradi1(int tipZaMeni, int pozicijaTastera) {
		// The entry is read before acting, so each toggle tests the flag as it stood before this
		// click.
		MyRingtone ringtone = ringtoneList.get(pozicijaTastera);
		
		System.out.println("Mire_ringtone " + ringtone.toString());

		Intent in = new Intent(getApplicationContext(),
				MasterActivity.class);
		switch (tipZaMeni) {
		case 0:
			if (ringtone.isInstallRingtone()) {
				uninstallRingtone("/solvolor/ringtones/", pozicijaTastera);
				Toast.makeText(this, R.string.toast_uninstall_ringtone,
						Toast.LENGTH_SHORT).show();
				System.out.println("Mire_ringtonelistisinstallringtone?"
						+ ringtoneList.get(pozicijaTastera).isInstallRingtone());
				saveRingtoneSetting();
			} else {
				PreferenceManager.getDefaultSharedPreferences(this);
				// Must be set before installRingtone, because its worker and showMessageDidInstall
				// read this field to choose the folder, the URI setter and the default type.
				currentInstallRingtoneType =  RingtoneManager.TYPE_RINGTONE;
				installRingtone("/solvolor/ringtones/", pozicijaTastera);
				System.out.println("Mire_ringtonelistisinstallringtone?"
						+ ringtoneList.get(pozicijaTastera).isInstallRingtone());
			}
			break;
		case 2:
			if (ringtone.isInstallNotification()) {
				uninstallRingtone("/solvolor/notifications/", pozicijaTastera);
				Toast.makeText(this, R.string.toast_uninstall_notification,
						Toast.LENGTH_SHORT).show();
			} else {
				PreferenceManager.getDefaultSharedPreferences(this);
				currentInstallRingtoneType = RingtoneManager.TYPE_NOTIFICATION;
				installRingtone("/solvolor/notifications/", pozicijaTastera);
			}
			break;
		case 3:
			if (ringtone.isInstallAlarm()) {
				uninstallRingtone("/solvolor/alarms/", pozicijaTastera);
				Toast.makeText(this, R.string.toast_uninstall_alarm,
						Toast.LENGTH_SHORT).show();
			} else {
				PreferenceManager.getDefaultSharedPreferences(this);
				currentInstallRingtoneType = RingtoneManager.TYPE_ALARM;
				installRingtone("/solvolor/alarms/", pozicijaTastera);
			}
			break;
		case 1:
			// No toggle here; the picker is started and the work continues in onActivityResult.
			postContactR(pozicijaTastera);
			break;
		case 4:
			// Favourite only flips a flag on the entry; no file is copied, and the flag reaches
			// the settings file at the next save, such as onPause.
			if (ringtone.isInstallFavorite()) {
				unsetFavoriteRingtone(pozicijaTastera);
					Toast.makeText(this, R.string.unset_as_favorite_ringtone,
							Toast.LENGTH_SHORT).show();
			} else {
				PreferenceManager.getDefaultSharedPreferences(this);
				currentInstallRingtoneType = RingtoneManager.TYPE_RINGTONE;
					setFavoriteRingtone(pozicijaTastera);
					Toast.makeText(this, R.string.set_as_favorite_ringtone,
							Toast.LENGTH_SHORT).show();
			}
			break;
		case 5:
			PreferenceManager.getDefaultSharedPreferences(this);
				// The editor copy is registered as a ringtone, since prepareDefaultRingtone is
				// given this type.
				currentInstallRingtoneType =  RingtoneManager.TYPE_RINGTONE;				
				CopyRingtoneBeforeEdit("/solvolor/editor/", pozicijaTastera);
				
			break;
		}
	}

	/**
	 * Kopira melodiju prije uređivanja
	 * 
	 * @param dest
	 *            odredišni direktorij
	 */
	private void CopyRingtoneBeforeEdit(String dest, int position) {
		currentClickedIndex = position;
		final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		// The flag is set before the storage check, so it stays set even when storage is not
		// mounted and nothing is copied.
		ringtone.setInstallEditor(true);
		// Check if sdcard mounted
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// Without mounted storage there is no dialog, no worker and no editor; the method simply
		// returns.
		if (sdCardExist) {
			final String destPath = Environment.getExternalStorageDirectory()
					.toString() + dest;

			// Create the ringtone folder if not exist
			File f = new File(destPath);
			if (!f.exists()) {
				f.mkdirs();
			}

			String title = getString(R.string.progress_dialog_title_wait);
			String message = getString(R.string.progress_dialog_message_copying);
			// The last argument makes the dialog non-cancelable, so it stays until
			// copyFileHandlerEdit dismisses it.
			progressDEdit = ProgressDialog.show(this, title, message, false,
					false);

			new Thread(new Runnable() {
				public void run() {
					String finalPath = destPath + File.separator
							+ ringtone.getRingtoneFilename();
					File file = new File(finalPath);
					// When the copy already exists, both the copy and the URI registration are
					// skipped, but the message is still sent, so the editor opens either way.
					if (!file.exists()) {
						fileHandler.copyFileToDest(ringtone.getRingtoneFilename(),
								destPath);
						// The entry is looked up again from currentClickedIndex as it is when the
						// worker runs.
						MyRingtone ringtone = ringtoneList
								.get(currentClickedIndex);
						String sdcardDir = Environment
								.getExternalStorageDirectory().toString();
						String uriStr = ringtoneHelper.prepareDefaultRingtone(sdcardDir
								+ "/solvolor/editor/"
								+ ringtone.getRingtoneFilename(),
								currentInstallRingtoneType,
								ringtone.getCustomizedName());
						ringtone.setEditorUri(uriStr);

					}// end if

					// Sent on both branches, so the dialog is dismissed whether or not a copy was
					// made.
					copyFileHandlerEdit.sendEmptyMessage(0);
				}
			}).start();
		}
	}

	
	
	private void installRingtone(String dest, int position) { // kopiranje
		currentClickedIndex = position;
		System.out.println("Mire_currentClickedIndex" + currentClickedIndex);
		
		final MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		// The folder string picks the flag; these literals must match the ones Uradi1 passes, and
		// any other folder sets no flag.
		if (dest.equals("/solvolor/ringtones/")) {
			ringtone.setInstallRingtone(true);
		} else if (dest.equals("/solvolor/notifications/")) {
			ringtone.setInstallNotification(true);
		} else if (dest.equals("/solvolor/alarms/")) {
			ringtone.setInstallAlarm(true);
		}
		System.out.println("Mire_ringtone.isinstalledringtone in installringtone method"
				+ ringtone.isInstallRingtone());
		// Check if sdcard mounted
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// Without mounted storage the flag stays set but nothing is copied and no default is set;
		// the flag is still saved at the end.
		if (sdCardExist) {
			final String destPath = Environment.getExternalStorageDirectory()
					.toString() + dest;

			// Create the ringtone folder if not exist
			File f = new File(destPath);
			if (!f.exists()) {
				f.mkdirs();
			}

			String title = getString(R.string.progress_dialog_title_wait);
			String message = getString(R.string.progress_dialog_message_installing);
			progressD = ProgressDialog.show(this, title, message, false, false);

			new Thread(new Runnable() {
				public void run() {
					String finalPath = destPath + File.separator
							+ ringtone.getRingtoneFilename();
					File file = new File(finalPath);
					// A copy left by an earlier install is reused; the URI is registered again
					// each time.
					if (!file.exists()) {
						fileHandler.copyFileToDest(ringtone.getRingtoneFilename(),
								destPath);
					}

					MyRingtone ringtone = ringtoneList
							.get(currentClickedIndex);
					String sdcardDir = Environment
							.getExternalStorageDirectory().toString();
					String uriStr;
					// Chooses by currentInstallRingtoneType, not by folder; Uradi1 sets them
					// together, for example TYPE_NOTIFICATION with "/solvolor/notifications/". Any
					// other type stores no URI, but the message is still sent.
					switch (currentInstallRingtoneType) {
					case RingtoneManager.TYPE_RINGTONE:
						uriStr = ringtoneHelper.prepareDefaultRingtone(sdcardDir
								+ "/solvolor/ringtones/"
								+ ringtone.getRingtoneFilename(),
								currentInstallRingtoneType,
								ringtone.getCustomizedName());
						ringtone.setRingtoneUri(uriStr);
						break;
					case RingtoneManager.TYPE_NOTIFICATION:
						uriStr = ringtoneHelper.prepareDefaultRingtone(sdcardDir
								+ "/solvolor/notifications/"
								+ ringtone.getRingtoneFilename(),
								currentInstallRingtoneType,
								ringtone.getCustomizedName());
						ringtone.setNotificationUri(uriStr);
						break;
					case RingtoneManager.TYPE_ALARM:
						uriStr = ringtoneHelper.prepareDefaultRingtone(sdcardDir
								+ "/solvolor/alarms/"
								+ ringtone.getRingtoneFilename(),
								currentInstallRingtoneType,
								ringtone.getCustomizedName());
						ringtone.setAlarmUri(uriStr);
						break;
					}

					// copyFileHandler then calls showMessageDidInstall, which hands the URI stored
					// above to setDefaultRingtone.
					copyFileHandler.sendEmptyMessage(0);
				}
			}).start();
		}
		// Runs on the UI thread right after the worker starts, so this save holds the new flag but
		// can run before the worker stores the URI; the URI reaches the file at a later save, such
		// as onPause.
		saveRingtoneSetting();
	}
	
	private void uninstallRingtone(String dest, int position) {
		currentClickedIndex = position;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this); 
		String ringtoneUri = null;
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

		// If the saved "ringtone" key names this file, it is reset to "tttccc", the same value
		// used as default when the key is missing, so the key no longer points at this sound.
		if (dest.equals("/solvolor/ringtones/")) {
			if(prefs.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename()))
			    prefs.edit().putString("ringtone", "tttccc").commit();
			ringtone.setInstallRingtone(false);
			// The URI is read before it is cleared, since it is needed below to clear the system
			// default.
			ringtoneUri = ringtone.getRingtoneUri();
			ringtone.setRingtoneUri(null);
		} else if (dest.equals("/solvolor/notifications/")) {
			if(prefs.getString("notification", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename()))
			{
			    prefs.edit().putString("notification", "tttccc").commit();
			}
			ringtone.setInstallNotification(false);
			ringtoneUri = ringtone.getNotificationUri();
			ringtone.setNotificationUri(null);
		} else if (dest.equals("/solvolor/alarms/")) {
			if(prefs.getString("alarm", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename()))
			{
			    prefs.edit().putString("alarm", "tttccc").commit();
			}
			ringtone.setInstallAlarm(false);
			ringtoneUri = ringtone.getAlarmUri();
			ringtone.setAlarmUri(null);
		}

		// Check if sdcard mounted
		boolean sdcardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			String sdcardDir = Environment.getExternalStorageDirectory()
					.toString();
			boolean deleteSuccessfully = fileHandler.removeFileFromDest(
					sdcardDir + dest, ringtone.getRingtoneFilename());
			System.out.println("delete ringtone successfully? " + deleteSuccessfully);
			// The system default is cleared only when the file was deleted; without mounted
			// storage the flags and URI are cleared but the file and default stay.
			if (deleteSuccessfully) {
				ringtoneHelper.unSetDefaultRingtone(ringtoneUri);
			}
		}
		saveRingtoneSetting();
	}

	public void postContactR(int position) {
		
		Intent intent = new Intent(
				Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		// The position goes to the private file "kntFile" because the picker result carries no
		// position; onActivityResult reads it back with read.
		write(Integer.toString(position), "kntFile");
		startActivityForResult(intent, RINGTONE_CONTACT);// odabir kontakta
	}


	private void setFavoriteRingtone(int position) {
		currentClickedIndex = position;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this); 
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		// Same reset of the "ringtone" key as uninstall does when this file is the saved default.
		if(prefs.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename()))
		{
		    prefs.edit().putString("ringtone", "tttccc").commit();
		}
		Toast.makeText(this, R.string.set_as_favorite_ringtone,
				Toast.LENGTH_SHORT).show();
		System.out.println("mmm1 = "+currentClickedIndex+"\nmilko = "+currentClickedIndex);
		// Only the in-memory flag changes here; it is written out by the next save.
		ringtone.setInstallFavorite(true);
	}
	private void unsetFavoriteRingtone(int position) {
		currentClickedIndex = position;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this); 
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
		if(prefs.getString("ringtone", "tttccc").equalsIgnoreCase(ringtone.getRingtoneFilename()))
		{
		    prefs.edit().putString("ringtone", "tttccc").commit();
		}
		Toast.makeText(this, R.string.unset_as_favorite_ringtone,
				Toast.LENGTH_SHORT).show();
		System.out.println("mmm1 = "+currentClickedIndex+"\nmilko = "+currentClickedIndex);
		ringtone.setInstallFavorite(false);
	}
	private void loadRingtoneSetting() { // ucitati postavke zvona
		// The saved list comes first, then names are refreshed from resources by index, so a
		// changed resource name replaces the stored customized name.
		ringtoneList = fileHandler.loadDataListFromFile("tttringtone.setting");
		String[] names_ringt = getResources().getStringArray(
				R.array.ringtone_sys_name_list);// ime pjesme ucitaj
		String[] names_not = getResources().getStringArray(
				R.array.ringtone_sys_name_list_not);// ime pjesme ucitaj
		String[] names_all = new String[nmb_melodija];
		
		for(int i=0;i<nmb_ringtonova;i++)  // Čita first set of ringtones 
		{
			names_all[i]= names_ringt[i];		
		}	

		// Second part of the name array: with 20 ringtones and 10 notifications, index 25 takes
		// names_not[5].
		for(int i=nmb_ringtonova;i<nmb_melodija;i++) // Čita second set of ringtones 
		{
			names_all[i]= names_not[i-nmb_ringtonova];		
		}	
		
		// Runs nmb_melodija times, so the saved list must have at least that many entries or
		// get(i) throws IndexOutOfBoundsException.
		for (int i = 0; i < names_all.length; i++)
		{
			if (!ringtoneList.get(i).getCustomizedName().equals(names_all[i]))
				ringtoneList.get(i).setCustomizedName(names_all[i]);
		}
	}

	/**
	 * Writes the whole list; called after uninstall and install, and in onPause.
	 */
	private void saveRingtoneSetting() { // sacuvaj postavke zvona
		fileHandler.saveDataListToFile(ringtoneList, "tttringtone.setting");
	}

	/**
	 * The only branch is default, so every type goes on to setDefaultRingtone with the type Uradi1
	 * chose.
	 */
	private void showMessageDidInstall() {
		switch (currentInstallRingtoneType) {
		default: 
			AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);

			setDefaultRingtone(currentInstallRingtoneType);
		}
	}

	/**
	 * Every type leads straight to the cutter.
	 */
	private void ShowMessageDidCopy() {
		switch (currentInstallRingtoneType) {
		default: 
			AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);

			StartEditActivity();
		}
	}
	
	/** Read the file */
    public String read(String fileName) {
          String content = "";
          try (FileInputStream fis = openFileInput(fileName)) {
                // The buffer is sized by available(), which for a local file is its remaining byte
                // count; the loop reads until end of stream. Errors are printed and not rethrown,
                // and the bytes are decoded with the platform default charset.
                byte[] input = new byte[fis.available()];
                while (fis.read(input) != -1) {
                }
                content += new String(input);
      
          } catch (FileNotFoundException e) {
                e.printStackTrace();
          } catch (IOException e) {
                e.printStackTrace();
          }

          return content;

    }

    /** Write to the file */

    public void write(String content, String fileName) {
          try {

                // MODE_PRIVATE replaces earlier content, so the file holds only the last value
                // written.
                FileOutputStream fos = openFileOutput(fileName,
                            MODE_PRIVATE);
                fos.write(content.getBytes());

                fos.close();
          } catch (FileNotFoundException e) {
                e.printStackTrace();
          } catch (IOException e) {
                e.printStackTrace();
          }
    }	
	
	private void setDefaultRingtone(int ringtoneType) { // postavka zvona
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this); 

		// Uses currentClickedIndex, which installRingtone set before starting the worker.
		MyRingtone ringtone = ringtoneList.get(currentClickedIndex);

		// The ringtone text is the fallback; a type outside the three cases sets no default but
		// still shows this toast.
		int toastId = R.string.toast_set_default_ringtone;
		switch (ringtoneType) {
		case RingtoneManager.TYPE_RINGTONE:
			toastId = R.string.toast_set_default_ringtone;
			ringtoneHelper.setDefaultRingtone(ringtoneType,
					ringtone.getRingtoneUri());
			// The filename is stored under the type key so that uninstall and favourite can tell
			// whether this sound is the current default.
			prefs.edit().putString("ringtone",  ringtone.getRingtoneFilename()).commit();
			break;
		case RingtoneManager.TYPE_NOTIFICATION:
			toastId = R.string.toast_set_default_notification;
			ringtoneHelper.setDefaultRingtone(ringtoneType,
					ringtone.getNotificationUri());
			prefs.edit().putString("notification",  ringtone.getRingtoneFilename()).commit();
			break;
		case RingtoneManager.TYPE_ALARM:
			toastId = R.string.toast_set_default_alarm;
			ringtoneHelper.setDefaultRingtone(ringtoneType,
					ringtone.getAlarmUri());
			prefs.edit().putString("alarm",  ringtone.getRingtoneFilename()).commit();
			break;
		}
		Toast.makeText(this, toastId, Toast.LENGTH_SHORT).show();
	}

	private void prepareRingtone() {
		// "tttsetting_exist" is set only in onPause, so before the first pause the list is built
		// from assets.
		boolean setting_file_exist = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tttsetting_exist", false); 
		if(!setting_file_exist)
		{
			System.out.println("file not exists!");
			String r_brZv = getResources().getString(R.string.nmb_melodija);// broj zvukova
			Integer nmb_brZv = Integer.valueOf(r_brZv);// broj zvukova
			String n_brZv = getResources().getString(R.string.nmb_melodija_n);// broj notifikacija
			Integer not_br_melodija = Integer.valueOf(n_brZv);// broj notifikacija
			// "muzika" holds the ringtone assets and "tonovi" the notification tones; only files
			// with an audio extension are kept.
			String dirFrom = "muzika";
			Resources res = getResources();
			AssetManager am = res.getAssets();

			ringtoneList = new ArrayList<MyRingtone>();
			ArrayList<String> tempList = new ArrayList<String>();
			ArrayList<String> tempList2 = new ArrayList<String>();
			try {
				// files --filename of all audios
				String[] files = am.list(dirFrom);
				String[] names_ringt = getResources().getStringArray(
						R.array.ringtone_sys_name_list);// ime pjesme ucitaj
				String[] names_not = getResources().getStringArray(
						R.array.ringtone_sys_name_list_not);// ime pjesme ucitaj
				String[] names = new String[nmb_melodija];
														

				for(int i=0;i<nmb_ringtonova;i++)  // Čita first set of ringtones 
				{
					names[i]= names_ringt[i];		
				}	

				for(int i=nmb_ringtonova;i<nmb_melodija;i++) // Čita second set of ringtones 
				{
					names[i]= names_not[i-nmb_ringtonova];		
				}	

				for (String file : files) {
					// The last piece after a dot is taken as the extension, so "bell.MP3" gives
					// "MP3", which matches case-insensitively; a name without a dot is tested as a
					// whole.
					String[] temp = file.split("\\." );
					if (temp[temp.length -1].equalsIgnoreCase("mp3") || temp[temp.length -1].equalsIgnoreCase("wav") ||  temp[temp.length -1].equalsIgnoreCase("wma"))// only audio files added
				
					{tempList.add(file);}
				}

				// Entries are made only when the audio file count equals nmb_ringtonova; the i-th
				// listed file is paired with names[i], and on a mismatch no ringtone entries are
				// added.
				if (tempList.size() == names.length-not_br_melodija) 
				{
					
					for (int i = 0; i < names.length-not_br_melodija; i++) 
					{
						MyRingtone ringtone = new MyRingtone(tempList.get(i),
								names[i]);	
						ringtoneList.add(ringtone);	
					}
				}
				
				dirFrom = "tonovi";
				// files --filename of all audios
				files = am.list(dirFrom);
				String[] names_tonovi = getResources().getStringArray(
						R.array.ringtone_sys_name_list_not);// ime pjesme ucitaj
				for (String file : files) {
					String[] temp = file.split("\\." );
					if (temp[temp.length -1].equalsIgnoreCase("mp3") || temp[temp.length -1].equalsIgnoreCase("wav") ||  temp[temp.length -1].equalsIgnoreCase("wma"))// only audio files added
				
					{tempList2.add(file);}
				}

				if (tempList2.size() == names_tonovi.length) 
				{
					// i runs from nmb_ringtonova+1 for names_tonovi.length steps, so the index
					// i-nmb_ringtonova-1 goes from 0 up; with 20 ringtones and 10 tones, i runs 21
					// to 30 and the index 0 to 9. Entries are appended after the ringtone entries.
					for (int i = nmb_ringtonova+1; i < names_tonovi.length+nmb_ringtonova+1; i++)
					{
						MyRingtone ringtone = new MyRingtone(tempList2.get(i-nmb_ringtonova-1),
								names_tonovi[i-nmb_ringtonova-1]);
						ringtoneList.add(ringtone);	
					}
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			}// end try/catch
		}//end if
		else{
			System.out.println("file exists!");
			loadRingtoneSetting();
		}
		System.out.println("ringtoneList size = "+ringtoneList.size());
	}

	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
		case RINGTONE_CONTACT:
			// A cancelled pick does nothing.
			if (resultCode == Activity.RESULT_OK)
			{
			// Position written by postContactR before the picker started.
			currentClickedIndex = Integer.valueOf(read("kntFile"));			// pročitaj poziciju iz memorije
			Uri contactData = data.getData();
			String contactId = contactData.getLastPathSegment();
			Context mContext = getApplicationContext();
			ContentValues values = new ContentValues();
			boolean isRingTone= false;
			File dir;
			// The copy goes to "Ringtones" on external storage, or to the app cache directory when
			// storage is not mounted.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				dir = new File(Environment.getExternalStorageDirectory(), "Ringtones");
			} else {
				dir = mContext.getCacheDir();
			}
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			MyRingtone ringtone = ringtoneList.get(currentClickedIndex);
			
			
			File file = new File(dir, ringtone.getRingtoneFilename());
			// An existing file is reused as it is; only a missing one is created and filled.
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					AssetManager assManager = mContext.getAssets();
					// The asset is looked up in "muzika" first and then in "tonovi", since the
					// list mixes both folders.
					boolean exists1 = assetExists(getAssets(), "muzika/"+ringtone.getRingtoneFilename());
					InputStream is;
					if(exists1){
						is = assManager.open("muzika/"+ringtone.getRingtoneFilename());
					}else
					{
						is = assManager.open("tonovi/"+ringtone.getRingtoneFilename());
					}
					try (InputStream inputStream = new BufferedInputStream(is);
							OutputStream outputStream = new FileOutputStream(file)) {
						// Copies in 1 KB chunks; read returns -1 at end of stream, which ends the
						// loop.
						byte[] buffer = new byte[1024];
						int length = 0;
						while ((length = inputStream.read(buffer)) > 0) {
							outputStream.write(buffer, 0, length);
						}
						outputStream.flush();
					}
				} catch (Exception e) {
					// A failed copy is not kept, so no empty tone is set and the next pick copies
					// again.
					file.delete();
					return;
				}
			}

			String[] columns = { MediaStore.Audio.Media.DATA,
					MediaStore.MediaColumns._ID,
					MediaStore.MediaColumns.TITLE,
					MediaStore.MediaColumns.DISPLAY_NAME,
					MediaStore.Audio.Media.IS_RINGTONE
			};

			// Looks for MediaStore rows with this exact path; for each one flagged IS_RINGTONE "1"
			// the row URI is put in custom_ringtone, so the last match wins.
			Cursor cursor = mContext.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
					MediaStore.MediaColumns.DATA + " = ?",
					new String[] { file.getAbsolutePath() }, null);

			if (cursor != null) {
				int idColumn = cursor
						.getColumnIndex(MediaStore.MediaColumns._ID);
				int fileColumn = cursor
						.getColumnIndex(MediaStore.MediaColumns.DATA);
				int ringtoneColumn = cursor
						.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);
				while (cursor.moveToNext()) {
					String audioFilePath = cursor.getString(fileColumn);

					if (cursor.getString(ringtoneColumn) != null
							&& cursor.getString(ringtoneColumn).equals("1")) {
						Uri hasUri = MediaStore.Audio.Media
								.getContentUriForPath(audioFilePath);
						Uri fullUri = Uri.withAppendedPath(hasUri,
								cursor.getString(idColumn));

						isRingTone = true;
						values.put("custom_ringtone", fullUri.toString());

					}
				}
				cursor.close();

				// With no ringtone row, old rows for the path are deleted and a new one is
				// inserted, and its URI is used.
				if (!isRingTone) {
					// Add the SCAN Broadcast for searching at new ringtones
					mContext.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));

					/*
					 * When creating a ringtone file from a recording, you must
					 * notify the media store when the file is created so that
					 * it (media store) can properly index it. You do this using
					 * a content resolver ...
					 */
					Uri oldUri = MediaStore.Audio.Media
							.getContentUriForPath(file.getAbsolutePath());
					ContentValues Newvalues = new ContentValues();
					mContext.getContentResolver().delete(oldUri,
							MediaStore.MediaColumns.DATA + "=?",
							new String[] { file.getAbsolutePath() });
					// Create a new media store entry with the full filePath
					Newvalues.put(MediaStore.MediaColumns.DATA,
							file.getAbsolutePath());
					Newvalues.put(MediaStore.MediaColumns.TITLE,
							ringtone.getRingtoneFilename());
					Newvalues.put(MediaStore.MediaColumns.SIZE, file.length());
					Newvalues.put(MediaStore.MediaColumns.MIME_TYPE,
							"audio/mp3");
					Newvalues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
					// Insert it into the database
					Uri uri2 = MediaStore.Audio.Media
							.getContentUriForPath(file.getAbsolutePath());
					final Uri newUri = mContext.getContentResolver().insert(
							uri2, Newvalues);
					// A refused row leaves the contact as it was, with no toast.
					if (newUri == null)
						return;
					String uriString = newUri.toString();
					values.put("custom_ringtone", uriString);
					Log.i("LOG", "uriString: " + uriString);
				}
			}
			// Finally, we set the contact ringtone associated with the
			// URI.
			mContext.getContentResolver().update(
					ContactsContract.Contacts.CONTENT_URI, values,
					"_id = ?", new String[] { contactId });

			Cursor c = managedQuery(contactData, null, null, null, null);

			// The toast is shown only when the contact query returns a row.
			if (c.moveToFirst()) {
				String name = c
						.getString(c
								.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String toastMsg = getApplicationContext().getResources().getString(
								R.string.set_as_contact_ringtone);
				Toast.makeText(getApplicationContext(), toastMsg,
						Toast.LENGTH_LONG).show();
			}
			}
			break;
		}
	}
	
	/**
	 * Lists the parent folder and compares names exactly: "muzika/a.mp3" lists "muzika" and looks
	 * for "a.mp3". A name without a slash lists the asset root, and an IOException gives false.
	 */
	private static boolean assetExists(AssetManager assets, String name) {
	    boolean rval = false;
	    try {
	        File f = new File(name);
	        String parent = f.getParent();
	        parent = parent != null ? parent : "";
	        String fileName = f.getName();
	        String[] assetList = assets.list(parent);
	        if (assetList != null && assetList.length>0) {
	            for (String item : assetList) {
	                if (fileName.equals(item)) {
	                    rval = true;
	                    break;
	                }
	            }
	        }
	    } catch (IOException e) {
	        ;
	    }
	    return rval;
	}
	
	/**
	 * Each label follows one flag of the entry at pozicija; the contact and cut labels are fixed.
	 */
	private void RefreshButtons (){
		if(ringtoneList.get(pozicija).isInstallRingtone())
			btn_set_as_ringtone.setText(getResources().getString(R.string.ctx_menu_uninstall_ringtone));
		else
			btn_set_as_ringtone.setText(getResources().getString(R.string.ctx_menu_install_ringtone));
		
		if(ringtoneList.get(pozicija).isInstallNotification())
			btn_sms.setText(getResources().getString(R.string.ctx_menu_uninstall_notification));
		else
			btn_sms.setText(getResources().getString(R.string.ctx_menu_install_notification));
		
		if(ringtoneList.get(pozicija).isInstallAlarm())
			btn_alarm.setText(getResources().getString(R.string.ctx_menu_uninstall_alarm));
		else
			btn_alarm.setText(getResources().getString(R.string.ctx_menu_install_alarm));
		
		if(ringtoneList.get(pozicija).isInstallFavorite())
			btn_favorites.setText(getResources().getString(R.string.ctx_menu_uninstall_favorite));
		else
			btn_favorites.setText(getResources().getString(R.string.ctx_menu_install_favorite));
	}
	
	public void onBackPressed() {
		// Goes to the main screen and finishes this one, as the back button in the layout does.
		Intent in = new Intent(getApplicationContext(),
				MasterActivity.class);
		startActivity(in);
		finish();
		super.onBackPressed();
	}
	
	private void StartEditActivity()
	{
		// Passes the customized name of the entry at pozicija as "SoundName"; this matches the
		// copied entry because every action call gets pozicija.
		Intent in = new Intent(getApplicationContext(), RingdroidSelectActivity.class);
		in.setAction("android.intent.action.GET_CONTENT");
		in.putExtra("SoundName", ringtoneList.get(pozicija).getCustomizedName());
		startActivity(in);
	}
	  
}
