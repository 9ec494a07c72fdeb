/*
 * Tracks battery charge through one static instance. onResume registers a receiver for
 * ACTION_BATTERY_CHANGED, each broadcast then overwrites level and status, and onPause unregisters
 * it, so the getters return the last values heard while resumed. Each onPause must follow a
 * matching onResume, since unregistering a receiver that is not registered throws
 * IllegalArgumentException.
 */
package local.mediav;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * One shared instance; it listens for ACTION_BATTERY_CHANGED from onResume to onPause and keeps
 * the last level (percent) and status.
 */
public final class Battery {
	private static final Battery instance = new Battery();
	private int level = 0;
	private int status = BatteryManager.BATTERY_STATUS_UNKNOWN;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			final int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			// Scales to percent with integer division: level 30 of scale 50 gives 30 * 100 / 50 =
			// 60.
			level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale;
			status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
		}
	};

	public static Battery getInstance() {
		return instance;
	}

	public int getLevel() {
		return level;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * The sticky broadcast is delivered at once on registration.
	 */
	public void onResume(final Context context) {
		context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	public void onPause(final Context context) {
		context.unregisterReceiver(receiver);
	}
}
