package zalsarix.krishnasongs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Registered by MainActivity for connectivity changes: tells the user when the device has no
 * connection.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// No active network gives null, and an active one may still be connecting, so both count
		// as offline.
		if (network == null || !network.isConnected()) {
			Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
		}
	}
}
