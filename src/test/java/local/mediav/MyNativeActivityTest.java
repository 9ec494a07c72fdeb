/*
 * Robolectric tests of MyNativeActivity's lifecycle and of the static entry points the engine
 * calls. The asset manager is published only between create and destroy, and battery values come
 * from Battery only while the activity is resumed. ShowMediaPlayerView starts MediaPlayerActivity,
 * and language and orientation are derived from the configuration and the display. Activities are
 * driven through Robolectric controllers so that each lifecycle step can be taken separately.
 */
package local.mediav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MyNativeActivityTest {

	@Test
	public void startsWithTheEngineAndStops() {
		final ActivityController<MyNativeActivity> controller =
			Robolectric.buildActivity(MyNativeActivity.class).create().start().resume();
		final MyNativeActivity activity = controller.get();

		// The static GetAssetManager returns the same AssetManager the activity holds, and after
		// destroy it must be cleared to null.
		assertSame(activity.getAssets(), MyNativeActivity.GetAssetManager());
		controller.pause().stop().destroy();
		assertNull(MyNativeActivity.GetAssetManager());
	}

	@Test
	public void batteryIsHeardOnlyWhileResumed() {
		final ActivityController<MyNativeActivity> controller = Robolectric.buildActivity(MyNativeActivity.class).setup();

		// Level 30 of scale 50 reaches Battery, which scales it to 30 * 100 / 50 = 60 percent.
		sendBattery(controller.get(), 30, 50, BatteryManager.BATTERY_STATUS_CHARGING);
		assertEquals(60, MyNativeActivity.getBatteryLevel());
		assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, MyNativeActivity.getBatteryStatus());

		// After pause the receiver is unregistered, so the second broadcast (10 of 100,
		// discharging) is not heard, and the earlier 60 and charging remain.
		controller.pause();
		sendBattery(controller.get(), 10, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
		assertEquals(60, MyNativeActivity.getBatteryLevel());
		assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, MyNativeActivity.getBatteryStatus());
	}

	private static void sendBattery(final MyNativeActivity activity, final int level, final int scale, final int status) {
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
			.putExtra(BatteryManager.EXTRA_LEVEL, level)
			.putExtra(BatteryManager.EXTRA_SCALE, scale)
			.putExtra(BatteryManager.EXTRA_STATUS, status));
		// The broadcast is delivered through the main looper; idling it runs the receiver before
		// the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void mediaPlayerPlaysTheMovieAndClosesAtItsEnd() {
		final MyNativeActivity activity = Robolectric.setupActivity(MyNativeActivity.class);

		MyNativeActivity.ShowMediaPlayerView();
		final ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaPlayerActivity.class.getName(), started.intent.getComponent().getClassName());
		// Request code 1 marks the player.
		assertEquals(1, started.requestCode);

		final MediaPlayerActivity player = Robolectric.buildActivity(MediaPlayerActivity.class, started.intent).setup().get();
		final ViewGroup content = player.findViewById(android.R.id.content);
		// The VideoView is the only child of the content frame because MediaPlayerActivity sets it
		// as the whole content view.
		final ShadowVideoView video = shadowOf((VideoView) content.getChildAt(0));
		assertEquals("android.resource://local.mediav/" + R.raw.movie, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		// Robolectric plays nothing, so the listener is fired by hand; the activity finishing
		// shows MediaPlayerActivity registered itself.
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
	}

	@Test
	public void languageFollowsTheLocale() {
		// Each pair is a resource qualifier and the expected code: Japanese and Spanish map to
		// their language, Taiwan Chinese maps to zh-Hant, and Canadian French falls back to en.
		final String[][] cases = {{"ja-rJP", "ja"}, {"es-rMX", "es"}, {"zh-rTW", "zh-Hant"}, {"fr-rCA", "en"}};
		for (final String[] c : cases) {
			RuntimeEnvironment.setQualifiers(c[0]);
			// Sets up a new activity for each case, so that each one is created under the
			// qualifiers just set.
			assertEquals(c[0], c[1], Robolectric.setupActivity(MyNativeActivity.class).getLanguage());
		}
	}

	@Test
	public void orientationFollowsRotationAndRequest() {
		final MyNativeActivity activity = Robolectric.setupActivity(MyNativeActivity.class);
		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_180);

		// With the display rotated 180 degrees, getOrientationX still reports 0.
		assertEquals(0, activity.getOrientationX());
		// With true and -1, setOrientationX returns 0 and requests reverse landscape for the
		// rotated display; with false it returns its second argument, 5, and requests sensor
		// landscape.
		assertEquals(0, activity.setOrientationX(true, -1));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals(5, activity.setOrientationX(false, 5));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
	}
}
