/*
 * Drives the options menu of a started aSudoku: the sound switch and its saved preference, the
 * MediaPlayer pool inside Sound, the tutorial, the about dialog and the links that support and
 * more games open. WebDialog is also checked. Menu clicks go through menu(), which runs the main
 * looper so that posted work is done before the asserts. The pool is read by reflection on Sound's
 * private mpa array, and the media info provider decides whether a player can be made.
 */
package com.prilelix.asudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.prilelix.framework.Sound;
import com.prilelix.framework.WebDialog;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MenuTest extends GameHarness {
	/**
	 * The address that both the support item and the web fallback of more games are expected to
	 * open.
	 */
	private static final String WEB = "http://www.samplepublisher.example/";

	private void menu(int id) {
		shadowOf(app).clickMenuItem(id);
		idle();
	}

	@Test
	public void soundIsSwitchedOffAndStaysOff() {
		start();
		assertTrue(GraphicsConstants.playSound);
		menu(GameConstants.MENU_TOGGLE_SOUND);
		assertFalse(GraphicsConstants.playSound);
		// stop destroys the activity, which is expected to save soundOn as false. The next start
		// must then read it back and keep the sound off.
		stop();
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("aSudoku", Context.MODE_PRIVATE)
				.getBoolean("soundOn", true));
		start();
		assertFalse(GraphicsConstants.playSound);
	}

	private static MediaPlayer[] players(Sound sound) throws Exception {
		java.lang.reflect.Field pool = Sound.class.getDeclaredField("mpa");
		pool.setAccessible(true);
		return (MediaPlayer[]) pool.get(sound);
	}

	@Test
	public void soundsPlayThroughThePoolWhileOn() throws Exception {
		// Every source gets a 100 ms media info, so each player in the pool can be prepared and
		// played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		start();
		MediaPlayer[] players = players(GraphicsConstants.wonSound);
		// Two plays are expected to take players 0 and 1 and leave player 2 idle, so each play
		// takes the next free player.
		GraphicsConstants.wonSound.play();
		GraphicsConstants.wonSound.play();
		assertTrue(players[0].isPlaying());
		assertTrue(players[1].isPlaying());
		assertFalse(players[2].isPlaying());
		// Switching the sound off stops the playing players, and later plays start none.
		menu(GameConstants.MENU_TOGGLE_SOUND);
		assertFalse(players[0].isPlaying());
		GraphicsConstants.wonSound.play();
		assertFalse(players[2].isPlaying());
		assertEquals(R.raw.click, shadowOf(players(GraphicsConstants.clickSound)[0]).getSourceResId());
		assertEquals(R.raw.set, shadowOf(players(GraphicsConstants.setSound)[0]).getSourceResId());
	}

	@Test
	public void aBrokenPlayerThatCannotBeMadeAgainIsLeftEmpty() throws Exception {
		// served lets the test make later players fail to be created, since the provider returns
		// null once it is false.
		boolean[] served = { true };
		ShadowMediaPlayer.setMediaInfoProvider(source -> served[0] ? new ShadowMediaPlayer.MediaInfo(100, 0) : null);
		start();
		MediaPlayer[] players = players(GraphicsConstants.wonSound);
		// Player 0 is forced into END with emulated invalid-state behaviour, so play must make it
		// again. The provider now returns null, so the slot is expected to be left null.
		shadowOf(players[0]).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		shadowOf(players[0]).setState(ShadowMediaPlayer.State.END);
		served[0] = false;
		GraphicsConstants.wonSound.play();
		assertNull(players[0]);
	}

	@Test
	public void theTutorialPlaysItsScriptOnTheDemoBoard() {
		start();
		menu(GameConstants.MENU_TUTORIAL);
		assertEquals(GameConstants.IN_TUTORIAL, GameConstants.gameStatus);
		// The first tutorial text is awaited before the board is compared with the demo level.
		waitUntil(() -> app.getString(R.string.tutorialText1).equals(app.infoText.getContent()), 5);
		assertEquals(Level.getDemoLevel(), board().toString());
		// By the second tutorial step the script is expected to have selected cell (0, 3).
		waitUntil(() -> app.introStep >= 2, 5);
		assertEquals(0, board().selectedFieldX);
		assertEquals(3, board().selectedFieldY);
	}

	@Test
	public void aboutShowsTheAboutText() {
		start();
		menu(GameConstants.MENU_ABOUT);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals(app.getString(R.string.aboutText), shadowOf(about).getMessage().toString());
	}

	@Test
	public void contactSupportOpensTheWebAddress() {
		start();
		menu(GameConstants.MENU_PRILELIX);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(WEB, intent.getDataString());
	}

	private void handles(String uri) {
		// Registers a handler for a VIEW intent on the given uri, so that the checked start below
		// can find an activity for it.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "viewer";
		info.activityInfo.name = "Viewer";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
	}

	@Test
	public void moreGamesOpensTheMarketOrElseTheWebPage() {
		start();
		// With activity checking on, an intent can be started only if some activity resolves it,
		// which lets handles() choose the target.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		handles(WEB);
		// With only the web address handled, more games opens that page. Once the market search is
		// also handled, the market is opened instead.
		menu(GameConstants.MENU_MORE_GAMES);
		assertEquals(WEB, shadowOf(app).getNextStartedActivity().getDataString());
		handles("market://search?q=pub:SamplePublisher");
		menu(GameConstants.MENU_MORE_GAMES);
		assertEquals("market://search?q=pub:SamplePublisher", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void theWebDialogShowsTheAddress() {
		start();
		WebDialog dialog = new WebDialog(app);
		dialog.showUrl(WEB);
		dialog.show();
		// The WebView is expected as the first child of the dialog's content view.
		WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(WEB, shadowOf(web).getLastLoadedUrl());
		assertEquals("Welcome", shadowOf(dialog).getTitle().toString());
	}
}
