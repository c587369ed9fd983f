package zalsarix.krishnasongs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import media.MediaProvider;

/**
 * The start command (`mvn -B -ntp test -Dtest=StartApp`): plays the host's part, starts
 * MainActivity, lets three seconds pass and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * What the device would do for the app: media lengths, a MediaPlayer that answers a call in
	 * the wrong state with an error event as a device does, and the media provider.
	 */
	static void host() {
		// EMULATE turns a call made in the wrong state into an error event, as on a device. It is
		// set before any player exists.
		System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
		// Every data source reports 180000 ms, which reads 3:00, and has no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
		// Authority "media" sends the app's inserts, deletes and type lookups to the in-memory
		// stub.
		Robolectric.setupContentProvider(MediaProvider.class, MediaProvider.AUTHORITY);
	}

	@Test
	public void start() throws Exception {
		host();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		View screen = activity.getWindow().getDecorView();
		// NATIVE graphics mode makes drawing give real pixels at the decor view's laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		// The promo dialog has a window of its own, drawn over the activity.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			dialog.getWindow().getDecorView().draw(canvas);
		}
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(file.getAbsolutePath());
	}
}
