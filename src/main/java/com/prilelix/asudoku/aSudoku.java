/*
 * Runs the Sudoku game's single activity. It builds the screen (ad view, playfield, info line),
 * owns the shared progress, progress-select and level dialogs, and moves the game between modes by
 * writing a status number and start flags into GameConstants. Each switchTo method sets gameStatus
 * (2 intro, 3 playing, 4 after game, 8 generating, 10 testing, 11 solving, 12 tutorial), raises at
 * most one of startGeneration, startTest or startSolve, resets emergencyBreak, toggles the in-game
 * menu entries and repaints. Unlock progress is kept in both preferences and a private file. The
 * running field goes to preferences on pause and to the instance Bundle on save, and onCreate
 * restores from whichever it receives.
 */
package com.prilelix.asudoku;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.prilelix.framework.LevelListDialog;
import com.prilelix.framework.ProgressSelectDialog;
import com.prilelix.framework.animatedText;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.CharBuffer;
import java.util.Date;
import java.util.Random;

/**
 * This class is the biggest part of the game logic. It is little bit mixed together with the gameThreads logic and 
 * also the playfields logic. 
 * 
 * It controls the different modes of the game (generation, displaying a game field, solving a game, ...). It makes 
 * use of some framework classes like animatedText and LevelListDialog.
 * 
 * TODO: Modularize this class, change direct calls to the graphic layout, put it in the correct class
 */
public class aSudoku extends Activity implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

	// Allocate PlayField View & GameThread
	public LinearLayout screenLayout;
	/**
	 * Created in doLayout, so it stays null until onCreate has run that method; almost every other
	 * method dereferences it.
	 */
	private playfield playfield;

	/**
	 * Reused for loading fixed levels and for solving; each switch method resets its title,
	 * message and indeterminate flag before showing it.
	 */
	public ProgressDialog mDialog;

	/**
	 * Whichever dialog switchToGenerate last showed: mProgressDialog for generated fields, mDialog
	 * for fixed levels. onPause dismisses it when paused during generation, and it is null until
	 * the first generation.
	 */
	public Dialog mCommonDialog;
    /**
     * Shown for generated fields and also passed into the playfield constructor in doLayout.
     */
    private ProgressSelectDialog mProgressDialog;
    
    /**
     * Its selection comes back through actionLevelSelectResult.
     */
    public LevelListDialog mLevelDialog;
    
	public animatedText headerText;
	public animatedText infoText;
	private LinearLayout headerTextLayout;
	private LinearLayout infoTextLayout;
	private GameThread gameThread;

	public int introTicks;
	public int introStep;
	public boolean introIsInitialized;
	private final Activity application = this;	
	
	private Random random = new Random();
	/**
	 * Read from preferences in onCreate, set only by the EULA's positive button in onClick, and
	 * written back in onPause.
	 */
	private boolean eulaAccepted = false;
	
	
	
	/**
	 * Description: The method that is called at the very first start of the application.
	 */
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
               
        // hide title for full-screen view
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // load all images & view from memory & preferences
        GraphicsConstants.init(this);
        
        // Get preferences for the current game like the state of unlocked games etc.
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        
		// Unlocks are taken from preferences first, then from the private file through
		// loadUnlocks, and the default unlock string applies only if both fail. Sound defaults to
		// on and the EULA to not accepted.
		if(sp != null) {
			String unlocks = sp.getString("unlocks", null);
			if(unlocks == null)
				if(!loadUnlocks())
					unlocks="000000000000000000000000000000";
			if(unlocks != null)
				Level.setUnlocks(unlocks);
			GraphicsConstants.playSound = sp.getBoolean("soundOn", true);
			eulaAccepted = sp.getBoolean("eula3Accepted", false);
		} else {
			Level.setUnlocks("000000000000000000000000000000"); 
		}
		
		// Initialize Progress Dialog, that is always shown with different texts and titles and is used broadly in the game
	    mDialog = new ProgressDialog(this);
		// The activity is the cancel listener for all three dialogs; onCancel tells them apart by
		// identity.
		mDialog.setOnCancelListener(this);
	    mDialog.setCancelable(true);	 
	    Message cancelMessage = new Message();
	    mDialog.setCancelMessage( cancelMessage );
	    
	    // Initialize Progress Selection Dialog, that is always shown with different texts and titles and is used broadly in the game
	    mProgressDialog = new ProgressSelectDialog(this,"Title","Text");
	    mProgressDialog.setOnCancelListener(this);
	    mProgressDialog.setCancelable(true);	    
	    cancelMessage = new Message();
	    mProgressDialog.setCancelMessage(cancelMessage);
	    
	    // Level Selection Dialog
	    mLevelDialog = new LevelListDialog(this,this);
		mLevelDialog.setOnCancelListener(this);
	    mLevelDialog.setCancelable(true);
		cancelMessage = new Message();
		mLevelDialog.setCancelMessage( cancelMessage );
		
		// Start GUI construction of the playfield
		this.screenLayout = new LinearLayout(this);
		screenLayout.setOrientation(LinearLayout.VERTICAL);		
		screenLayout.setBackgroundResource(R.drawable.sky);
		// doLayout must run after the dialogs exist, because it hands mProgressDialog to the
		// playfield constructor. It must also run before the next line, which needs the playfield
		// that doLayout creates.
		doLayout();
		playfield.setOnKeyListener(playfield);
		setContentView(screenLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        
        // Shown over whatever screen is restored below, and only when the EULA was not accepted
        // earlier.
        showEula();
        
		// A fresh start with no Bundle resumes the field that onPause saved to preferences. A
		// re-creation uses the Bundle that onSaveInstanceState stored under "aSudoku". Missing or
		// unusable state leads to the intro.
		if (icicle == null){
			if(sp != null) {							
				if(playfield.restoreStateFromPreferences(sp)) {
					GameConstants.toastString = playfield.difficultyText();
				    headerText.setContent(playfield.difficultyText());
			  		// Difficulties 1 to 4 each pick a sky background; any other value keeps the
			  		// background set earlier in onCreate.
			  		if(playfield.setDifficulty == 1) 
						screenLayout.setBackgroundResource(R.drawable.sky);
					else 
					if(playfield.setDifficulty == 2) 
						screenLayout.setBackgroundResource(R.drawable.sky2);
					else
					if(playfield.setDifficulty == 3) 
						screenLayout.setBackgroundResource(R.drawable.sky3);
					else
					if(playfield.setDifficulty == 4) 
						screenLayout.setBackgroundResource(R.drawable.sky5);
					if(playfield.isFilled())
						switchToTest();
					else
						switchToGame();
				} else
			        switchToIntro();
			} else
				// No state passed back, restart from scratch
				switchToIntro();
		} else {
	        Bundle map = icicle.getBundle("aSudoku");
			if (map != null) {
				restoreState(map);			
			} else
				switchToIntro();
		}
	
    } 
	
	
	
	/**
	 * Description: Method to save the unlocked levels and the game credits
	 * @return whether saving was successful
	 */
	public boolean saveUnlocks() {
		// Writes the Level unlock string as UTF-8 into an app-private file, replacing its previous
		// contents; any exception only turns the result false.
		boolean success = true;
		
		try {	
			FileOutputStream fOut = openFileOutput(GameConstants.PREFERENCES_FILE,
		          																	MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-8");
			osw.write(Level.getUnlocks());
			osw.close();
			fOut.close();
		} catch(Exception e) {
			success = false;
		}
		
		return success;
		
	}

	
	
	/**
	 * Description: Method to load the unlocks.
	 * @return whether loading was successful
	 */
	public boolean loadUnlocks() {
		boolean success = true;
		
		try {	
			String unlocks = "";
			// Reads the file into a buffer sized from available() plus one and rewinds it. It
			// copies the buffer character by character into a String and lets Level.setUnlocks
			// judge it. That result is returned, or false on any exception, such as a missing
			// file.
			FileInputStream fIn = openFileInput(GameConstants.PREFERENCES_FILE);
			InputStreamReader isr = new InputStreamReader(fIn,"UTF-8");
			CharBuffer inputBuffer = CharBuffer.allocate(fIn.available()+1);
			isr.read(inputBuffer);
			inputBuffer.position(0);
			for(int i=0;i<inputBuffer.length();i++)
				unlocks = unlocks + inputBuffer.charAt(i);
			
			success = Level.setUnlocks(unlocks);
			isr.close();
			fIn.close();
			
		} catch(Exception e) {
			success = false;
		}
		
		return success;
	}
	
	

	/**
	 * Description: Restore the aSudoku object from the Bundle created in the saveInstanceState method. 
	 * Only called by the entry method onCreate(Bundle.).
     * @param icicle The Bundle that contains the data to be restored
     */
	public void restoreState(Bundle icicle) {
		// Possibility to Restore the playfield data
		int locGameStatus = icicle.getInt("gameStatus");
		
		// Only playing (3) and testing (10) carry a field worth restoring. A field that is already
		// completely filled goes back into test mode so the solution is checked again; otherwise
		// play simply continues.
		switch(locGameStatus) {
			// a game that was being tested is restored as a running game
			case	GameConstants.IN_TEST:
			case	GameConstants.IN_GAME:
					playfield.restoreState(icicle.getBundle("playfield"));
					GameConstants.toastString = playfield.difficultyText();
					headerText.setContent(playfield.difficultyText());			
			  		if(playfield.setDifficulty == 1) 
						screenLayout.setBackgroundResource(R.drawable.sky);
					else 
					if(playfield.setDifficulty == 2) 
						screenLayout.setBackgroundResource(R.drawable.sky2);
					else
					if(playfield.setDifficulty == 3) 
						screenLayout.setBackgroundResource(R.drawable.sky3);
					else
					if(playfield.setDifficulty == 4) 
						screenLayout.setBackgroundResource(R.drawable.sky5);
					if(playfield.isFilled())
						switchToTest();
					else
						switchToGame();
					break;
			default:
                		switchToIntro();
                break;
        }

		// Runs for every branch, after the chosen switch method has set the new status.
		repaint();	
	}

	

	/**
	 * Description: 
	 * Save the full state of the game to a Bundle.
	 */
	public Bundle saveState(){
		// Pairs the playfield's own Bundle with the current status so restoreState can pick the
		// mode. For example, status 10 or 3 with a filled field comes back as test mode.
		Bundle map = new Bundle();
		map.putBundle("playfield", playfield.saveState());
	    map.putInt("gameStatus", GameConstants.gameStatus);
	    return map;
	}

	
	
	/**
	 * Description: 
	 * Restart the playfield threads when the Activity comes to the foreground.
	 */
	public void onResume() {
		super.onResume();
		// onSaveInstanceState and onDestroy stop the threads; starting them here brings them back
		// whenever the activity returns to the foreground.
		playfield.startThreads(this);
	}
	
	

	/**
	 * Description: 
	 * Store the current state and preferences, too.
	 */
	protected void onPause() {
		super.onPause();
		
		// memory free sound resources
		GraphicsConstants.stopSounds();
		// Sounds are stopped before their resources are released on every pause.
		GraphicsConstants.releaseSounds();
		
		// Store the current state to preferences for resuming the game
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("eula3Accepted", eulaAccepted);
		editor.putBoolean("soundOn", GraphicsConstants.playSound);
		// The unlock string is stored in preferences here and, through saveUnlocks, in the private
		// file that onCreate falls back to.
		editor.putString("unlocks", Level.getUnlocks());
		
		// Write the field arrays to preferences
		saveUnlocks();
		// A generation (8) cannot be resumed, so its saved field is cleared, emergencyBreak is
		// raised to abort it, and the open progress dialog is dismissed. The empty catch absorbs a
		// failing dismiss. Playing (3) and testing (10) save the field. Every other status clears
		// it, so the next fresh start shows the intro.
		if ( GameConstants.gameStatus == GameConstants.IN_GENERATION ) {
			playfield.clearPreferencesState(editor);
			playfield.emergencyBreak = true;
			try {
				// close any dialog
				mCommonDialog.dismiss();
			} catch (Exception e) {}			
		} else
			if ( (GameConstants.gameStatus == GameConstants.IN_GAME) || (GameConstants.gameStatus == GameConstants.IN_TEST) )
				playfield.saveStateToPreferences(editor);
			else
				playfield.clearPreferencesState(editor);

		// Commit the edits!
		editor.commit();
	}	
	
	
	
	/**
	 * Description: 
	 * This method is called, if the system destroys the application in the case of low resources.
	 * It is needed to clean up resources that are used by the game otherwise.
	 */
	protected synchronized void onDestroy() {
		super.onDestroy();
		
		// now clean up all kind of resources like threads, bitmaps and so on...
		playfield.stopThreads();
		// After the threads are stopped, the game thread's changeStatus, playIntro and showToast
		// references are cleared before the playfield is destroyed.
		playfield.gameThread.changeStatus = null;
		playfield.gameThread.playIntro = null;
		playfield.gameThread.showToast = null;	
		playfield.destroy();

		// Release sounds, too
		GraphicsConstants.releaseSounds();
		
	}

	
	
	/**
	 * Description:
	 * Stop the playfield threads and store the complete state of the game.
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	protected synchronized void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The threads are stopped before saveState copies the field, so the copy is taken from a
		// field they no longer change; onResume starts them again.
		playfield.stopThreads();
		
		// now store all information for resuming the game
		outState.putBundle("aSudoku", saveState());
	}

	
	
	/**
	 * Description: Method that transforms a resource string to the Java String format. 
	 * @param id The resource ID to convert
	 * @return The converted String object
	 */
	public String getRString(int id){
		return super.getString(id);
	}
	
	
	
	/**
	 * Description: Show a Toast with a given message.
	 * @param str The string to be shown
	 */
	public void showToast(String str) {
		try {
			// Any exception from building or showing the toast is ignored, so a toast failure
			// never interrupts switchToIntro or switchToGame, which call this with
			// GameConstants.toastString.
			Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.show();
		} catch (Exception e) { }
	}

	
	
	/**
	 * Description: 
	 * Called when a menu item is selected.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		// Ids match those added in onCreateOptionsMenu. Returning false for an unknown id leaves
		// it to the platform.
		switch (item.getItemId()) {

		// new game
		case GameConstants.MENU_NEW_GAME:
			// A new game can only be chosen from intro (2), playing (3), after game (4) or
			// tutorial (12). During generation (8) the same item instead raises emergencyBreak to
			// abort it. In any other status it does nothing.
			if ((GameConstants.gameStatus == GameConstants.IN_GAME) || 
				(GameConstants.gameStatus == GameConstants.IN_AFTERGAME) ||
				(GameConstants.gameStatus == GameConstants.IN_INTRO) ||
				(GameConstants.gameStatus == GameConstants.IN_TUTORIAL) ) {
				// show level selection
				playfield.emergencyBreak = false;
				mLevelDialog.show();
				repaint();
			} else
			if (GameConstants.gameStatus == GameConstants.IN_GENERATION) 
				playfield.emergencyBreak = true;
			break;
				
		// about
		case GameConstants.MENU_ABOUT:
			AlertDialog aboutAlertDialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon)
					.setTitle(getRString(R.string.about))
					// TODO: Change OK using android system strings
					.setPositiveButton("OK", null)
					.setMessage(getRString(R.string.aboutText))
			
					// Create the AlertDialog object
					.create();

			aboutAlertDialog.show();
			break;

		// tutorial
		case GameConstants.MENU_TUTORIAL:
				switchToTutorial();	
			break;
			
		// contact support
		case GameConstants.MENU_PRILELIX:
				Intent supportIntent = new Intent(Intent.ACTION_VIEW);
				supportIntent.setData(Uri.parse(getRString(R.string.androidWeb)));
				startActivity(supportIntent);
			break;
		
		// store field
		case GameConstants.MENU_STORE_FIELD:
			// Store, restore, reset and show solution act only while playing (status 3), which
			// matches when the toggle methods enable their menu entries.
			if (GameConstants.gameStatus == GameConstants.IN_GAME) {
				playfield.storeField(false);
				repaint();
			}
			break;
			
		// restore field
		case GameConstants.MENU_RESTORE_FIELD:
			if (GameConstants.gameStatus == GameConstants.IN_GAME) {
				playfield.restoreField(false);
				repaint();
			}
			break;
			
		// reset
		case GameConstants.MENU_RESET:
			if (GameConstants.gameStatus == GameConstants.IN_GAME) {
				playfield.resetPlayfield();
				infoText.setContent(getRString(R.string.fieldWasReset));
				repaint();
			}
			break;
			
		// show solution
		case GameConstants.MENU_SHOW_SOLUTION:
			if (GameConstants.gameStatus == GameConstants.IN_GAME) {
				playfield.emergencyBreak = false;
				switchToSolve();
				repaint();
			}
			break;
			
		// sound on/off
		case GameConstants.MENU_TOGGLE_SOUND:
			// Turning sound off also stops sounds already playing; onPause writes the new setting
			// to preferences.
			GraphicsConstants.playSound = !GraphicsConstants.playSound;
			if(!GraphicsConstants.playSound)
				GraphicsConstants.stopSounds();
			break;
			
		// more games
		case GameConstants.MENU_MORE_GAMES:
			// If no app can open the store link, startActivity throws and a web page is tried
			// instead; a second failure is silently ignored.
			try {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);
				marketIntent.setData(Uri.parse("market://search?q=pub:SamplePublisher"));
				startActivity(marketIntent);
			} catch (Exception e) {
				try {
					Intent webIntent = new Intent(Intent.ACTION_VIEW);
					webIntent.setData(Uri.parse("http://www.samplepublisher.example/"));
					startActivity(webIntent);
				} catch (Exception e1) {}
			}
			break;

		default:
				handled = false;
		
		}

		return handled;
	}
	
	
	
	/**
	 * Description: 
	 * Invoked during init to give the Activity a chance to set up its Menu.
	 * @param menu the Menu to which entries may be added
	 * @return true
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// The in-game entries are added disabled and enabled here only if a game is already
		// running (status 3). After that, the switch methods toggle them through InGameMenu.
		super.onCreateOptionsMenu(menu);
		menu.add(	0,	GameConstants.MENU_NEW_GAME,	0, R.string.newGame);
        
		startMenu = menu.addSubMenu(
										1,
										Menu.NONE,
										0,
										"Info"
								   );
		
		startMenu.setIcon(android.R.drawable.ic_menu_info_details);
		
		startMenu.add(0,	GameConstants.MENU_TUTORIAL,	0, R.string.tutorial);
		startMenu.add(0,	GameConstants.MENU_MORE_GAMES,	0, R.string.moreGames);
		startMenu.add(0,	GameConstants.MENU_ABOUT,		0, R.string.about);
		startMenu.add(0,	GameConstants.MENU_PRILELIX, 0, R.string.contactSupport);
		
		InGameMenu = menu.addSubMenu(
										2, 
										10,
										0,
										R.string.inGame
									);
		
		InGameMenu.add(	1, GameConstants.MENU_RESET, 0, R.string.reset);
		InGameMenu.findItem(GameConstants.MENU_RESET).setEnabled(false);
		InGameMenu.add(	1, GameConstants.MENU_SHOW_SOLUTION, 0, R.string.showSolution);		
		InGameMenu.findItem(GameConstants.MENU_SHOW_SOLUTION).setEnabled(false);

		InGameMenu.add(	1, GameConstants.MENU_STORE_FIELD, 0, R.string.storeField);
		InGameMenu.findItem(GameConstants.MENU_STORE_FIELD).setEnabled(false);
		InGameMenu.add(	1, GameConstants.MENU_RESTORE_FIELD, 0, R.string.restoreField);
		InGameMenu.findItem(GameConstants.MENU_RESTORE_FIELD).setEnabled(false);
		
		menu.add(0,	GameConstants.MENU_TOGGLE_SOUND,	0, R.string.soundOnOff);

		// Show solution is allowed for difficulty 1, for generated fields (fieldNumber -1) or for
		// fixed levels that Level reports as unlocked. For example, difficulty 3 field 4 needs
		// Level.levelIsUnlocked(3, 4) to return true.
		if(GameConstants.gameStatus == GameConstants.IN_GAME) {
			// determine if the show solution menu should be enabled
			if ( (playfield.setDifficulty == 1) ||
				 (playfield.fieldNumber == -1) ||
				( 
					Level.levelIsUnlocked(playfield.setDifficulty, playfield.fieldNumber)
				)
			   )
				// enable show solution menu entry
				toggleShowSolution(true);
			else
				// disable show solution menu entry
				toggleShowSolution(false);
			
			toggleReset(true);
			toggleStoreAndRestore(true);
				
		}
		
		return true;

	}

    
	
    /**
     * Description: Called when a Dialog is canceled by KEY_BACK.
     */
	public void onCancel(DialogInterface dialog) {
		// Only the two progress dialogs abort work through emergencyBreak; cancelling the level
		// dialog just closes it.
		if(dialog.equals(mDialog) || dialog.equals(mProgressDialog)) {
			playfield.emergencyBreak = true;
		}
	}
	
    
	
	/**
	 * This method application activity callback gives information about the level that was just selected 
	 * in a dialog window. 
     * @param levelResult The heading of the level that was selected.
     */
	public void actionLevelSelectResult(String levelResult) {
		// a fixed level was selected, otherwise a field has to be generated
		if(!levelResult.equals("XX") && !levelResult.equals("YY") && !levelResult.equals("ZZ") && !levelResult.equals("XY")) {
			// Any other heading is read as two digits, difficulty first and field number second;
			// for example "23" gives setDifficulty 2 and fieldNumber 3. A heading must have at
			// least two leading digits, or substring or valueOf throws.
			playfield.fieldNumber = Integer.valueOf(levelResult.substring(1,2));
			playfield.setDifficulty = Integer.valueOf(levelResult.substring(0,1));
			if(playfield.setDifficulty == 1) 
				screenLayout.setBackgroundResource(R.drawable.sky);
			else 
			if(playfield.setDifficulty == 2) 
				screenLayout.setBackgroundResource(R.drawable.sky2);
			else
			if(playfield.setDifficulty == 3) 
				screenLayout.setBackgroundResource(R.drawable.sky3);
			else
			if(playfield.setDifficulty == 4) 
				screenLayout.setBackgroundResource(R.drawable.sky5);
			mLevelDialog.dismiss();
			
			switchToGenerate();
			repaint();
		} else {
			// XX, YY and ZZ request a generated field (fieldNumber -1) at difficulty 2, 3 or 4. XY
			// is checked after the -1 assignment and overrides it with difficulty 5 and field 0,
			// so this order of steps matters.
			if(levelResult.equals("XX")) {
			    screenLayout.setBackgroundResource(R.drawable.sky);
			    playfield.setDifficulty = 2;
			}
		    if(levelResult.equals("YY")) {
			    screenLayout.setBackgroundResource(R.drawable.sky2);
			    playfield.setDifficulty = 3;
		    }
		    if(levelResult.equals("ZZ")) {
			    screenLayout.setBackgroundResource(R.drawable.sky3);
			    playfield.setDifficulty = 4;
		    }
		    playfield.fieldNumber = -1;
		    
		    if(levelResult.equals("XY")) {
			    screenLayout.setBackgroundResource(R.drawable.sky3);
			    playfield.setDifficulty = 5;
			    playfield.fieldNumber = 0;
		    }
		    // The level dialog is closed before switchToGenerate shows its progress dialog.
		    mLevelDialog.dismiss();			    
			
		    switchToGenerate();
			repaint();
		}
	}

	
	
	/**
	 * Description: 
	 * Called when one of the dialogs button is clicked.
	 * @param dialog the dialog that received the click
	 * @param which the button that was clicked ({@link DialogInterface#BUTTON1} or
	 * {@link DialogInterface#BUTTON2}) or the position of the item clicked
	 */
	public void onClick(DialogInterface dialog, int which) {
		// The positive button of the EULA dialog accepts it; any other button finishes the
		// activity.
		if (which == DialogInterface.BUTTON1)
			eulaAccepted = true;				
		else    
			finish();
        
	}
	
    
	
		/**
	 * Description: Show the EULA that informs the user in detail about the usage of the software.
	 */
	public void showEula(){
		// Skipped once eulaAccepted is true, which onCreate reads from preferences before calling
		// this.
		if (!eulaAccepted){
			// show an EULA dialog with some interesting information about the conditions of the usage of the game
			Dialog eulaAlertDialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon)
					.setTitle(getRString(R.string.eula))
					.setPositiveButton(getRString(R.string.accept), this)
					.setNegativeButton(getRString(R.string.no_accept), this)
					// The dialog can only be closed by one of its buttons
					.setCancelable(false)
					// Set the message of the dialog
					.setMessage(getRString(R.string.eula_text))
					// Create the AlertDialog object
					.create();
			
			eulaAlertDialog.show();
		}
	}
		
	
	
	/**
	 * Description: 
	 * Switch to Tutorial
	 */
	public synchronized void switchToTutorial() {
    	// Puts the ad view back at index 0, above the playfield. addView throws when the view is
    	// null or already attached, as it is right after doLayout, and that failure is only
    	// logged.
    	try {
    		screenLayout.addView(adView,0);
		} catch (Exception e) {
			Log.i("SUDOKU", "Failed to add adView");
		}

		GameConstants.gameStatus = GameConstants.IN_TUTORIAL;
		GameConstants.startGeneration = false;
		GameConstants.startTest = false;
		GameConstants.startSolve = false;
		GraphicsConstants.stopSounds();
		// Unlike the other switches, the tutorial plays the generate sound after stopping all
		// others.
		GraphicsConstants.generateSound.play();
		playfield.gameThread.ticksRun = 0;
		playfield.emergencyBreak = false;		
		toggleReset(false);
		toggleShowSolution(false);
		toggleStoreAndRestore(false);
		introIsInitialized = false;
		infoText.setContent(getRString(R.string.selectNewGame));
		repaint();
	}

	
	
	
	/**
	 * Description: 
	 * Switch to Intro
	 */
	public synchronized void switchToIntro() {
    	try {
    		screenLayout.addView(adView,0);
		} catch (Exception e) {}

		// Status 2 with all start flags off. The toast shows GameConstants.toastString, which
		// holds the difficulty text once a saved game has been restored.
		GameConstants.gameStatus = GameConstants.IN_INTRO;
		GameConstants.startGeneration = false;
		GameConstants.startTest = false;
		GameConstants.startSolve = false;
		playfield.gameThread.ticksRun = 0;
		playfield.emergencyBreak = false;		
		toggleReset(false);
		toggleShowSolution(false);
		toggleStoreAndRestore(false);
		infoText.setContent(getRString(R.string.selectNewGame));
		repaint();
		showToast(GameConstants.toastString);
	}

	
	
	/**
	 * Description: 
	 * Switch to regular game mode
	 */
	public synchronized void switchToGame() {
    	try{
    		// The ad view is taken out while playing, giving the board its space; any failure to
    		// remove it is ignored.
    		screenLayout.removeView(adView);
    	} catch(Exception e) {}
    	
		// Back from a check (10) or a search (11), the info line keeps the game thread's message.
		if (GameConstants.gameStatus != GameConstants.IN_TEST && GameConstants.gameStatus != GameConstants.IN_SOLUTION_SEARCH)
			infoText.setContent(getRString(R.string.fieldSelect));
		GameConstants.gameStatus = GameConstants.IN_GAME;
		GameConstants.startGeneration = false;
		GameConstants.startTest = false;
		GameConstants.startSolve = false;
		GraphicsConstants.stopSounds();
		playfield.gameThread.ticksRun = 0;
		playfield.emergencyBreak = false;		
		// Same show-solution rule as in onCreateOptionsMenu; reset and store/restore are always
		// enabled while playing.
		if ( (playfield.setDifficulty == 1) ||
			 (playfield.fieldNumber == -1) ||
			(Level.levelIsUnlocked(playfield.setDifficulty, playfield.fieldNumber))
		   )
			// enable show solution menu entry
			toggleShowSolution(true);
		else
			// disable show solution menu entry
			toggleShowSolution(false);

		toggleReset(true);
		toggleStoreAndRestore(true);
		repaint();
		showToast(GameConstants.toastString);
	}
	
	
	
	private SubMenu startMenu;
	/**
	 * Set in onCreateOptionsMenu. onCreate already calls switch methods before any menu exists,
	 * which is why each toggle method checks it for null.
	 */
	private SubMenu InGameMenu;
	private AdView adView;
	String testString;
	
	/**
	 * Description: 
	 * Toggle Store & Restore
	 */
	private synchronized void toggleStoreAndRestore(boolean onOff) {
		if(InGameMenu != null) {
			InGameMenu.findItem(GameConstants.MENU_STORE_FIELD).setEnabled(onOff);
			InGameMenu.findItem(GameConstants.MENU_RESTORE_FIELD).setEnabled(onOff);
		}
	}
	
	
	
	/**
	 * Description: 
	 * Toggle Reset
	 */
	private synchronized void toggleReset(boolean onOff) {
		if(InGameMenu != null) {
			InGameMenu.findItem(GameConstants.MENU_RESET).setEnabled(onOff);
		}
	}
	

	/**
	 * Description: 
	 * Toggle Show Solution
	 */
	private synchronized void toggleShowSolution(boolean onOff) {
		if(InGameMenu != null) {
			InGameMenu.findItem(GameConstants.MENU_SHOW_SOLUTION).setEnabled(onOff);
		}
	}
	
	
	
	/**
	 * Description: 
	 * Switch to aftergame mode
	 */
	public synchronized void switchToAfterGame() {
    	try {
    		screenLayout.addView(adView,0);
		} catch (Exception e) {
			Log.i("SUDOKU", "Failed to add adView");
		}
		// Status 4 disables the in-game entries, while New game stays available from this status.
		GameConstants.gameStatus = GameConstants.IN_AFTERGAME;
		GameConstants.startGeneration = false;
		GameConstants.startTest = false;
		GameConstants.startSolve = false;
		playfield.gameThread.ticksRun = 0;
		playfield.emergencyBreak = false;		
		toggleReset(false);
		toggleShowSolution(false);
		toggleStoreAndRestore(false);
		repaint();
	}
	
	
	
	/**
	 * Description: 
	 * Switch to Generate game mode
	 */
	public synchronized void switchToGenerate() {
		// Generated fields (difficulty 1 or fieldNumber -1) use the progress-select dialog. Fixed
		// levels use mDialog with a message chosen by difficulty 2, 3 or 4.
		if ( (playfield.setDifficulty == 1) ||
			 (playfield.fieldNumber == -1)
		   ) {
			mProgressDialog.setMessage(getRString(R.string.generationMessage));
			mProgressDialog.setTitle(getRString(R.string.generatingField));
			mCommonDialog = mProgressDialog;
		} else {
			if(playfield.setDifficulty == 2) {
				mDialog.setMessage(getRString(R.string.solveEasySudokus));
			} else
			if(playfield.setDifficulty == 3) {
				mDialog.setMessage(getRString(R.string.solveMediumSudokus));
			} else
			if(playfield.setDifficulty == 4) {
				mDialog.setMessage(getRString(R.string.solveHardSudokus));
			}			    
			mDialog.setTitle(R.string.loadingField);
			mDialog.setIndeterminate(false);   		
			mCommonDialog = mDialog;
		}
		
		// The cancel listener is set again on the chosen dialog, so a back-key cancel reaches
		// onCancel and raises emergencyBreak.
		mCommonDialog.setOnCancelListener(this);
		mCommonDialog.show();
		
		// Status 8 with startGeneration true; onPause handles this status apart from the others
		// because generation cannot be resumed.
		GameConstants.gameStatus = GameConstants.IN_GENERATION;
		GameConstants.startGeneration = true;
		GameConstants.startTest = false;
		GameConstants.startSolve = false;
		GraphicsConstants.stopSounds();
		
		playfield.gameThread.ticksRun = 0;
		
		// Set emergency break false
		playfield.emergencyBreak = false;		
		
		toggleReset(false);
		toggleShowSolution(false);
		toggleStoreAndRestore(false);
		infoText.setContent(getRString(R.string.generationInProgress));
		repaint();
	}
	
	
	
	/**
	 * Description: 
	 * Switch to Solve game mode
	 */
	public synchronized void switchToSolve() {
	    	try {
	    		screenLayout.addView(adView,0);
			} catch (Exception e) {}
			
		// If the field's solution is not allowed (same rule as the menu), only the ad view is
		// added and the status stays unchanged.
		if ( (playfield.setDifficulty == 1) ||
			 (playfield.fieldNumber == -1) ||
			(Level.levelIsUnlocked(playfield.setDifficulty, playfield.fieldNumber)
			)
		   ) {
			mDialog.setMessage(getRString(R.string.solvingInProgress));
			mDialog.setTitle(R.string.showSolution);
			mDialog.setIndeterminate(true);
			mDialog.setOnCancelListener(this);
			mDialog.show();
			
			// Status 11 with only startSolve raised, behind the indeterminate solving dialog.
			GameConstants.gameStatus = GameConstants.IN_SOLUTION_SEARCH;
			GameConstants.startGeneration = false;
			GameConstants.startTest = false;
			GameConstants.startSolve = true;
			GraphicsConstants.stopSounds();
			
			playfield.gameThread.ticksRun = 0;
			
			// Set emergency break false
			playfield.emergencyBreak = false;		
			
			toggleReset(false);
			toggleShowSolution(false);
			toggleStoreAndRestore(false);
			infoText.setContent(getRString(R.string.solutionSearchInProgress));
			repaint();
		}
	}


	
	/**
	 * Description: 
	 * Switch to test mode
	 */
	public synchronized void switchToTest() {
		// Unlike the other switches, it leaves the ad view and ticksRun untouched. restoreState
		// reaches it for a field that is already filled.
		GameConstants.gameStatus = GameConstants.IN_TEST;
		GameConstants.startGeneration = false;
		GameConstants.startTest = true;
		GameConstants.startSolve = false;
		
		// stop all sounds while the solution is checked
		GraphicsConstants.stopSounds();
		
		// Set emergency break false
		playfield.emergencyBreak = false;		
		
		toggleReset(false);
		toggleShowSolution(false);
		toggleStoreAndRestore(false);
		infoText.setContent(getRString(R.string.checkingSolution));
		repaint();
	}

	
	
	/**
	 * Request a repaint; can be called from a thread other than the UI thread
	 */
	public void postRepaint(){
		// Raises paintRequestValid before asking for the redraw. postInvalidate queues the redraw
		// onto the UI thread, which makes this the variant for worker threads.
		GraphicsConstants.paintRequestValid = true;
		screenLayout.postInvalidate();
	}

	
	
	/**
	 * Description: 
	 * Request a repaint from the UI thread
	 */
	public void repaint(){
		// invalidate may only be called on the UI thread, where the menu handlers and switch
		// methods run.
		GraphicsConstants.paintRequestValid = true;
		screenLayout.invalidate();
	}

	
	
	/**
	 * Description: 
	 * Do Layout
	 */
	public void doLayout() {

		// Ads - initialize SDK - put in background view so that it does not have focus from manipulating the board
        random.setSeed(new Date().getTime());
        
        // rather do try/catch
        try {
        	// Any failure during ad setup leaves adView null and the layout is built without it;
        	// the switch methods absorb later failures to add or remove it.
        	AdManager.setTestDevices(new String[]{
					"emulator",           // Android emulator
					"YOUR_TEST_DEVICE_ID"
			});
        	
            adView = new AdView(this);
            adView.setBackgroundResource(R.drawable.dark_transparent_background);
            adView.setKeywords("android sudoku game");
            adView.setVisibility(View.VISIBLE);
            adView.requestFreshAd();
        	// Added first, so the ad sits at the top of the vertical layout until switchToGame
        	// removes it.
        	screenLayout.addView(adView);
        } catch (Exception e){
        	adView = null;
        }

		
		
		this.infoTextLayout = new LinearLayout(this);
		this.infoTextLayout.setBackgroundResource(R.drawable.transparent_background);
		this.infoTextLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		this.headerTextLayout = new LinearLayout(this);
		this.headerTextLayout.setBackgroundResource(R.drawable.transparent_background);
		this.headerTextLayout.setOrientation(LinearLayout.HORIZONTAL);

			
		
		this.headerText = new animatedText(this);
		
		headerText.setLines(1);
		headerText.setIncludeFontPadding(true);
		headerText.setTextSize(16);
        headerText.setTypeface(GraphicsConstants.FONT_SPACEFONT);
        headerText.setText(getRString(R.string.sudokuChallenge));
        headerText.setContent(getRString(R.string.sudokuChallenge));
		headerText.setEnabled(true);
		headerText.setVisibility(View.VISIBLE);
		headerText.setTextColor(Color.WHITE);
		headerText.setPadding(GraphicsConstants.padding, GraphicsConstants.padding, GraphicsConstants.padding, GraphicsConstants.padding);
		headerText.setGravity(Gravity.CENTER);
		headerText.setBackgroundResource(R.drawable.empty_background);
		headerText.setPadding(GraphicsConstants.padding, GraphicsConstants.padding, GraphicsConstants.padding, 2*GraphicsConstants.padding);


		headerTextLayout.addView(	this.headerText, 
				new LinearLayout.LayoutParams (
						LinearLayout.LayoutParams.FILL_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT,
						5.0F
				)
		);

		
		this.infoText = new animatedText(this);
		
		infoText.setLines(1);
		infoText.setIncludeFontPadding(false);
		infoText.setTextSize(16);
        infoText.setTypeface(GraphicsConstants.FONT_SPACEFONT);
        infoText.setText(getRString(R.string.selectNewGame));
        infoText.setContent(getRString(R.string.selectNewGame));
		infoText.setEnabled(true);
		infoText.setVisibility(View.VISIBLE);
		infoText.setGravity(Gravity.CENTER);
		infoText.setBackgroundResource(R.drawable.empty_background);
		infoText.setTextColor(Color.WHITE);
		infoText.setPadding(GraphicsConstants.padding, GraphicsConstants.padding, GraphicsConstants.padding, 2*GraphicsConstants.padding);

		
		// The playfield receives infoText and mProgressDialog, so onCreate must have created that
		// dialog before this call.
		playfield = new playfield(this, infoText, mProgressDialog, this);		
		playfield.setVisibility(View.VISIBLE);
		playfield.setWillNotDraw(false);
		playfield.setFocusable(true);
		playfield.setFocusableInTouchMode(true);
		playfield.setOnFocusChangeListener(playfield);
		playfield.setBackgroundResource(R.drawable.empty_background);
		playfield.setClickable(false);
		playfield.setPadding(GraphicsConstants.padding, GraphicsConstants.padding, GraphicsConstants.padding, GraphicsConstants.padding);
		
		
		// add playfield
		screenLayout.addView(	playfield, 
				 new LinearLayout.LayoutParams (
						 LinearLayout.LayoutParams.FILL_PARENT, 
						 LinearLayout.LayoutParams.FILL_PARENT,
						 20.0F
				 )
		 );
		
		this.infoTextLayout.addView(	this.infoText, 
				new LinearLayout.LayoutParams (
						LinearLayout.LayoutParams.FILL_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT,
						5.0F
				)
		);
		
		// A weight of 20 for the playfield against 0.5 for the info line gives nearly all spare
		// height to the board.
		this.screenLayout.addView(this.infoTextLayout, 
				 new LinearLayout.LayoutParams (
						 LinearLayout.LayoutParams.FILL_PARENT, 
						 LinearLayout.LayoutParams.WRAP_CONTENT,
						 .5f
				 )
		);
		
        screenLayout.setPadding(GraphicsConstants.padding, GraphicsConstants.padding, GraphicsConstants.padding, GraphicsConstants.padding);
        // The outer layout takes no focus, leaving it to the playfield, which is focusable and
        // listens for focus changes and, once onCreate sets it, keys.
        screenLayout.setFocusable(false);
        
        
        screenLayout.setFocusableInTouchMode(false);
        
	}

}
