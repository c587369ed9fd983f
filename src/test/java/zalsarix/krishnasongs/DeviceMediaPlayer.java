package zalsarix.krishnasongs;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;

/**
 * Host part: Robolectric's MediaPlayer.create gives the data source to a player it has already
 * marked initialised, which a player that emulates a device's state checks refuses. This creates
 * it as a device does: a new player is given the raw resource, then prepared.
 */
@Implements(MediaPlayer.class)
public class DeviceMediaPlayer extends ShadowMediaPlayer {

	@Implementation
	protected static MediaPlayer create(Context context, int resid) {
		try (AssetFileDescriptor track = context.getResources().openRawResourceFd(resid)) {
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(track.getFileDescriptor(), track.getStartOffset(), track.getLength());
			// Prepared here, as create does on a device, so the returned player can be started at
			// once.
			player.prepare();
			return player;
		} catch (IOException e) {
			// A resource that cannot be opened gives null, as MediaPlayer.create does when it
			// fails.
			return null;
		}
	}
}
