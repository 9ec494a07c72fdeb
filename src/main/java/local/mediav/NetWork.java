/*
 * Answers connectivity questions from the active network reported by ConnectivityManager,
 * returning false whenever the context, the service or the active network is null.
 */
package local.mediav;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetWork {
	public static boolean isConnected(final Context context) {
		// A null context counts as not connected instead of throwing.
		if (context == null) {return false;}
		
		final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {return false;}
		
		final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo == null ? false : networkInfo.isConnected();
	}
	
	public static boolean isWifiConnected(final Context context) {
		boolean result = false;
		if (context == null) {return false;}
		
		final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {return false;}
		
		final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {return false;}
		
		// Only a Wi-Fi active network can report true; other types stay false even when connected.
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			result = networkInfo.isConnected();
		}
		
		return result;
	}
}
