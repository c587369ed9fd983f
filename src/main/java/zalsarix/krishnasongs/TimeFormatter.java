package zalsarix.krishnasongs;

/**
 * Converts between track positions in milliseconds, the "m:ss" labels and the 0..100 seek bar.
 */
public class TimeFormatter {

	public String formatTime(long milliseconds) {
		long totalSeconds = milliseconds / 1000;
		long seconds = totalSeconds % 60;
		return (totalSeconds / 60) + ":" + (seconds < 10 ? "0" : "") + seconds;
	}

	public int getProgressPercentage(long currentDuration, long totalDuration) {
		if (totalDuration <= 0) {
			return 0;
		}
		return (int) (currentDuration * 100 / totalDuration);
	}

	public int progressToPosition(int progress, int totalDuration) {
		// Widened to long first, since 100 times a duration past about 21.5 million ms overflows
		// int.
		return (int) ((long) progress * totalDuration / 100);
	}
}
