/*
 * Plays eleven bundled audio tracks as a looping playlist and surrounds them with decorative
 * effects: a rotating wallpaper, a flickering or swinging lamp, falling flowers, bell and conch
 * sounds, and a rotating banner. onCreate picks a layout by screen width, binds the views, creates
 * the players and wires the buttons. The Handler chains it starts (progress ticks, lamp and flame
 * frames, wallpaper ticks, banner frames) each re-post themselves until onPause, the stop button,
 * quitApp or onDestroy removes them. songIndex is the shared playlist cursor: the player buttons,
 * the completion callback, the progress tick and the ringtone and alarm exporters all read it. Two
 * modal dialogs stop wallpaper rotation while they are open, and the touch dialog can apply the
 * wallpaper on screen or copy the current track out as a ringtone or alarm tone.
 */
package zalsarix.krishnasongs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Acts as mPlayer's own completion listener, so onCompletion advances the playlist, and as the
 * seek bar's listener, so a drag pauses the progress tick and a release seeks.
 */
public class MainActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener{
    /**
     * Display names kept index for index with songArray. mRunnable shows songTitles[songIndex],
     * and the tone exporters use the entry plus ".mp3" as the file name, so both arrays must keep
     * the same length and order.
     */
    private String[] songTitles = {
            "1.Aarti Kunj Bihari Ki","2.Shri Krishna Chalisa","3.Bade Hi Dayalu Hain","4.Banke Bihari Ki Bansuri","5.Kali Deh Pe Khelan Aayo Re",
    		"6.Krishna Mai Radha" ,"7.Mor Mukut Sir Kanan Kundal","8.Nand Ke Anand Bhayo"  ,"9.Shri Krishna Govind Hare Murari",
            "10.Tu Tedha Teri Tedhi Hai Najariya","11.Yehi Asha Lekar Aati Hu"};

	private Configuration configuration;
	private View adButton;
	private Button playButton;
	private Button bellButton;
	private ImageView bellImageView;
	private Button lampIcon;
	private Button flameIcon;
	private Button miniButton;
	private Button stopButton;
	private Button flowerIcon;
	private Button shankhIcon;
	private Button lampButton;
	private Button flameButton;
	private Button bellLeftIcon;
	private Button bellRightIcon;
	
	private SeekBar trackSeekBar;
	private TextView songTitleView;
	private TextView currentTimeView;
	private TextView totalTimeView;
	
	private Button prevButton;
	private Button nextButton;
	private TextView intervalView;
	/**
	 * Holds 51 falling-flower views, filled from fl0..fl50 by initializeUIComponents. Every flower
	 * loop runs 0..50, so the size must stay 51.
	 */
	private Button[] flowerButtons = new Button[51];
	private RelativeLayout flowerLayout;
	private ImageView wallpaperImageView;
	private LinearLayout lampFlameLayout;
	private Animation buttonAnimOut;
	private Animation buttonAnimIn;
	private Animation flowerAnimation;
	private Animation shankhAnimation;
	private Animation bellAnimation;
	private Animation bellAnimation2;
	/**
	 * One translate animation per flower slot, rebuilt on each animateFlowers pass.
	 */
	private Animation[] flowerAnimations = new Animation[51];
	private Animation bellLeftSlideIn;
	private Animation bellRightSlideIn;
	private Animation rotateAnimation;
	private Handler bellHandler;
	private MediaPlayer conchPlayer;
	private MediaPlayer bellPlayer;
	private MediaPlayer bellPlayer2;

	private MediaPlayer mPlayer;
	private MediaPlayer soundPlayer;


	private TimeFormatter timeFormatter;

	private NotificationManager notificationManager;
	private ConnectivityReceiver connectivityReceiver;

	/**
	 * Overwritten by each ringtone or alarm export, so they hold the folder and name of the last
	 * export.
	 */
	private String toneDirectory;
	private String toneFileName;

    /**
     * Filled by setWallpaper from the display size and 0 until then. onCreate's local of the same
     * name does not touch this field.
     */
    private int screenWidth = 0;
	private int screenHeight = 0;
	private float flowerHeight;
    private float flowerWidth;
    /**
     * Raised 51 times per animateFlowers pass, and its parity decides whether that pass re-reads
     * the layout size.
     */
    private int counter;
    private Dialog backDialog;
	private boolean playbackStarted = false;
	private boolean bellPlaying = false;
	private boolean flowerDisplayed = false;
	private boolean lampActive = false;
	/**
	 * True while the mini and stop buttons are shown. Play, previous and next set it, and stop
	 * clears it. While it is false, the play button starts track 0 instead of resuming.
	 */
	private boolean songListVisible = false;
    private int flameFrameIndex = 0;
	/**
	 * Seven frames. Both flame runnables wrap their index at flameImageIds.length.
	 */
	private int[] flameImageIds = {
			R.drawable.f01, R.drawable.f02, R.drawable.f03, R.drawable.f04,
			R.drawable.f05, R.drawable.f06, R.drawable.f07 };
	private LampSwingAnimation swingFlameAnim;
	private Handler lampFrameHandler = new Handler();
	private Handler flameFrameHandler = new Handler();
	/**
	 * Playlist cursor into songArray and songTitles. Callers of playCurrentSong update it after
	 * the call returns.
	 */
	private int songIndex = 0;

    /**
     * Raw audio in playlist order. Next and completion wrap from the last entry back to 0, and
     * previous wraps from 0 to the last.
     */
    private int[] songArray= {
    		R.raw.a_aarti_kunj_bihari_ki,
    		R.raw.b_shri_krishna_chalisa,
    		R.raw.bade_hi_dayalu_hain, 
    		R.raw.banke_bihari_ki_bansuri,
    		R.raw.kali_deh_pe_khelan,
    		
    		R.raw.krishna_mai_radha,
    		R.raw.mor_mukut_sir_kanan, 
    		R.raw.nand_ke_anand_bhayo,
    		R.raw.shri_krishna_govind,
    		R.raw.tu_tedha_teri_tedhi,
    		R.raw.yehi_asha_lekar_aati};
    
	/**
	 * 15 entries. backgroundRunnable wraps at the array length.
	 */
	private int[] wallpaperArray={
			R.drawable.wall01, R.drawable.wall02, R.drawable.wall03,
			R.drawable.wall04, R.drawable.wall05, R.drawable.wall06,
			R.drawable.wall07, R.drawable.wall08, R.drawable.wall09,
			R.drawable.wall10, R.drawable.wall11, R.drawable.wall12,
			R.drawable.wall13, R.drawable.wall14, R.drawable.wall15};

	/**
	 * Request code passed with the storage permission request.
	 */
	final private int PERMISSION_REQUEST_CODE_WRITE_STORAGE = 1;
	private Dialog popupDialog;

	/**
	 * Wallpaper cursor into wallpaperArray. backgroundRunnable advances it and setWallpaper reads
	 * it.
	 */
	private int index=0;
	/**
	 * Position in the interval cycle of the interval label. 3 matches the starting 5000 ms, and 0
	 * means rotation is paused ("||").
	 */
	private int intervalMultipleIndex = 3;
	/**
	 * Picks which of the sixteen images fl01..fl16 the next shower uses. The flower icon click
	 * advances it and wraps 16 back to 0.
	 */
	private int flowerTypeIndex = 0;

	/**
	 * Delay between wallpaper ticks in ms. It is static, so the interval chosen on the label is
	 * shared by every instance and outlives this one.
	 */
	private static long wallpaperInterval = 5000;

	private Handler mHandler = new Handler();
	/**
	 * Progress tick that refreshes the title, both time labels and the seek bar from mPlayer every
	 * 100 ms. It re-posts itself unconditionally and runs until the stop button, a seek-bar drag,
	 * quitApp or onDestroy removes it.
	 */
	private Runnable mRunnable = new Runnable() {
		public void run() {
			// The first tick runs 100 ms after playCurrentSong posts it. By then the caller has
			// set songIndex, so the right title appears.
			songTitleView.setText(songTitles[songIndex]);
			long totalMilliSec = mPlayer.getDuration();
			long currMilliSec = mPlayer.getCurrentPosition();
			totalTimeView.setText(timeFormatter.formatTime(totalMilliSec));
			currentTimeView.setText(timeFormatter.formatTime(currMilliSec));
			// playCurrentSong sets the seek bar's max to 100, and onStopTrackingTouch maps
			// progress back to a position with the same formatter.
			trackSeekBar.setProgress(timeFormatter.getProgressPercentage(currMilliSec, totalMilliSec));
			mHandler.postDelayed(this, 100);
		}
	};
	/**
	 * Steps the large flame that swings with the lamp, one frame per 100 ms.
	 */
	private Runnable lampFrameRunnable = new Runnable() {
		public void run() {
			// This shares flameFrameIndex with flameFrameRunnable. The index runs 1..6 and then
			// wraps to 0 at the length of flameImageIds, so the guard always holds.
			if(flameFrameIndex < flameImageIds.length){
			flameFrameIndex++;
			if(flameFrameIndex == flameImageIds.length){
				flameFrameIndex = 0;
			}
			flameButton.setBackgroundResource(flameImageIds[flameFrameIndex]);
			}
			// Re-posted unconditionally, so only removeCallbacks in the lamp click, onPause,
			// quitApp or onDestroy ends this chain.
			lampFrameHandler.postDelayed(this, 100);
		}
	};
	/**
	 * Steps the small flame beside the lamp icon in the unlit state, with the same stepping and
	 * 100 ms period as lampFrameRunnable.
	 */
	private Runnable flameFrameRunnable = new Runnable() {
		public void run() {
			if(flameFrameIndex < flameImageIds.length){
				flameFrameIndex++;
			if(flameFrameIndex == flameImageIds.length){
				flameFrameIndex = 0;
			}
			flameIcon.setBackgroundResource(flameImageIds[flameFrameIndex]);
			}
			flameFrameHandler.postDelayed(this, 100);
		}
	};

	// Shows the next wallpaper and schedules itself again
	private Runnable backgroundRunnable = new Runnable() {
		public void run() {
			// Index 0 is shown at start, so the sequence
			// runs wall02..wall15 and then wall01 again. setWallpaper reads index, so it applies
			// whichever image is on screen.
			if (index < wallpaperArray.length) {
				index++;
				if (index == wallpaperArray.length) {
					index = 0;
				}
				wallpaperImageView.setBackgroundResource(wallpaperArray[index]);
			}
			// wallpaperInterval is read at each re-post, so an interval chosen on the label takes
			// effect from the next tick.
			wallpaperHandler.postDelayed(this, wallpaperInterval);
		}
	};

	private Handler wallpaperHandler = new Handler();
	private Handler adHandler = new Handler();
	private int frameIndex = 0;
	/**
	 * Five banner frames that cycleAdImages cycles through.
	 */
	private int[] adImages = {
			R.drawable.small1, R.drawable.small2, R.drawable.small3,
			R.drawable.small4, R.drawable.small5};
	/**
	 * Five images the interstitial dialog's ViewFlipper shows in turn.
	 */
	private int[] interstitialImages = {
			R.drawable.is1, R.drawable.is2, R.drawable.is3,
			R.drawable.is4, R.drawable.is5};
	/**
	 * Set in animateFlowers to the layout width minus one flower width, which is the horizontal
	 * span the shower spreads over.
	 */
	private int flowerCount;
	/**
	 * Set together with flowerCount to the layout height minus the flower height minus 50, which
	 * is the deepest drop.
	 */
	private int flowerOffset;
	/**
	 * The delay between banner frames in cycleAdImages. Because it is public static, a change
	 * affects every instance.
	 */
	public static int bannerDelay = 2000;

	// Rotates the banner image endlessly
	private void cycleAdImages() {
		// Each tick posts the next one from inside the runnable, so the banner keeps changing every
		// bannerDelay ms once onCreate calls this, until onDestroy removes the posts.
		adHandler.postDelayed(new Runnable() {
			public void run() {
				// frameIndex starts at 0, so the first tick shows small2. After small5 (index 4)
				// it becomes -1, and the next tick shows small1, giving small2..small5, small1,
				// small2 and so on.
				frameIndex++;
				adButton.setBackgroundResource(adImages[frameIndex]);
				// Schedules the next tick before the wrap check. The check still runs first
				// because the post waits bannerDelay ms.
				cycleAdImages();
				if(frameIndex == adImages.length - 1) frameIndex = -1;
			}
		}, bannerDelay); 
	}

	/**
	 * Drops a shower of flowers in the image chosen by flowerTypeIndex. Each slot slides down from
	 * the top of its column to a point on a parabola across the layout.
	 */
	private void animateFlowers() {
		// The chain maps flowerTypeIndex 0..15 to fl01..fl16. Any other value leaves the buttons'
		// images as they were.
		for (int i = 0; i <= 50; i++) {
			if (flowerTypeIndex == 0) {
				flowerButtons[i].setBackgroundResource(R.drawable.fl01);
			} else {
				if (flowerTypeIndex == 1) {
					flowerButtons[i].setBackgroundResource(R.drawable.fl02);
				} else {
					if (flowerTypeIndex == 2) {
						flowerButtons[i].setBackgroundResource(R.drawable.fl03);
					} else {
						if (flowerTypeIndex == 3) {
							flowerButtons[i]
									.setBackgroundResource(R.drawable.fl04);
						} else {
							if (flowerTypeIndex == 4) {
								flowerButtons[i]
										.setBackgroundResource(R.drawable.fl05);
							} else {
								if (flowerTypeIndex == 5) {
									flowerButtons[i]
											.setBackgroundResource(R.drawable.fl06);
								} else {
									if (flowerTypeIndex == 6) {
										flowerButtons[i]
												.setBackgroundResource(R.drawable.fl07);
									} else {
										if (flowerTypeIndex == 7) {
											flowerButtons[i]
													.setBackgroundResource(R.drawable.fl08);
										} else {
											if (flowerTypeIndex == 8) {
												flowerButtons[i]
														.setBackgroundResource(R.drawable.fl09);
											} else {
												if (flowerTypeIndex == 9) {
													flowerButtons[i]
															.setBackgroundResource(R.drawable.fl10);
												} else {
													if (flowerTypeIndex == 10) {
														flowerButtons[i]
																.setBackgroundResource(R.drawable.fl11);
													} else {
														if (flowerTypeIndex == 11) {
															flowerButtons[i]
																	.setBackgroundResource(R.drawable.fl12);
														} else {
															if (flowerTypeIndex == 12) {
																flowerButtons[i]
																		.setBackgroundResource(R.drawable.fl13);
															} else {
																if (flowerTypeIndex == 13) {
																	flowerButtons[i]
																			.setBackgroundResource(R.drawable.fl14);
																} else {
																	if (flowerTypeIndex == 14) {
																		flowerButtons[i]
																				.setBackgroundResource(R.drawable.fl15);
																	} else {
																		if (flowerTypeIndex == 15) {
																			flowerButtons[i]
																					.setBackgroundResource(R.drawable.fl16);
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		try {
			// counter rises by 51 per pass, so it is even only on the first, third, fifth pass and
			// so on. Only those passes re-read the layout size, and the others reuse the last span
			// and drop.
			if (counter % 2 == 0) {
				flowerCount = (int) (flowerLayout.getWidth() - flowerWidth);
				flowerOffset = (int) (flowerLayout.getHeight() - flowerHeight - 50.0F);
			}
			// Each flower falls along a parabola across the layout
			for (int j = 0; j <= 50; j++) {
				counter++;
				if ((j < 16) || (j > 34)) {
					// x is flowerCount*j/50 and y is flowerOffset - 4*flowerOffset*(x -
					// flowerCount/2)^2/flowerCount^2, all in integer arithmetic. With flowerCount 500
					// and flowerOffset 800, j=0 gives x 0, y 0; j=25 gives x 250, y 800, the
					// deepest point; j=50 gives x 500, y 0. The product flowerOffset*(x -
					// flowerCount/2)^2*4 is taken in long, so a large layout cannot overflow it.
					flowerAnimations[j] = new TranslateAnimation(
							0, (flowerCount * j / 50),
							0, (flowerCount * j / 50), 0, 0.0F,
							0, -(long) flowerOffset * (flowerCount * j / 50 - flowerCount / 2)
							* (flowerCount * j / 50 - flowerCount / 2) * 4
                            / (flowerCount * flowerCount) + flowerOffset);
					
					flowerAnimations[j].setDuration(3500L);
					flowerButtons[j].startAnimation(flowerAnimations[j]);
                    flowerAnimations[j].setFillAfter(true);
					flowerButtons[j].setVisibility(View.VISIBLE);
					}
				if ((j % 2 == 0)) {
					flowerAnimations[j] = new TranslateAnimation(
							0, (flowerCount * j / 50),
							0, (flowerCount * j / 50), 0, 0.0F,
							0, -(long) flowerOffset * (flowerCount * j / 50 - flowerCount / 2)
							 * (flowerCount * j / 50 - flowerCount / 2) * 4
                             / (flowerCount * flowerCount) + flowerOffset);
					flowerAnimations[j].setDuration(3500L);
					flowerButtons[j].startAnimation(flowerAnimations[j]);
                    flowerAnimations[j].setFillAfter(true);
					flowerButtons[j].setVisibility(View.VISIBLE);
				}
				}
		} catch (Exception e) {
		}
	}

	/**
	 * After a 2000 ms delay, slides the two bells, the conch and the flower icon into place over
	 * 500 ms each and makes them visible. The left bell and conch come from the left and the right
	 * bell and flower from the right, each starting one icon width away.
	 */
	private void startIntroAnimations() {
		try {
			this.bellHandler = new Handler();
			this.bellHandler.postDelayed(new Runnable(){
                public void run()
                {
					bellLeftSlideIn = new TranslateAnimation(
							-MainActivity.this.getResources().getDimension(R.dimen.btn_bell_icon_w),
							0.0F, 0.0F, 0.0F);
					bellLeftSlideIn
							.setDuration(500L);
					bellLeftSlideIn
							.setInterpolator(new AccelerateDecelerateInterpolator());
					MainActivity.this.bellLeftIcon.startAnimation(
							MainActivity.this.bellLeftSlideIn);
					// fillEnabled and fillAfter keep each icon at the slide's end offset, 0, once
					// the slide finishes.
					bellLeftSlideIn.setFillEnabled(true);
					bellLeftSlideIn.setFillAfter(true);
					bellRightSlideIn = new TranslateAnimation(
							MainActivity.this.getResources().getDimension(R.dimen.btn_bell_icon_w),
							0.0F, 0.0F, 0.0F);
					bellRightSlideIn
							.setDuration(500);
					bellRightSlideIn
							.setInterpolator(new AccelerateDecelerateInterpolator());
					MainActivity.this.bellRightIcon.startAnimation(
							MainActivity.this.bellRightSlideIn);
					bellRightSlideIn.setFillEnabled(true);
					bellRightSlideIn.setFillAfter(true);
					Animation slideConch = new TranslateAnimation(
							-MainActivity.this.getResources().getDimension(R.dimen.btn_shankh_icon_w), 
							0.0F, 0.0F, 0.0F);
					slideConch.setDuration(500);
					slideConch.setInterpolator(new AccelerateDecelerateInterpolator());
					MainActivity.this.shankhIcon.startAnimation(
							slideConch);
					slideConch.setFillEnabled(true);
					slideConch.setFillAfter(true);
					Animation slideFlower =  new TranslateAnimation(
							MainActivity.this.getResources().getDimension(R.dimen.btn_fl_icon_w),
							0.0F, 0.0F, 0.0F);
					slideFlower.setDuration(500);
					slideFlower.setInterpolator(new AccelerateDecelerateInterpolator());
					MainActivity.this.flowerIcon.startAnimation(
							slideFlower);
					slideFlower.setFillEnabled(true);
					slideFlower.setFillAfter(true);
					MainActivity.this.bellLeftIcon.setVisibility(View.VISIBLE);
					MainActivity.this.bellRightIcon.setVisibility(View.VISIBLE);
					MainActivity.this.shankhIcon.setVisibility(View.VISIBLE);
					MainActivity.this.flowerIcon.setVisibility(View.VISIBLE);
                }
			}, 2000);
		} catch (Exception e) {
		}
	}

	/**
	 * Copies the current track to shared storage and makes it the default ringtone. It reads
	 * songArray[songIndex] and songTitles[songIndex], so the tone is the track the playlist cursor
	 * points at. It returns true only when every step through the default-tone call completes, and
	 * false on FileNotFoundException or IOException. Other exceptions reach the caller.
	 */
	private boolean setRingtone(int songResId) {
		InputStream in = getBaseContext().getResources().openRawResource(
				this.songArray[this.songIndex]);
		try {
			// The whole resource is held in memory, with the buffer sized from available().
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			in.close();
			this.toneDirectory = 
					Environment.getExternalStorageDirectory().getPath() +
					"/media/audio/ringtones/";
			// With songIndex 0 the file is named "1.Aarti Kunj Bihari Ki.mp3" inside the ringtones
			// folder.
			this.toneFileName = this.songTitles[this.songIndex] + ".mp3";
			if (!new File(this.toneDirectory).exists())
				new File(this.toneDirectory).mkdirs();
			try {
				FileOutputStream out = 
						new FileOutputStream(this.toneDirectory + this.toneFileName);
				out.write(buffer);
				out.flush();
				out.close();
				// Asks the media scanner to index the file just written.
				sendBroadcast(
						new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
						Uri.parse("file://" + this.toneDirectory + this.toneFileName)));
				File fileToCopy = new File(this.toneDirectory, this.toneFileName);
				ContentValues values = new ContentValues();
				values.put("_data", fileToCopy.getAbsolutePath());
				values.put("title", this.toneFileName);
				values.put("mime_type", "audio/mp3");
				values.put("is_ringtone", Boolean.valueOf(true));
				values.put("is_alarm", Boolean.valueOf(false));
				values.put("is_music", Boolean.valueOf(false));
				Uri uriToInsert = MediaStore.Audio.Media.getContentUriForPath(fileToCopy.getAbsolutePath());
				// Deletes any row already registered for this path before the insert, so repeated
				// exports of one track do not pile up duplicate rows.
				getContentResolver().delete(uriToInsert, 
						"_data=?", new String[] { fileToCopy.getAbsolutePath() });
				// Uses the Uri the insert returns. Changing the default tone writes system
				// settings, which is the access requestWriteSettings asks the user to allow.
				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE,
						getContentResolver().insert(uriToInsert, values));
				return true;
			} catch (FileNotFoundException e) {
			}
		} catch (IOException e) {
		}
		return false;
	}
	
    /**
     * Posts notification id 1, which cancelNotification removes again. A tap on it brings this
     * activity back.
     */
    @SuppressLint({"WrongConstant"})
    private void showNotification()
    {
        try
        {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            // From API 21 the small icon is logo1, and on older versions it is icon. Title and
            // text are the same in both branches.
            if (Build.VERSION.SDK_INT >= 21)
            {
                builder.setSmallIcon(R.drawable.logo1);
                builder.setContentTitle(getString(R.string.app_name));
                builder.setContentText(getString(R.string.str_nct));
            }
            else
            {
                builder.setSmallIcon(R.drawable.icon);
                builder.setContentTitle(getString(R.string.app_name));
                builder.setContentText(getString(R.string.str_nct));
            }
            builder.setDefaults(32);
            Intent intent = new Intent(this, getClass());
            // SINGLE_TOP together with CLEAR_TOP makes a tap reuse the running instance rather
            // than stack a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 1 before this
            // one is made.
            builder.setContentIntent(PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT));
            this.notificationManager = ((NotificationManager)getSystemService("notification"));
            // API 16 and later use build(), and older versions use the deprecated
            // getNotification().
            this.notificationManager.notify(1, Build.VERSION.SDK_INT >= 16 ? builder.build() : builder.getNotification());
        }
        catch (Exception e) {}
    }
	/**
	 * Cancels notification id 1. If showNotification failed before notificationManager was
	 * assigned, the catch absorbs the resulting exception.
	 */
	private void cancelNotification()
	{
		try
		{
			this.notificationManager.cancel(1);
			return;
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Binds the flower views fl0..fl50 in index order. A failed lookup or cast stops the binding
	 * at that slot and leaves the later slots null.
	 */
	private void initializeUIComponents() {
		try {this.flowerButtons[0] = (Button) this.findViewById(R.id.fl0);
		this.flowerButtons[1] = (Button) this.findViewById(R.id.fl1);
        this.flowerButtons[2] = (Button) this.findViewById(R.id.fl2);
        this.flowerButtons[3] = (Button) this.findViewById(R.id.fl3);
        this.flowerButtons[4] = (Button) this.findViewById(R.id.fl4);
        this.flowerButtons[5] = (Button) this.findViewById(R.id.fl5);
        this.flowerButtons[6] = (Button) this.findViewById(R.id.fl6);
        this.flowerButtons[7] = (Button) this.findViewById(R.id.fl7);
        this.flowerButtons[8] = (Button) this.findViewById(R.id.fl8);
        this.flowerButtons[9] = (Button) this.findViewById(R.id.fl9);
        this.flowerButtons[10] = (Button) this.findViewById(R.id.fl10);
        this.flowerButtons[11] = (Button) this.findViewById(R.id.fl11);
        this.flowerButtons[12] = (Button) this.findViewById(R.id.fl12);
        this.flowerButtons[13] = (Button) this.findViewById(R.id.fl13);
        this.flowerButtons[14] = (Button) this.findViewById(R.id.fl14);
        this.flowerButtons[15] = (Button) this.findViewById(R.id.fl15);
        this.flowerButtons[16] = (Button) this.findViewById(R.id.fl16);
        this.flowerButtons[17] = (Button) this.findViewById(R.id.fl17);
        this.flowerButtons[18] = (Button) this.findViewById(R.id.fl18);
        this.flowerButtons[19] = (Button) this.findViewById(R.id.fl19);
        this.flowerButtons[20] = (Button) this.findViewById(R.id.fl20);
        this.flowerButtons[21] = (Button) this.findViewById(R.id.fl21);
        this.flowerButtons[22] = (Button) this.findViewById(R.id.fl22);
        this.flowerButtons[23] = (Button) this.findViewById(R.id.fl23);
        this.flowerButtons[24] = (Button) this.findViewById(R.id.fl24);
        this.flowerButtons[25] = (Button) this.findViewById(R.id.fl25);
        this.flowerButtons[26] = (Button) this.findViewById(R.id.fl26);
        this.flowerButtons[27] = (Button) this.findViewById(R.id.fl27);
        this.flowerButtons[28] = (Button) this.findViewById(R.id.fl28);
        this.flowerButtons[29] = (Button) this.findViewById(R.id.fl29);
        this.flowerButtons[30] = (Button) this.findViewById(R.id.fl30);
        this.flowerButtons[31] = (Button) this.findViewById(R.id.fl31);
        this.flowerButtons[32] = (Button) this.findViewById(R.id.fl32);
        this.flowerButtons[33] = (Button) this.findViewById(R.id.fl33);
        this.flowerButtons[34] = (Button) this.findViewById(R.id.fl34);
        this.flowerButtons[35] = (Button) this.findViewById(R.id.fl35);
        this.flowerButtons[36] = (Button) this.findViewById(R.id.fl36);
        this.flowerButtons[37] = (Button) this.findViewById(R.id.fl37);
        this.flowerButtons[38] = (Button) this.findViewById(R.id.fl38);
        this.flowerButtons[39] = (Button) this.findViewById(R.id.fl39);
        this.flowerButtons[40] = (Button) this.findViewById(R.id.fl40);
        this.flowerButtons[41] = (Button) this.findViewById(R.id.fl41);
        this.flowerButtons[42] = (Button) this.findViewById(R.id.fl42);
        this.flowerButtons[43] = (Button) this.findViewById(R.id.fl43);
        this.flowerButtons[44] = (Button) this.findViewById(R.id.fl44);
        this.flowerButtons[45] = (Button)this.findViewById(R.id.fl45);
        this.flowerButtons[46] = (Button)this.findViewById(R.id.fl46);
        this.flowerButtons[47] = (Button)this.findViewById(R.id.fl47);
        this.flowerButtons[48] = (Button)this.findViewById(R.id.fl48);
        this.flowerButtons[49] = (Button)this.findViewById(R.id.fl49);
        this.flowerButtons[50] = (Button)this.findViewById(R.id.fl50);
		}catch (Exception e) {
		}
	}

	/**
	 * Loads track idx from the raw resources into mPlayer and starts it synchronously. It does not
	 * touch songIndex, and each caller sets songIndex to idx right after.
	 */
	public void playCurrentSong(int idx) {
        AssetFileDescriptor songData = getResources().
				openRawResourceFd(this.songArray[idx]);
		try {
			mPlayer.reset();
			// reset returns the player to idle, so a new source can be set whether it was playing,
			// paused or finished. The offset and declared length locate the track inside the
			// packed resource file.
			mPlayer.setDataSource(songData.getFileDescriptor(),
					songData.getStartOffset(), songData.getDeclaredLength());
			// The descriptor can be closed once setDataSource holds it.
			songData.close();
			// prepare blocks until the track is ready, so start can follow at once.
			mPlayer.prepare();
			mPlayer.start();
			playButton.setBackgroundResource(R.drawable.btn_pause);
			trackSeekBar.setProgress(0);
			trackSeekBar.setMax(100);
			startTimingUpdate();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the first progress tick 100 ms out, and mRunnable re-posts itself from then on.
	 */
	public void startTimingUpdate() {
		mHandler.postDelayed(mRunnable, 100);
	}

	/**
	 * Builds the screen in a fixed order: layout, receiver, permission prompts, interstitial,
	 * banner, view binding, players, intro animations, notification, then listeners. One try
	 * covers all of it, so the first exception skips every later step.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			this.configuration = getResources().getConfiguration();
			// smallestScreenWidthDp picks the layout: for example, 411 dp falls in 360..479 and
			// loads amp_b. Values below 320 match no branch, so no content view is set.
			int screenWidth = this.configuration.smallestScreenWidthDp;
			if ((screenWidth >= 320) && (screenWidth < 360)) {
				setContentView(R.layout.amp_a);
			} else if ((screenWidth >= 360) && (screenWidth < 480)) {
				setContentView(R.layout.amp_b);
			} else if ((screenWidth >= 480) && (screenWidth < 600)) {
				setContentView(R.layout.amp_c);
			} else if ((screenWidth >= 600) && (screenWidth < 720)) {
				setContentView(R.layout.amp_d);
			} else if (screenWidth >= 720) {
				setContentView(R.layout.amp_e);
			}
			// Listen for connectivity changes
			registerReceiver(this.connectivityReceiver = new ConnectivityReceiver(),
					new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
			// Both prompts run on every launch, but each returns without action when the
			// permission or settings access is already in place.
			this.requestStoragePermission();
			this.requestWriteSettings();

            // The interstitial dialog appears before the views below are bound.
            showInterstitialAd();
			this.adButton = findViewById(R.id.img_qbads);

			// Starts the banner chain, which runs until onDestroy clears adHandler.
			this.cycleAdImages();

            // Opens R.string.url in a Custom Tab. builder1's intent, pointed at the same URL,
            // becomes the PendingIntent of the toolbar action button, which shows
            // ic_launcher_background labelled "Android".
            this.adButton.setOnClickListener(new android.view.View.OnClickListener(){
                public void onClick(View view)
                {
					String url = MainActivity.this.getString(R.string.url);

					CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
					builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.purple_200));
					builder.addDefaultShareMenuItem();
					CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
					CustomTabsIntent customTabsIntent1 = builder1.build();
					Bitmap b = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.ic_launcher_background);
					Intent intent = customTabsIntent1.intent;
					intent.setData(Uri.parse(MainActivity.this.getString(R.string.url)));
					PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 100,
							intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					String description = "Android";

					builder.setActionButton(b, description, pendingIntent, true);
					builder.setShowTitle(true);
					CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(MainActivity.this, Uri.parse(url));
                }
            });

			this.playButton = ((Button) findViewById(R.id.btnPlay));
			this.flameIcon = ((Button) findViewById(R.id.flame_icon));
			this.lampIcon = ((Button) findViewById(R.id.lamp_icon));
			this.bellButton = ((Button) findViewById(R.id.btnBell));
			this.miniButton = ((Button) findViewById(R.id.btnMini));
			this.stopButton = ((Button) findViewById(R.id.btnStop));
			this.prevButton = ((Button) findViewById(R.id.btnPrev));
			this.nextButton = ((Button) findViewById(R.id.btnNxt));
			this.trackSeekBar = ((SeekBar) findViewById(R.id.spb));
			this.songTitleView = ((TextView) findViewById(R.id.tvST));
			this.currentTimeView = ((TextView) findViewById(R.id.tvCT));
			this.totalTimeView = ((TextView) findViewById(R.id.tvTT));
			this.intervalView = ((TextView) findViewById(R.id.tv_is));


			Resources res = getResources();
			this.flowerLayout = ( (RelativeLayout) findViewById(R.id.rlFlImg));
			this.flowerIcon = ( (Button) findViewById(R.id.flowericon));
			this.flowerWidth = res.getDimension(R.dimen.flower_width);
			this.flowerHeight = res.getDimension(R.dimen.flower_height);
			this.shankhIcon = ( (Button) findViewById(R.id.shankhicon));
			this.bellLeftIcon = ( (Button) findViewById(R.id.bellicon));
			this.bellRightIcon = ( (Button) findViewById(R.id.bellicon1));
			this.bellImageView = ( (ImageView) findViewById(R.id.ivBell));
			this.lampFlameLayout = ( (LinearLayout) findViewById(R.id.ll_lampflame));
			this.lampButton = ( (Button) findViewById(R.id.lamp));
			this.flameButton = ( (Button) findViewById(R.id.flame));
			this.wallpaperImageView = ( (ImageView) findViewById(R.id.ivWallMP));


			// wallpaperArray[0] is shown first to match index 0, so backgroundRunnable's first
			// tick moves on to wall02.
			this.wallpaperImageView.setBackgroundResource(wallpaperArray[0]);

			this.initializeUIComponents();

			// MediaPlayer.create returns players that are already prepared, so the click handlers
			// can call start() directly. bellPlayer and bellPlayer2 load the same sound, so both
			// bells can ring at once.
			this.conchPlayer = MediaPlayer.create(this, R.raw.conch_sound);
			this.bellPlayer = MediaPlayer.create(this, R.raw.bell);
			this.bellPlayer2 = MediaPlayer.create(this, R.raw.bell);
			this.soundPlayer = MediaPlayer.create(this, R.raw.bell_ring);

			this.startIntroAnimations();
			this.showNotification();

			this.rotateAnimation = AnimationUtils.
					loadAnimation(this, R.anim.rotate);
			// mPlayer starts idle with no source until playCurrentSong sets one.
			this.mPlayer = new MediaPlayer();
			this.timeFormatter = new TimeFormatter();
			this.trackSeekBar.setOnSeekBarChangeListener(this);
			this.mPlayer.setOnCompletionListener(this);
			this.buttonAnimOut = AnimationUtils.
					loadAnimation(this, R.anim.btn_anim_out);
			this.buttonAnimIn = AnimationUtils.
					loadAnimation(this, R.anim.btn_anim_in);
			
			// A tap on the wallpaper opens the touch dialog.
			this.wallpaperImageView.setOnClickListener(new android.view.View.OnClickListener(){
				public void onClick(View view)
				{
					try
					{
					MainActivity.this.showTouchDialog();
					}
					catch (Exception e) {}
				}
			});
			
			this.bellAnimation = AnimationUtils.loadAnimation(this, R.anim.bell_anim);
			// Each bell has its own player and animation object, so tapping both makes them
			// overlap rather than restart one sound.
			this.bellLeftIcon.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					try {
						MainActivity.this.bellLeftIcon.startAnimation(MainActivity.this.bellAnimation);
						MainActivity.this.bellPlayer.start();
						}
					catch (Exception e)
					{
					}
				}
			});

			this.bellAnimation2 = AnimationUtils.loadAnimation(this, R.anim.bell_anim);
			this.bellRightIcon.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					try {
						MainActivity.this.bellRightIcon.startAnimation(MainActivity.this.bellAnimation2);
						MainActivity.this.bellPlayer2.start();
						}
					catch (Exception e)
					{
					}
				}
			});

			this.shankhAnimation = AnimationUtils.loadAnimation(this,R.anim.shankh_flower_anim);
			this.shankhIcon.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					try {
						MainActivity.this.shankhIcon.startAnimation(MainActivity.this.shankhAnimation);
						MainActivity.this.conchPlayer.start();
						}
					catch (Exception e)
					{
					}
				}
			});

			this.flowerAnimation = AnimationUtils.loadAnimation(this, R.anim.shankh_flower_anim);
			this.flowerIcon.setOnClickListener(new android.view.View.OnClickListener()
			{
				public void onClick(View view) {
					try {
						// While flowers show, a tap hides them. Otherwise it pulses the icon,
						// drops a shower and advances flowerTypeIndex, so showers run fl01, fl02 …
						// fl16 and then fl01 again.
						if (flowerDisplayed == true) {
							flowerDisplayed = false;
							MainActivity.this.hideFlowers();
						}
						else
						{
								MainActivity.this.flowerIcon.startAnimation(MainActivity.this.flowerAnimation);
							flowerDisplayed = true;
							animateFlowers();
							flowerTypeIndex = flowerTypeIndex + 1;
							if (flowerTypeIndex == 16) {
								flowerTypeIndex = 0;
							}
						}
					}catch (Exception e)
					{
					}
				}
			});
			
			this.lampIcon.setOnClickListener(new android.view.View.OnClickListener()
			{
				public void onClick(View view) {
					try {
					// In the lit state, the swinging lamp and flameButton animate; otherwise only
					// the small flameIcon flickers. Each branch removes the other branch's
					// runnable, and any chain of its own that onResume started, before posting its
					// own.
					if (MainActivity.this.lampActive) {
						// Clearing the animation stops the swing started by the other branch.
						MainActivity.this.lampFlameLayout.clearAnimation();
						MainActivity.this.lampFrameHandler.removeCallbacks(MainActivity.this.lampFrameRunnable);
						MainActivity.this.lampFrameHandler.removeCallbacksAndMessages(0);
						MainActivity.this.lampButton.setVisibility(View.INVISIBLE);
						MainActivity.this.flameButton.setVisibility(View.INVISIBLE);
						MainActivity.this.lampIcon.setBackgroundResource(R.drawable.img_lamp);
						MainActivity.this.flameIcon.setVisibility(View.VISIBLE);
						MainActivity.this.flameFrameHandler.removeCallbacks(MainActivity.this.flameFrameRunnable);
						MainActivity.this.flameFrameHandler.postDelayed(MainActivity.this.flameFrameRunnable, 100);
						MainActivity.this.lampActive = false;
					} else {
						// Going from unlit to lit swaps the icon, hides the small flame and starts
						// the swing on the lamp and flame layout, together with the large flame
						// frames.
						MainActivity.this.lampIcon.setBackgroundResource(R.drawable.img_lamp2);
						MainActivity.this.flameIcon.setVisibility(View.INVISIBLE);
						MainActivity.this.flameFrameHandler.removeCallbacks(MainActivity.this.flameFrameRunnable);
						MainActivity.this.flameFrameHandler.removeCallbacksAndMessages(0);
						MainActivity.this.swingFlameAnim = new LampSwingAnimation(
								MainActivity.this.lampFlameLayout,
								200.0F);
						MainActivity.this.swingFlameAnim
								.setAnimationListener(new Animation.AnimationListener() {
									public void onAnimationEnd(Animation animation) {
									}
									public void onAnimationRepeat(Animation animation) {
									}
									public void onAnimationStart(Animation animation) {
									}
								});
						MainActivity.this.swingFlameAnim.setDuration(6000L);
						MainActivity.this.swingFlameAnim.setStartOffset(-10L);
						MainActivity.this.swingFlameAnim.setFillAfter(true);
						MainActivity.this.swingFlameAnim.setFillEnabled(true);
						MainActivity.this.swingFlameAnim.setRepeatCount(Animation.INFINITE);
						MainActivity.this.swingFlameAnim.setRepeatMode(-1);
						MainActivity.this.swingFlameAnim
								.setInterpolator(new LinearInterpolator());
                        MainActivity.this.lampButton.setVisibility(View.VISIBLE);
						MainActivity.this.flameButton.setVisibility(View.VISIBLE);
						MainActivity.this.lampFlameLayout
								.setAnimation(MainActivity.this.swingFlameAnim);
						MainActivity.this.lampFlameLayout
								.startAnimation(MainActivity.this.swingFlameAnim);
						MainActivity.this.lampFrameHandler.removeCallbacks(MainActivity.this.lampFrameRunnable);
						MainActivity.this.lampFrameHandler
								.postDelayed(MainActivity.this.lampFrameRunnable, 100);
						MainActivity.this.lampActive = true;
					}
					}catch (Exception e){}
				}
			});
			
			this.bellButton.setOnClickListener(new android.view.View.OnClickListener()
			{
				public void onClick(View view) {
					try {
					// Toggles the looping bell sound and its shaking image. bellPlaying records
					// which state is showing, and haltAll resets it to off.
					if (MainActivity.this.bellPlaying) {
						MainActivity.this.bellImageView.clearAnimation();
						MainActivity.this.bellImageView.setVisibility(View.INVISIBLE);
						if ((MainActivity.this.soundPlayer.isPlaying())&& (MainActivity.this.soundPlayer != null))
						MainActivity.this.soundPlayer.pause();
						MainActivity.this.bellButton.setBackgroundResource(R.drawable.img_s_bell);
						MainActivity.this.bellPlaying = false;
					} else {
						MainActivity.this.bellImageView.setVisibility(View.VISIBLE);
						// The shaking animation is loaded fresh on each start.
						MainActivity.this.bellImageView.startAnimation(
								AnimationUtils.loadAnimation(MainActivity.this,
										R.anim.shaking_bell));
						MainActivity.this.soundPlayer.start();
						MainActivity.this.bellButton.setBackgroundResource(R.drawable.img_s_bell_p);
						MainActivity.this.bellPlaying = true;
					}
				} catch (Exception e) {
				}
				}
			});

			// Restarting on completion makes the bell sound loop until the bell button or haltAll
			// pauses it.
			this.soundPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					MainActivity.this.soundPlayer.start();
				}
			});

			// Button to play previous track
			this.prevButton.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					try {
						// Previous wraps, so from index 0 it plays the last track, index 10.
						if (MainActivity.this.songIndex > 0) {
							MainActivity.this.playCurrentSong(MainActivity.this.songIndex - 1);
							MainActivity.this.songIndex = (MainActivity.this.songIndex - 1);
						} else {
							MainActivity.this.playCurrentSong(MainActivity.this.songArray.length - 1);
							MainActivity.this.songIndex = (MainActivity.this.songArray.length - 1);
						}

						MainActivity.this.playbackStarted = true;

						// The first playback action reveals the mini and stop buttons with
						// buttonAnimOut, and later presses leave them as they are.
						if (!MainActivity.this.songListVisible) {
							MainActivity.this.miniButton.setVisibility(View.VISIBLE);
							MainActivity.this.stopButton.setVisibility(View.VISIBLE);
							MainActivity.this.miniButton.startAnimation(MainActivity.this.buttonAnimOut);
							MainActivity.this.stopButton.startAnimation(MainActivity.this.buttonAnimOut);
							MainActivity.this.songListVisible = true;
						}
					} catch (Exception e) {
					}
				}
			});

			// Button to start Play
			this.playButton.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					try {
						// When nothing is playing, start() resumes a paused track. If the stop
						// state is showing, songListVisible is false and track 0 is loaded and
						// started instead. That matches songIndex 0, set either by stop or by the
						// initial value.
						if (!MainActivity.this.mPlayer.isPlaying()) {
							if (MainActivity.this.mPlayer != null) {
								MainActivity.this.mPlayer.start();
								MainActivity.this.playButton.setBackgroundResource(R.drawable.btn_pause);
							}

							MainActivity.this.playbackStarted = true;

							if (!MainActivity.this.songListVisible) {
								MainActivity.this.playCurrentSong(0);
								MainActivity.this.miniButton.setVisibility(View.VISIBLE);
								MainActivity.this.stopButton.setVisibility(View.VISIBLE);
								MainActivity.this.miniButton.startAnimation(MainActivity.this.buttonAnimOut);
								MainActivity.this.stopButton.startAnimation(MainActivity.this.buttonAnimOut);
								MainActivity.this.songListVisible = true;
							}
						} else {
							if (MainActivity.this.mPlayer != null) {
								MainActivity.this.mPlayer.pause();
								MainActivity.this.playbackStarted = false;
								MainActivity.this.playButton.setBackgroundResource(R.drawable.btn_play);
							}
						}
					} catch (Exception e) {
					}
				}
			});

			// Button to play next song
			this.nextButton.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					try {
						// Next wraps, so from the last index, 10, it plays track 0.
						if(MainActivity.this.songIndex < MainActivity.this.songArray.length - 1){
							MainActivity.this.playCurrentSong(MainActivity.this.songIndex + 1);
							MainActivity.this.songIndex = (MainActivity.this.songIndex + 1);
						} else {
							MainActivity.this.playCurrentSong(0);
							MainActivity.this.songIndex = 0;
						}

						MainActivity.this.playbackStarted = true;

						if (!MainActivity.this.songListVisible) {
							MainActivity.this.miniButton.setVisibility(View.VISIBLE);
							MainActivity.this.stopButton.setVisibility(View.VISIBLE);
							MainActivity.this.miniButton.startAnimation(MainActivity.this.buttonAnimOut);
							MainActivity.this.stopButton.startAnimation(MainActivity.this.buttonAnimOut);
							MainActivity.this.songListVisible = true;
						}
					} catch (Exception e) {
					}
				}
			});

            this.miniButton.setOnClickListener(new android.view.View.OnClickListener() {
                @SuppressLint({"WrongConstant"})
                public void onClick(View view)
                {
                    try {
                        // Sends the user to the home screen. Music keeps playing because onPause
                        // does not touch mPlayer.
                        Intent startMain = new Intent("android.intent.action.MAIN");
                        startMain.addCategory("android.intent.category.HOME");
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainActivity.this.startActivity(startMain);
                    }catch (Exception e) {
                    }
                }
            });

			// Button to stop playing song
			this.stopButton.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					try {
						// Stop pauses rather than stops, so mPlayer stays usable. Because
						// songListVisible is now false, the next play press goes through
						// playCurrentSong(0).
						MainActivity.this.songListVisible = false;
						if ((MainActivity.this.mPlayer.isPlaying()) && (MainActivity.this.mPlayer != null)) {
							MainActivity.this.mPlayer.pause();
							MainActivity.this.playbackStarted = false;
							MainActivity.this.playButton.setBackgroundResource(R.drawable.btn_play);
						}
						MainActivity.this.songIndex = 0;
						MainActivity.this.miniButton.startAnimation(MainActivity.this.buttonAnimIn);
						MainActivity.this.stopButton.startAnimation(MainActivity.this.buttonAnimIn);
						MainActivity.this.miniButton.setVisibility(View.INVISIBLE);
						MainActivity.this.stopButton.setVisibility(View.INVISIBLE);
						// Removing the tick keeps it from overwriting the reset labels and seek
						// bar set below.
						MainActivity.this.mHandler.removeCallbacks(MainActivity.this.mRunnable);
						MainActivity.this.mHandler.removeCallbacksAndMessages(0);
						MainActivity.this.songTitleView.setText(MainActivity.this.songTitles[0]);
						MainActivity.this.trackSeekBar.setProgress(0);
						MainActivity.this.totalTimeView.setText("0:00");
						MainActivity.this.currentTimeView.setText("0:00");
						}
					catch (Exception e){}
				}
			});

			// Cycles the wallpaper change interval; "||" stops the rotation
			this.intervalView.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					try {
						MainActivity.this.intervalView.startAnimation(MainActivity.this.rotateAnimation);
						// From the default 3, the cycle runs 5, 10, 20, 40 and 60 seconds, then
						// "||", which pauses rotation and resets the index to 0, then 1, 3, 5 and
						// round again. Each step stops the running chain before starting one at
						// the new interval, so only one chain runs.
						MainActivity.this.intervalMultipleIndex = (MainActivity.this.intervalMultipleIndex + 1);
						if (MainActivity.this.intervalMultipleIndex == 1) {
							MainActivity.this.stopBackgroundRotation();
							MainActivity.wallpaperInterval = 1000;
							MainActivity.this.intervalView.setText("1");
						}
						else if (MainActivity.this.intervalMultipleIndex == 2) {
							MainActivity.this.stopBackgroundRotation();
							MainActivity.wallpaperInterval = 3000;
							MainActivity.this.intervalView.setText("3");
						} else if (MainActivity.this.intervalMultipleIndex == 3) {
							MainActivity.this.stopBackgroundRotation();
							MainActivity.wallpaperInterval = 5000;
							MainActivity.this.intervalView.setText("5");
						} else if (MainActivity.this.intervalMultipleIndex == 4) {
							MainActivity.this.stopBackgroundRotation();
							MainActivity.wallpaperInterval = 10000;
							MainActivity.this.intervalView.setText("10");
						} else if (MainActivity.this.intervalMultipleIndex == 5) {
							MainActivity.this.stopBackgroundRotation();
							MainActivity.wallpaperInterval = 20000;
							MainActivity.this.intervalView.setText("20");
						} else if (MainActivity.this.intervalMultipleIndex == 6) {
							MainActivity.this.stopBackgroundRotation();
							MainActivity.wallpaperInterval = 40000;
							MainActivity.this.intervalView.setText("40");
						} else if (MainActivity.this.intervalMultipleIndex == 7) {
							MainActivity.this.stopBackgroundRotation();
							MainActivity.wallpaperInterval = 60000;
							MainActivity.this.intervalView.setText("60");
						} else {
							if (MainActivity.this.intervalMultipleIndex == 8) {
								MainActivity.this.stopBackgroundRotation();
								MainActivity.this.intervalView.setText("||");
								MainActivity.this.intervalMultipleIndex = 0;
								}
							// Returning here skips the restart, so "||" leaves rotation stopped.
							// cycleBackgroundFrames would also post nothing while the index is 0.
							return;
						}
						MainActivity.this.cycleBackgroundFrames();
					} catch (Exception e) {
					}
				}
			});
			
			} catch (Exception e) {
		}
	}

	/**
	 * Touch menu over the wallpaper: set wallpaper, set ringtone, set alarm tone, or close.
	 * Rotation stops first so index, and with it the image applied, cannot change while the dialog
	 * is open. Every button restarts rotation on the way out, unless it is paused. The dialog is
	 * not cancelable, so leaving through a button is guaranteed.
	 */
	private void showTouchDialog() {
		stopBackgroundRotation();

		// popupDialog is a field so that the button handlers below can dismiss it.
		this.popupDialog = new Dialog(this);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupDialog.setContentView(R.layout.dlg_touch);
		popupDialog.setTitle("");
		popupDialog.setCanceledOnTouchOutside(false);
		popupDialog.setCancelable(false);
		popupDialog.show();
		// Both promo images open R.string.url in a Custom Tab, the same way as the banner click,
		// and leave the dialog open.
		final ImageView crossPromo1 = popupDialog.findViewById(R.id.quiz);
		final ImageView crossPromo2 = popupDialog.findViewById(R.id.quiz2);

		crossPromo1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String url = getString(R.string.url);

				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
				builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.purple_200));
				builder.addDefaultShareMenuItem();
				CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
				CustomTabsIntent customTabsIntent1 = builder1.build();
				Bitmap b = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.ic_launcher_background);
				Intent intent = customTabsIntent1.intent;
				intent.setData(Uri.parse(getString(R.string.url)));
				PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 100,
						intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				String description = "Android";

				builder.setActionButton(b, description, pendingIntent, true);
				builder.setShowTitle(true);
				CustomTabsIntent customTabsIntent = builder.build();
				customTabsIntent.launchUrl(MainActivity.this, Uri.parse(url));
			}
		});

		crossPromo2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String url = getString(R.string.url);

				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
				builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.purple_200));
				builder.addDefaultShareMenuItem();
				CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
				CustomTabsIntent customTabsIntent1 = builder1.build();
				Bitmap b = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.ic_launcher_background);
				Intent intent = customTabsIntent1.intent;
				intent.setData(Uri.parse(getString(R.string.url)));
				PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 100,
						intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				String description = "Android";

				builder.setActionButton(b, description, pendingIntent, true);
				builder.setShowTitle(true);
				CustomTabsIntent customTabsIntent = builder.build();
				customTabsIntent.launchUrl(MainActivity.this, Uri.parse(url));
			}
		});
		
		Button setWallButton = popupDialog.findViewById(R.id.btnswall);
		setWallButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					// setWallpaper applies wallpaperArray[index], which is the image shown when
					// the dialog opened, because rotation is stopped.
					MainActivity.this.setWallpaper();
					MainActivity.this.popupDialog.dismiss();
					MainActivity.this.cycleBackgroundFrames();
				} catch (Exception e) {
				}
			}
		});
		
		Button setRtButton = popupDialog.findViewById(R.id.btnsrt);
		setRtButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					// Exports songArray[songIndex], the current playlist track, and shows the
					// toast only when setRingtone returns true. An exception other than the two
					// setRingtone handles lands in this catch and skips the dismiss and restart.
					if (MainActivity.this.setRingtone(MainActivity.this.songArray[MainActivity.this.songIndex]))
						Toast.makeText(MainActivity.this.getApplicationContext(), "Ringtone has been set!",
								Toast.LENGTH_SHORT).show();
					MainActivity.this.popupDialog.dismiss();
					MainActivity.this.cycleBackgroundFrames();
				} catch (Exception e) {
				}
			}
		});
		
		Button setAlarmToneButton = popupDialog.findViewById(R.id.btnal);
		setAlarmToneButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					// Same flow as the ringtone button, exporting the current track as the alarm
					// tone.
					if (MainActivity.this.setAlarmTone(MainActivity.this.songArray[MainActivity.this.songIndex]))
						Toast.makeText(MainActivity.this.getApplicationContext(), "Alarm tone has been set!",
								Toast.LENGTH_SHORT).show();
					MainActivity.this.popupDialog.dismiss();
					MainActivity.this.cycleBackgroundFrames();
				} catch (Exception e) {
				}
			}
		});

		Button closeButton = popupDialog.findViewById(R.id.btncan);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					MainActivity.this.popupDialog.dismiss();
					MainActivity.this.cycleBackgroundFrames();
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Same steps as setRingtone, except that the file goes into the alarm folder with is_alarm set
	 * instead of is_ringtone, and it sets the default alarm sound. It reads the current track from
	 * songIndex and returns false on FileNotFoundException or IOException.
	 */
	private boolean setAlarmTone(int songResId) {
		InputStream in = getBaseContext().getResources()
				.openRawResource(this.songArray[this.songIndex]);
		try {
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			in.close();
			this.toneDirectory = Environment.getExternalStorageDirectory()
					.getPath() + "/media/audio/alarm/";
			this.toneFileName = this.songTitles[this.songIndex] + ".mp3";
			if (!new File(this.toneDirectory).exists())
				new File(this.toneDirectory).mkdirs();
			try {
				FileOutputStream out = new FileOutputStream(this.toneDirectory + this.toneFileName);
				out.write(buffer);
				out.flush();
				out.close();
				sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
						Uri.parse("file://" + this.toneDirectory + this.toneFileName)));
				File alarmToneFile = new File(this.toneDirectory, this.toneFileName);
				ContentValues alarmToneContentValue = new ContentValues();
				alarmToneContentValue.put("_data", alarmToneFile.getAbsolutePath());
				alarmToneContentValue.put("title", this.toneFileName);
				alarmToneContentValue.put("mime_type", "audio/mp3");
				alarmToneContentValue.put("is_ringtone", Boolean.valueOf(false));
				alarmToneContentValue.put("is_alarm", Boolean.valueOf(true));
				alarmToneContentValue.put("is_music", Boolean.valueOf(false));
				Uri alarmToneUri = MediaStore.Audio.Media.getContentUriForPath(alarmToneFile.getAbsolutePath());
				// Deleting the old row for this path first keeps re-exports of one track to a
				// single MediaStore entry.
				getContentResolver().delete(alarmToneUri,
						"_data=?", new String[] { alarmToneFile.getAbsolutePath() });

				Uri newUri = getContentResolver().insert(alarmToneUri, alarmToneContentValue);
				RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, newUri);
				return true;
			} catch (FileNotFoundException e) {
			}
		} catch (IOException e) {
		}

		return false;
	}

	/**
	 * Stops each player that is playing, removes the progress, lamp, flame and wallpaper chains,
	 * cancels the notification and finishes. The banner chain and the player release are left to
	 * onDestroy.
	 */
	private void quitApp() {
		if ((this.bellPlayer.isPlaying()) && (this.bellPlayer != null))
			this.bellPlayer.stop();
		if ((this.bellPlayer2.isPlaying()) && (this.bellPlayer2 != null))
			this.bellPlayer2.stop();
		if ((this.conchPlayer.isPlaying()) && (this.conchPlayer != null))
			this.conchPlayer.stop();
		if ((this.soundPlayer.isPlaying()) && (this.soundPlayer != null))
			this.soundPlayer.stop();
		if ((this.mPlayer.isPlaying()) && (this.mPlayer != null)) {
			this.mPlayer.stop();
			// Resets the play icon so the button shows the stopped state.
			this.playButton.setBackgroundResource(R.drawable.btn_play);
		}

		this.stopBackgroundRotation();
		this.mHandler.removeCallbacks(this.mRunnable);
		this.mHandler.removeCallbacksAndMessages(0);
		this.lampFrameHandler.removeCallbacks(this.lampFrameRunnable);
		this.lampFrameHandler.removeCallbacksAndMessages(0);
		this.flameFrameHandler.removeCallbacks(this.flameFrameRunnable);
		this.flameFrameHandler.removeCallbacksAndMessages(0);
		this.cancelNotification();
		finish();
	}
	
	/**
	 * Silences the one-shot sounds and the looping bell before the back dialog appears; music
	 * keeps playing. Every one of them is paused, so its button can start it again.
	 */
	private void haltAll() {
		if ((this.bellPlayer.isPlaying()) && (this.bellPlayer != null))
			this.bellPlayer.pause();
		if ((this.bellPlayer2.isPlaying()) && (this.bellPlayer2 != null))
			this.bellPlayer2.pause();
		if ((this.conchPlayer.isPlaying()) && (this.conchPlayer != null))
			this.conchPlayer.pause();

		// The shaking image is hidden along with the sound, so the view matches bellPlaying being
		// false.
		this.bellImageView.clearAnimation();
		this.bellImageView.setVisibility(View.INVISIBLE);
		if ((this.soundPlayer.isPlaying()) && (this.soundPlayer != null))
			this.soundPlayer.pause();
		this.bellButton.setBackgroundResource(R.drawable.img_s_bell);
		this.bellPlaying = false;
	}

	/**
	 * Clears and hides all 51 flowers, then sets the flower icon to the image the next shower will
	 * use. The click handler advances flowerTypeIndex after each shower, so after a shower in fl01
	 * the icon shows fl02.
	 */
	private void hideFlowers() {
		for (int i = 0; i <= 50; i++) {
			this.flowerButtons[i].clearAnimation();
			this.flowerButtons[i].setVisibility(View.INVISIBLE);
		}
		try {
			if (this.flowerTypeIndex == 0) {
				this.flowerIcon.setBackgroundResource(R.drawable.fl01);
			} else {
				if (this.flowerTypeIndex == 1) {
					this.flowerIcon.setBackgroundResource(R.drawable.fl02);
				} else {
					if (this.flowerTypeIndex == 2) {
						this.flowerIcon.setBackgroundResource(R.drawable.fl03);
					} else {
						if (this.flowerTypeIndex == 3) {
							this.flowerIcon.setBackgroundResource(R.drawable.fl04);
						} else {
							if (this.flowerTypeIndex == 4) {
								this.flowerIcon.setBackgroundResource(R.drawable.fl05);
							} else {
								if (this.flowerTypeIndex == 5) {
									this.flowerIcon.setBackgroundResource(R.drawable.fl06);
								} else {
									if (this.flowerTypeIndex == 6) {
										this.flowerIcon.setBackgroundResource(R.drawable.fl07);
									} else {
										if (this.flowerTypeIndex == 7) {
											this.flowerIcon.setBackgroundResource(R.drawable.fl08);
										} else {
											if (this.flowerTypeIndex == 8) {
												this.flowerIcon.setBackgroundResource(R.drawable.fl09);
											} else {
												if (this.flowerTypeIndex == 9) {
													this.flowerIcon.setBackgroundResource(R.drawable.fl10);
												} else {
													if (this.flowerTypeIndex == 10) {
														this.flowerIcon.setBackgroundResource(R.drawable.fl11);
													} else {
														if (this.flowerTypeIndex == 11) {
															this.flowerIcon.setBackgroundResource(R.drawable.fl12);
														} else {
															if (this.flowerTypeIndex == 12) {
																this.flowerIcon.setBackgroundResource(R.drawable.fl13);
															} else {
																if (this.flowerTypeIndex == 13) {
																	this.flowerIcon.setBackgroundResource(R.drawable.fl14);
																} else {
																	if (this.flowerTypeIndex == 14) {
																		this.flowerIcon.setBackgroundResource(R.drawable.fl15);
																	} else {
																		if (this.flowerTypeIndex == 15) {
																			this.flowerIcon.setBackgroundResource(R.drawable.fl16);
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Posts a single delayed tick, and backgroundRunnable keeps the chain going. Posts nothing while
	 * rotation is paused ("||", intervalMultipleIndex 0). Callers remove the old chain first when
	 * only one should run.
	 */
	private void cycleBackgroundFrames() {
		if (this.intervalMultipleIndex != 0)
			this.wallpaperHandler.postDelayed(this.backgroundRunnable, wallpaperInterval);
	}

	/**
	 * Removes the pending wallpaper tick. Because backgroundRunnable re-posts only from inside
	 * run, this ends the chain.
	 */
	private void stopBackgroundRotation() {
		this.wallpaperHandler.removeCallbacks(this.backgroundRunnable);
		this.wallpaperHandler.removeCallbacksAndMessages(0);
	}

	/**
	 * Wraps showBackDialog so that a failure while building the dialog is swallowed and the back
	 * press does nothing more.
	 */
	private void startBackDialog() {
		try {
			showBackDialog();
		} catch (Exception e) {
		}
	}

	/**
	 * Offers rate, share, resume and quit. Rotation stops while the dialog shows, and every button
	 * except quit restarts it, unless it is paused. The dialog is not cancelable, so back presses
	 * and outside taps cannot dismiss it without a choice.
	 */
	private void showBackDialog(){
        stopBackgroundRotation();

        // backDialog is a field so that the button handlers below can dismiss it.
        this.backDialog = new Dialog(this);
        this.backDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.backDialog.setContentView(R.layout.dlg_back);
        this.backDialog.setTitle("");
        this.backDialog.setCanceledOnTouchOutside(false);
        this.backDialog.setCancelable(false);
        this.backDialog.show();

		// Both promo images open R.string.url in a Custom Tab, as in the touch dialog, and leave
		// this dialog open.
		ImageView crossPromo1 = this.backDialog.findViewById(R.id.quiz);
		ImageView crossPromo2 = this.backDialog.findViewById(R.id.quiz2);

        crossPromo1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
				String url = getString(R.string.url);

				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
				builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.purple_200));
				builder.addDefaultShareMenuItem();
				CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
				CustomTabsIntent customTabsIntent1 = builder1.build();
				Bitmap b = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.ic_launcher_background);
				Intent intent = customTabsIntent1.intent;
				intent.setData(Uri.parse(getString(R.string.url)));
				PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 100,
						intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				String description = "Android";

				builder.setActionButton(b, description, pendingIntent, true);
				builder.setShowTitle(true);
				CustomTabsIntent customTabsIntent = builder.build();
				customTabsIntent.launchUrl(MainActivity.this, Uri.parse(url));
            }
        });

		crossPromo2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String url = getString(R.string.url);

				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
				builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.purple_200));
				builder.addDefaultShareMenuItem();
				CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
				CustomTabsIntent customTabsIntent1 = builder1.build();
				Bitmap b = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.ic_launcher_background);
				Intent intent = customTabsIntent1.intent;
				intent.setData(Uri.parse(getString(R.string.url)));
				PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 100,
						intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				String description = "Android";

				builder.setActionButton(b, description, pendingIntent, true);
				builder.setShowTitle(true);
				CustomTabsIntent customTabsIntent = builder.build();
				customTabsIntent.launchUrl(MainActivity.this, Uri.parse(url));
			}
		});

        ((Button)this.backDialog.findViewById(R.id.btnrate)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Dismisses the dialog and restarts rotation before opening the store page.
                    MainActivity.this.backDialog.dismiss();
                    MainActivity.this.cycleBackgroundFrames();
                    MainActivity.this.rateApp();
                }catch (Exception e) {
                }
            }
        });
        ((Button)this.backDialog.findViewById(R.id.btnshare)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    MainActivity.this.backDialog.dismiss();
                    MainActivity.this.cycleBackgroundFrames();
                    MainActivity.this.shareApp();
                } catch (Exception e) {
                }
            }
        });
        ((Button)this.backDialog.findViewById(R.id.btnresume)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    MainActivity.this.backDialog.dismiss();
                    MainActivity.this.cycleBackgroundFrames();
                } catch (Exception e) {
                }
            }
        });
        ((Button)this.backDialog.findViewById(R.id.btnquit)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // quitApp calls finish, which takes effect after this handler returns, so the
                    // dismiss still runs.
                    MainActivity.this.quitApp();
                    MainActivity.this.backDialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

	/**
	 * Tries the store app first. If no app handles market:, it falls back to the web page, and a
	 * failure there reaches the caller's catch.
	 */
	private void rateApp() {
		try {
			Intent marketIntent = new Intent("android.intent.action.VIEW",
					Uri.parse("market://details?id=" + getPackageName()));
			startActivity(marketIntent);
		} catch (ActivityNotFoundException ade) {
			Intent webIntent = new Intent("android.intent.action.VIEW",
					Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
			startActivity(webIntent);
		}
	}

	/**
	 * Scales wallpaperArray[index] to exactly the screen size and sets it as the system wallpaper.
	 * The scaling ignores aspect ratio, so an image with a different shape is stretched.
	 */
	private void setWallpaper() {
		try {

            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            try {
            	// getSize exists from API 11, and older versions use the deprecated getWidth and
            	// getHeight.
            	if (Build.VERSION.SDK_INT >= 11) {
					display.getSize(point);
					this.screenWidth = point.x;
					this.screenHeight = point.y;
            	} else {
            		this.screenWidth = display.getWidth();
    				this.screenHeight = display.getHeight();
            	}
            } catch (Exception e) {
            }

			Bitmap b = BitmapFactory.decodeResource(getResources(), wallpaperArray[index]);
			// If the size lookup failed on the first call, both fields are still 0.
			// createScaledBitmap then throws, and the outer catch ends the method without a toast.
			Bitmap bitmap = Bitmap.createScaledBitmap(b, this.screenWidth, this.screenHeight, true);

			// Offset steps of 1.0 and desired dimensions equal to the scaled bitmap ask for a
			// single screen-sized wallpaper.
			wallpaperManager.setWallpaperOffsetSteps(1.0F, 1.0F);
            wallpaperManager.suggestDesiredDimensions(this.screenWidth, this.screenHeight);
            try {
            	wallpaperManager.setBitmap(bitmap);
            	Toast.makeText(this, "Wallpaper has been set successfully.", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
            }
		} catch (Exception e) {
		}
	}

	/**
	 * Opens a chooser that sends the share text followed by this app's store link.
	 */
	public void shareApp() {
		try {

            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.SHARESUBJECT));
            shareIntent.putExtra(Intent.EXTRA_TEXT, 
            		getResources().getString(R.string.SHARETEXT) +
            		" https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(shareIntent, "Share via"));
		} catch (Exception e) {
		}
	}
	
	/**
	 * Shows a full-screen dialog with a transparent background, a flipping image strip and three
	 * text links. cancel and text3 only dismiss it, while text1, text4 and the flipper open
	 * R.string.url in a Custom Tab and then dismiss. A touch outside also cancels it.
	 */
	protected void showInterstitialAd() {
		final LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.interdialog_layout, null);
		Dialog interstitialDialog;
		interstitialDialog = new Dialog(this,
				android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		interstitialDialog.setContentView(view);
		interstitialDialog.setCanceledOnTouchOutside(true);
		// Setting windowAnimations on the window's attributes gives the dialog the DialogAnimation
		// enter and exit style.
		interstitialDialog.getWindow().getAttributes().windowAnimations =
				R.style.DialogAnimation;
		interstitialDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		final TextView text1 = (TextView) interstitialDialog.
						findViewById(R.id.text1_adbanbig_intersD);
		final TextView text3 = (TextView) interstitialDialog.
						findViewById(R.id.text3_adbanbig_intersD);
		final TextView text4 = (TextView) interstitialDialog.
						findViewById(R.id.text4_adbanbig_intersD);
		ImageView cancel = (ImageView) interstitialDialog.
						findViewById(R.id.cancel_intersD);
		ViewFlipper vFlipper = (ViewFlipper) interstitialDialog.
						findViewById(R.id.img_adbanbig_intersD);
		// Each of the five images becomes a child of the flipper, which advances every 2000 ms on
		// its own once shown. The interval, autostart and animations are set again on each pass
		// with the same values.
		for (int image : interstitialImages) {
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(image);
			vFlipper.addView(imageView);
			vFlipper.setFlipInterval(2000);
			vFlipper.setAutoStart(true);
			vFlipper.setInAnimation(this, android.R.anim.slide_in_left);
			vFlipper.setOutAnimation(this, android.R.anim.slide_out_right);
		}
		cancel.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View view) {
				interstitialDialog.dismiss();
			}
		});
		text1.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View view) {
				String url = getString(R.string.url);

				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
				builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.purple_200));
				builder.addDefaultShareMenuItem();
				CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
				CustomTabsIntent customTabsIntent1 = builder1.build();
				Bitmap b = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.ic_launcher_background);
				Intent intent = customTabsIntent1.intent;
				intent.setData(Uri.parse(getString(R.string.url)));
				PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 100,
						intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				String description = "Android";

				builder.setActionButton(b, description, pendingIntent, true);
				builder.setShowTitle(true);
				CustomTabsIntent customTabsIntent = builder.build();
				customTabsIntent.launchUrl(MainActivity.this, Uri.parse(url));
				interstitialDialog.dismiss();
			}
		});
		vFlipper.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View view) {
				String url = getString(R.string.url);

				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
				builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.purple_200));
				builder.addDefaultShareMenuItem();
				CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
				CustomTabsIntent customTabsIntent1 = builder1.build();
				Bitmap b = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.ic_launcher_background);
				Intent intent = customTabsIntent1.intent;
				intent.setData(Uri.parse(getString(R.string.url)));
				PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 100,
						intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				String description = "Android";

				builder.setActionButton(b, description, pendingIntent, true);
				builder.setShowTitle(true);
				CustomTabsIntent customTabsIntent = builder.build();
				customTabsIntent.launchUrl(MainActivity.this, Uri.parse(url));
				interstitialDialog.dismiss();
			}
		});
		text3.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View view) {
				interstitialDialog.dismiss();
			}
		});
		text4.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View view) {
				String url = getString(R.string.url);

				CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
				builder.setToolbarColor(ContextCompat.getColor(MainActivity.this, R.color.purple_200));
				builder.addDefaultShareMenuItem();
				CustomTabsIntent.Builder builder1 = new CustomTabsIntent.Builder();
				CustomTabsIntent customTabsIntent1 = builder1.build();
				Bitmap b = BitmapFactory.decodeResource(MainActivity.this.getResources(), R.drawable.ic_launcher_background);
				Intent intent = customTabsIntent1.intent;
				intent.setData(Uri.parse(getString(R.string.url)));
				PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 100,
						intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				String description = "Android";

				builder.setActionButton(b, description, pendingIntent, true);
				builder.setShowTitle(true);
				CustomTabsIntent customTabsIntent = builder.build();
				customTabsIntent.launchUrl(MainActivity.this, Uri.parse(url));
				interstitialDialog.dismiss();
			}
		});
		interstitialDialog.show();
	}

	/**
	 * Returns true when the storage write permission is already held, or is not needed below API
	 * 23. Otherwise it asks with request code 1 and returns false. Both rationale branches make
	 * the same request, and onCreate does not use the result.
	 */
	private boolean requestStoragePermission() {
		if (Build.VERSION.SDK_INT < 23) {
			return true;
		}
		else if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		if (this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			this.requestPermissions(
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					PERMISSION_REQUEST_CODE_WRITE_STORAGE);
		} else {
			this.requestPermissions(
					new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					PERMISSION_REQUEST_CODE_WRITE_STORAGE);
		}
		return false;
	}

	/**
	 * From API 23, changing the default ringtone or alarm needs write-settings access granted by
	 * the user. When that access is missing, this opens the system screen for this package with
	 * request code 200.
	 */
	public void requestWriteSettings() {
		if (Build.VERSION.SDK_INT >= 23) {
			if (!Settings.System.canWrite(getApplicationContext())) {
				Intent intent = new Intent(
						Settings.ACTION_MANAGE_WRITE_SETTINGS,
						Uri.parse("package:" + getPackageName()));
				startActivityForResult(intent, 200);
			}
		}
	}

	/**
	 * Starts wallpaper rotation, unless it is paused, and both flame runnables. onPause removes
	 * them, so they run only while the activity is in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.cycleBackgroundFrames();
		this.lampFrameHandler
				.postDelayed(this.lampFrameRunnable, 100);
		this.flameFrameHandler
				.postDelayed(this.flameFrameRunnable, 100);
	}

	@Override
	protected void onPause() {
		// mPlayer and its progress tick are not touched here, so music and the progress tick keep
		// running in the background.
		this.stopBackgroundRotation();
		this.lampFrameHandler
				.removeCallbacks(this.lampFrameRunnable);
		this.lampFrameHandler.removeCallbacksAndMessages(0);
		this.flameFrameHandler
				.removeCallbacks(this.flameFrameRunnable);
		this.flameFrameHandler.removeCallbacksAndMessages(0);
		super.onPause();
	}

    /**
     * Releases every player and the receiver and removes every callback, so no tick touches views
     * after destruction.
     */
    @Override
    public void onDestroy() {
        this.cancelNotification();
        if ((this.bellPlayer.isPlaying()) && (this.bellPlayer != null))
            this.bellPlayer.stop();
        if ((this.bellPlayer2.isPlaying()) && (this.bellPlayer2 != null))
            this.bellPlayer2.stop();
        if ((this.conchPlayer.isPlaying()) && (this.conchPlayer != null))
            this.conchPlayer.stop();
        if ((this.soundPlayer.isPlaying()) && (this.soundPlayer != null))
            this.soundPlayer.stop();
        if ((this.mPlayer.isPlaying()) && (this.mPlayer != null)) {
            this.mPlayer.stop();
            this.playButton.setBackgroundResource(R.drawable.btn_play);
        }
        // Release follows stop and frees each player, so none may be used after this point.
        this.mPlayer.release();
        this.bellPlayer.release();
        this.bellPlayer2.release();
        this.conchPlayer.release();
        this.soundPlayer.release();
        unregisterReceiver(this.connectivityReceiver);
        this.stopBackgroundRotation();
        this.mHandler.removeCallbacks(this.mRunnable);
        this.mHandler.removeCallbacksAndMessages(0);
        this.lampFrameHandler.removeCallbacks(this.lampFrameRunnable);
        this.lampFrameHandler.removeCallbacksAndMessages(0);
        this.flameFrameHandler.removeCallbacks(this.flameFrameRunnable);
        this.flameFrameHandler.removeCallbacksAndMessages(0);
        // A null token removes every post on adHandler, which ends the banner chain.
        this.adHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

	@Override
	public void onBackPressed() {
		// super is never called, so back never closes the screen directly, and only the dialog's
		// quit button does.
		this.haltAll();

		this.startBackDialog();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops the progress tick during a drag so it does not move the thumb under the user's
		// finger.
		this.mHandler.removeCallbacks(this.mRunnable);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		this.mHandler.removeCallbacks(this.mRunnable);
		// Converts the 0..100 progress to a play position with the formatter, seeks there and
		// restarts the tick.
		this.mPlayer.seekTo(this.timeFormatter.progressToPosition(seekBar.getProgress(), this.mPlayer.getDuration()));
		this.startTimingUpdate();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			// Advances to the next track after each finish and wraps from the last, index 10, to
			// 0, so the playlist loops. As elsewhere, songIndex is updated after the call.
			if (this.songIndex < this.songArray.length - 1) {
				this.playCurrentSong(this.songIndex + 1);
				this.songIndex = (this.songIndex + 1);
			} else {
				this.playCurrentSong(0);
				this.songIndex = 0;
			}
		} catch (Exception e) {
		}
	}
}
