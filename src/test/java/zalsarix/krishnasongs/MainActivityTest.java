/*
 * Drives MainActivity under Robolectric as a user would and checks what the screen shows, which
 * players sound and what the activity starts. Each test first installs the host behaviour from
 * StartApp.host(), where every track is 180 000 ms long, and then builds and sets up a fresh
 * activity. Time moves only when a test advances the main looper's clock, so delays, rotations and
 * track ends fire exactly when the test chooses. Views are checked by the resource id their
 * background was created from. Private players and animations of MainActivity are read by
 * reflection under their field names.
 */
package zalsarix.krishnasongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Titles exactly as tvST shows them for the first and last tracks; Prev from the first track
	 * lands on LAST.
	 */
	private static final String FIRST = "1.Aarti Kunj Bihari Ki";
	private static final String LAST = "11.Yehi Asha Lekar Aati Hu";
	/**
	 * Every promo and quiz link in these tests is expected to open this address.
	 */
	private static final String URL = "https://example.com/";
	/**
	 * Kept so a test can drive the activity through pause, stop and destroy after it is finished.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// Must run before the activity is built, so the players and media provider calls made
		// during setup already see the host behaviour.
		StartApp.host();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Advances the looper clock by ms and runs every task due by then, so delayed work fires
	 * without real waiting.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	/**
	 * The 200 ms idle lets work posted by the click run before the test asserts on the result.
	 */
	private void click(int id) {
		view(id).performClick();
		idle(200);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * Yields the drawable's source resource id, so assertions compare ids such as
	 * R.drawable.wall01 rather than pixels.
	 */
	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * The field is looked up by name at run time, so renaming a field in MainActivity breaks these
	 * tests only when they run.
	 */
	private Object field(String name) throws Exception {
		Field field = MainActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(activity);
	}

	private boolean playing(String player) throws Exception {
		return ((MediaPlayer) field(player)).isPlaying();
	}

	/**
	 * getNextStartedActivity consumes the intent it returns, so each call sees the next start;
	 * null means nothing was started since the last call.
	 */
	private String nextStartedUrl() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getDataString();
	}

	/**
	 * Returns whichever dialog is latest, so it relies on the click showing a new dialog.
	 */
	private Dialog dialogAfterClick(int id) {
		click(id);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void startShowsScreenPromoAndRotations() {
		// As on a fresh install, where the app may not yet write settings.
		shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
				Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_DEFAULT);
		// Drops what the first activity from start() launched, so the check below sees only this
		// rebuilt activity's settings request.
		shadowOf(activity).clearNextStartedActivities();
		// Rebuilt after the app op is reset, so creation runs without a write-settings grant;
		// controller still refers to the first activity.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(R.drawable.wall01, background(view(R.id.ivWallMP)));
		ViewFlipper flipper = ShadowDialog.getLatestDialog().findViewById(R.id.img_adbanbig_intersD);
		assertEquals(5, flipper.getChildCount());
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS,
				shadowOf(activity).getNextStartedActivity().getAction());
		assertNotNull(shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(1));
		assertEquals(View.INVISIBLE, view(R.id.shankhicon).getVisibility());
		// The temple icons appear 2000 ms after start; shankhicon was still hidden before this.
		idle(2000);
		assertEquals(R.drawable.small2, background(view(R.id.img_qbads)));
		for (int id : new int[] {R.id.bellicon, R.id.bellicon1, R.id.shankhicon, R.id.flowericon}) {
			assertEquals(View.VISIBLE, view(id).getVisibility());
		}
		// 2000 + 3000 = 5000 ms, one default five-second interval, so the wallpaper has moved on
		// from wall01.
		idle(3000);
		assertEquals(R.drawable.wall02, background(view(R.id.ivWallMP)));
		assertTrue(background(view(R.id.flame_icon)) != R.drawable.f01);
	}

	@Test
	public void playPauseAndResume() throws Exception {
		click(R.id.btnPlay);
		assertEquals(FIRST, text(R.id.tvST));
		// Every track reports 180 000 ms: 180 s is 3 minutes and 0 seconds, so "3:00".
		assertEquals("3:00", text(R.id.tvTT));
		assertEquals(R.drawable.btn_pause, background(view(R.id.btnPlay)));
		assertEquals(View.VISIBLE, view(R.id.btnMini).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.btnStop).getVisibility());
		idle(2000);
		// 2000 ms of playback is 2 s, shown as "0:02".
		assertEquals("0:02", text(R.id.tvCT));
		click(R.id.btnPlay);
		assertFalse(playing("mPlayer"));
		assertEquals(R.drawable.btn_play, background(view(R.id.btnPlay)));
		click(R.id.btnPlay);
		assertTrue(playing("mPlayer"));
		assertEquals(FIRST, text(R.id.tvST));
		// After the pause, play resumes from 0:02 on the same track instead of restarting.
		assertEquals("0:02", text(R.id.tvCT));
	}

	@Test
	public void nextAndPrevWrapAround() {
		click(R.id.btnPrev);
		assertEquals(LAST, text(R.id.tvST));
		click(R.id.btnNxt);
		assertEquals(FIRST, text(R.id.tvST));
		click(R.id.btnNxt);
		assertEquals("2.Shri Krishna Chalisa", text(R.id.tvST));
		click(R.id.btnPrev);
		assertEquals(FIRST, text(R.id.tvST));
	}

	@Test
	public void finishedTrackAdvancesAndLastWrapsToFirst() {
		click(R.id.btnPlay);
		// 181 000 ms passes the 180 000 ms track end by one second, so completion has moved on to
		// track 2.
		idle(181_000);
		assertEquals("2.Shri Krishna Chalisa", text(R.id.tvST));
		click(R.id.btnPrev);
		// Two Prev presses from track 2 reach the last track, whose end must wrap back to the
		// first.
		click(R.id.btnPrev);
		idle(181_000);
		assertEquals(FIRST, text(R.id.tvST));
	}

	@Test
	public void stopResetsAndPlayStartsAgainAtFirstTrack() throws Exception {
		click(R.id.btnNxt);
		click(R.id.btnNxt);
		// Stop after two Next presses must return the title to the first track and clear both time
		// labels.
		click(R.id.btnStop);
		assertFalse(playing("mPlayer"));
		assertEquals(FIRST, text(R.id.tvST));
		assertEquals("0:00", text(R.id.tvCT));
		assertEquals("0:00", text(R.id.tvTT));
		assertEquals(View.INVISIBLE, view(R.id.btnMini).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.btnStop).getVisibility());
		click(R.id.btnPlay);
		assertTrue(playing("mPlayer"));
		assertEquals(FIRST, text(R.id.tvST));
		assertEquals("0:00", text(R.id.tvCT));
	}

	@Test
	public void draggingTheSeekBarSeeks() {
		click(R.id.btnPlay);
		SeekBar bar = (SeekBar) view(R.id.spb);
		// A drag is mimicked by setting progress between the start and stop tracking calls.
		activity.onStartTrackingTouch(bar);
		bar.setProgress(50);
		activity.onStopTrackingTouch(bar);
		idle(200);
		// 50 × 180 000 / 100 = 90 000 ms, 90 s, shown as "1:30".
		assertEquals("1:30", text(R.id.tvCT));
		assertEquals(50, bar.getProgress());
	}

	@Test
	public void timeFormatterRules() {
		TimeFormatter formatter = new TimeFormatter();
		// 999 ms truncates to 0 s, so "0:00"; minutes are not folded into hours, so 720 000 ms
		// gives "12:00".
		assertEquals("0:00", formatter.formatTime(999));
		assertEquals("1:05", formatter.formatTime(65_000));
		assertEquals("12:00", formatter.formatTime(720_000));
		// 45 000 × 100 / 180 000 = 25; a zero total returns 0 instead of dividing by zero.
		assertEquals(25, formatter.getProgressPercentage(45_000, 180_000));
		assertEquals(0, formatter.getProgressPercentage(0, 0));
		// 25 × 180 000 / 100 = 45 000; the long product keeps large durations from overflowing
		// int.
		assertEquals(45_000, formatter.progressToPosition(25, 180_000));
	}

	@Test
	public void miniGoesHomeAndMusicKeepsPlaying() throws Exception {
		click(R.id.btnPlay);
		shadowOf(activity).clearNextStartedActivities();
		// btnMini must start the home screen without finishing the activity, so playback goes on.
		click(R.id.btnMini);
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(activity.isFinishing());
		assertTrue(playing("mPlayer"));
	}

	@Test
	public void templeBellsAndConchSoundAndSwing() throws Exception {
		// 2500 ms is past the 2000 ms at which the temple icons appear, so they can be clicked.
		idle(2500);
		// Each row names an icon id, its MediaPlayer field and its animation field; ids are
		// resolved from names with getIdentifier.
		String[][] parts = {{"bellicon", "bellPlayer", "bellAnimation"},
				{"bellicon1", "bellPlayer2", "bellAnimation2"}, {"shankhicon", "conchPlayer", "shankhAnimation"}};
		for (String[] part : parts) {
			View icon = view(activity.getResources().getIdentifier(part[0], "id", activity.getPackageName()));
			icon.performClick();
			// The running animation must be the very object held in the field, not merely some
			// animation.
			assertEquals(field(part[2]), icon.getAnimation());
			assertTrue(playing(part[1]));
		}
	}

	@Test
	public void flowerShowerDropsAndClearsAndTypeWrapsAfterSixteen() {
		idle(2500);
		// One click drops a shower: fl0 and fl50 show, fl24 animates, fl25 stays hidden; a second
		// click clears it and moves to the next flower type.
		click(R.id.flowericon);
		assertEquals(View.VISIBLE, view(R.id.fl0).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.fl50).getVisibility());
		assertNotNull(view(R.id.fl24).getAnimation());
		assertEquals(View.INVISIBLE, view(R.id.fl25).getVisibility());
		click(R.id.flowericon);
		assertEquals(View.INVISIBLE, view(R.id.fl0).getVisibility());
		assertEquals(R.drawable.fl02, background(view(R.id.flowericon)));
		// Fifteen more drop-and-clear pairs make sixteen in all; type 1 + 16 wraps back to fl01.
		for (int shower = 2; shower <= 16; shower++) {
			click(R.id.flowericon);
			click(R.id.flowericon);
		}
		assertEquals(R.drawable.fl01, background(view(R.id.flowericon)));
		click(R.id.flowericon);
		// The shower after the wrap drops fl01 flowers again.
		assertEquals(R.drawable.fl01, background(view(R.id.fl0)));
	}

	@Test
	public void aartiLampLightsSwingsAndGoesBack() {
		click(R.id.lamp_icon);
		assertEquals(R.drawable.img_lamp2, background(view(R.id.lamp_icon)));
		assertEquals(View.VISIBLE, view(R.id.lamp).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.flame_icon).getVisibility());
		LampSwingAnimation swing = (LampSwingAnimation) view(R.id.ll_lampflame).getAnimation();
		Transformation half = new Transformation();
		// At time 0.5 the angle is π: x = r·sin π = 0, y = r·(cos π − 1) = −2r, so −400 means a
		// radius of 200.
		swing.applyTransformation(0.5f, half);
		float[] values = new float[9];
		half.getMatrix().getValues(values);
		// Indexes 2 and 5 of an Android 3×3 matrix are the x and y translation.
		assertEquals(0f, values[2], 0.01f);
		assertEquals(-400f, values[5], 0.01f);
		int frame = background(view(R.id.flame));
		// Within 100 ms the flame must show another frame.
		idle(100);
		assertTrue(frame != background(view(R.id.flame)));
		click(R.id.lamp_icon);
		assertEquals(R.drawable.img_lamp, background(view(R.id.lamp_icon)));
		assertEquals(View.INVISIBLE, view(R.id.lamp).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.flame_icon).getVisibility());
	}

	@Test
	public void bellButtonStartsAndStopsTheLoopingBell() throws Exception {
		click(R.id.btnBell);
		assertTrue(playing("soundPlayer"));
		assertEquals(View.VISIBLE, view(R.id.ivBell).getVisibility());
		assertEquals(R.drawable.img_s_bell_p, background(view(R.id.btnBell)));
		// Still playing 181 s later, past the 180 s track length, so the bell loops.
		idle(181_000);
		assertTrue(playing("soundPlayer"));
		click(R.id.btnBell);
		assertFalse(playing("soundPlayer"));
		assertEquals(View.INVISIBLE, view(R.id.ivBell).getVisibility());
		assertEquals(R.drawable.img_s_bell, background(view(R.id.btnBell)));
	}

	@Test
	public void wallpaperIntervalStepsThroughAWholeCycle() {
		// Each click advances the interval from the default of five seconds; "||" pauses rotation,
		// and after "5" the cycle is back where it began.
		String[] steps = {"10", "20", "40", "60", "||", "1", "3", "5"};
		for (String step : steps) {
			click(R.id.tv_is);
			assertEquals(step, text(R.id.tv_is));
			if (step.equals("||")) {
				int shown = background(view(R.id.ivWallMP));
				// While paused, 120 s pass without a wallpaper change.
				idle(120_000);
				assertEquals(shown, background(view(R.id.ivWallMP)));
			}
			if (step.equals("1")) {
				// With a one-second interval, 1000 ms is enough to reach wall02.
				idle(1000);
				assertEquals(R.drawable.wall02, background(view(R.id.ivWallMP)));
			}
		}
	}

	@Test
	public void wallpaperMenuSetsTheShownImageAndPausesRotation() {
		Dialog menu = dialogAfterClick(R.id.ivWallMP);
		assertTrue(menu.isShowing());
		// 10 s, two default intervals, pass while the menu is open, yet wall01 stays, so the menu
		// holds rotation.
		idle(10_000);
		assertEquals(R.drawable.wall01, background(view(R.id.ivWallMP)));
		menu.findViewById(R.id.btnswall).performClick();
		Bitmap set = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(Color.rgb(0x1A, 0x23, 0x7E), set.getPixel(0, 0));
		assertEquals("Wallpaper has been set successfully.", ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isShowing());
		// After the menu closes, one five-second interval brings wall02, so rotation restarts.
		idle(5000);
		assertEquals(R.drawable.wall02, background(view(R.id.ivWallMP)));
		Dialog again = dialogAfterClick(R.id.ivWallMP);
		again.findViewById(R.id.btncan).performClick();
		assertFalse(again.isShowing());
	}

	private void assertTone(int button, String folder, String setting, String toast) {
		// Moves to track 2 so the copied file and the stored entry are checked for that track.
		click(R.id.btnNxt);
		dialogAfterClick(R.id.ivWallMP).findViewById(button).performClick();
		File copy = new File(Environment.getExternalStorageDirectory(),
				"media/audio/" + folder + "/2.Shri Krishna Chalisa.mp3");
		assertTrue(copy.length() > 0);
		// The setting's Uri must name a row in MediaProvider, whose getType answers the row's
		// mime_type.
		Uri row = Uri.parse(Settings.System.getString(activity.getContentResolver(), setting));
		assertEquals("audio/mp3", activity.getContentResolver().getType(row));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setsTheCurrentTrackAsRingtone() {
		assertTone(R.id.btnsrt, "ringtones", Settings.System.RINGTONE, "Ringtone has been set!");
	}

	@Test
	public void setsTheCurrentTrackAsAlarmTone() {
		assertTone(R.id.btnal, "alarm", Settings.System.ALARM_ALERT, "Alarm tone has been set!");
	}

	@Test
	public void backSilencesBellsAndQuitStopsAll() throws Exception {
		idle(2500);
		click(R.id.bellicon);
		click(R.id.btnBell);
		click(R.id.btnPlay);
		// Back must silence the temple bell and the looping bell but leave the music playing.
		activity.onBackPressed();
		assertFalse(playing("bellPlayer"));
		assertFalse(playing("soundPlayer"));
		assertTrue(playing("mPlayer"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnresume).performClick();
		click(R.id.bellicon);
		assertTrue(playing("bellPlayer"));
		activity.onBackPressed();
		Dialog back = ShadowDialog.getLatestDialog();
		assertTrue(back.isShowing());
		back.findViewById(R.id.btnquit).performClick();
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(1));
		// The captured frameIndex must not change over 4000 ms after destroy, so the banner
		// rotation has stopped.
		controller.pause().stop().destroy();
		Object banner = field("frameIndex");
		idle(4000);
		assertEquals(banner, field("frameIndex"));
	}

	@Test
	public void backDialogRatesSharesAndResumes() {
		shadowOf(activity).clearNextStartedActivities();
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnrate).performClick();
		// Rate first tries the market Uri.
		assertEquals("market://details?id=zalsarix.krishnasongs", nextStartedUrl());
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnshare).performClick();
		// Share starts a chooser; the share intent travels inside it as EXTRA_INTENT.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.SHARETEXT)));
		activity.onBackPressed();
		Dialog back = ShadowDialog.getLatestDialog();
		back.findViewById(R.id.btnresume).performClick();
		assertFalse(back.isShowing());
		// Resume closes the dialog and rotation goes on: wall02 after one five-second interval.
		idle(5000);
		assertEquals(R.drawable.wall02, background(view(R.id.ivWallMP)));
	}

	@Test
	public void rateOpensTheWebLinkWithoutAMarketApp() {
		shadowOf(activity).clearNextStartedActivities();
		String web = "http://play.google.com/store/apps/details?id=zalsarix.krishnasongs";
		// With checkActivities on, starting an intent that nothing resolves fails; only the web
		// Uri is made resolvable, so Rate must open it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnrate).performClick();
		assertEquals(web, nextStartedUrl());
	}

	@Test
	public void promoLinksOpenTheUrlAndCancelOnlyCloses() {
		// The first dialog shown is the promo from startup.
		Dialog promo = ShadowDialog.getShownDialogs().get(0);
		shadowOf(activity).clearNextStartedActivities();
		promo.findViewById(R.id.cancel_intersD).performClick();
		// Clicked after cancel: text3 must start nothing, while the links below still open URL
		// from the dismissed dialog's views.
		promo.findViewById(R.id.text3_adbanbig_intersD).performClick();
		assertNull(nextStartedUrl());
		assertFalse(promo.isShowing());
		for (int id : new int[] {R.id.text1_adbanbig_intersD, R.id.text4_adbanbig_intersD,
				R.id.img_adbanbig_intersD}) {
			promo.findViewById(id).performClick();
			assertEquals(URL, nextStartedUrl());
		}
		click(R.id.img_qbads);
		assertEquals(URL, nextStartedUrl());
		Dialog menu = dialogAfterClick(R.id.ivWallMP);
		activity.onBackPressed();
		// The wallpaper menu and the back dialog each carry both quiz links.
		for (Dialog dialog : new Dialog[] {menu, ShadowDialog.getLatestDialog()}) {
			for (int id : new int[] {R.id.quiz, R.id.quiz2}) {
				dialog.findViewById(id).performClick();
				assertEquals(URL, nextStartedUrl());
			}
		}
	}

	@Test
	public void notificationReopensMainActivity() {
		NotificationManager manager = activity.getSystemService(NotificationManager.class);
		// The notification's content PendingIntent must reopen MainActivity.
		Intent intent = shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void connectivityTellsTheUserOnlyWithoutConnection() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// idle(0) runs the queued broadcast; the host's default network counts as connected, so no
		// toast appears.
		idle(0);
		assertEquals(0, ShadowToast.shownToastCount());
		// No active network is one of the two cases that show the toast.
		shadowOf(manager).setActiveNetworkInfo(null);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(0);
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everySmallestWidthBandShowsTheMainScreen() {
		for (int width : new int[] {320, 360, 480, 600, 720}) {
			// The "+" prefix adds the width to the current qualifiers; each width band must still
			// show a tv_is that handles clicks.
			RuntimeEnvironment.setQualifiers("+sw" + width + "dp");
			MainActivity started = Robolectric.buildActivity(MainActivity.class).setup().get();
			assertEquals(width, started.getResources().getConfiguration().smallestScreenWidthDp);
			assertTrue(started.findViewById(R.id.tv_is).hasOnClickListeners());
		}
	}
}
