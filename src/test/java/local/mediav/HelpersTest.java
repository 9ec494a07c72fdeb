/*
 * Robolectric tests of the static helpers that take the running activity as context: text
 * rendering in Text2Bitmap2, network state in NetWork, manifest data in Package and storage paths
 * in Storage. Each test gets a fresh MyNativeActivity from start. The ConnectivityManager and
 * Environment shadows are set before the calls, so the helpers read controlled values.
 */
package local.mediav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The helpers that the engine calls with the running activity. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	private MyNativeActivity activity;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(MyNativeActivity.class);
	}

	@Test
	public void textIsDrawnAtTheAskedHeight() {
		// Char2Bitmap must give an ALPHA_8 bitmap whose height is the requested size and whose
		// width equals Char2BitmapW for the same text and size.
		final Bitmap bitmap = Text2Bitmap2.Char2Bitmap("Ag", 20, "", activity);
		assertEquals(Bitmap.Config.ALPHA_8, bitmap.getConfig());
		assertEquals(20, bitmap.getHeight());
		assertEquals(Text2Bitmap2.Char2BitmapW("Ag", 20, "", activity), bitmap.getWidth());
		// At least one nonzero alpha pixel shows that glyphs were painted, not merely that a
		// bitmap was allocated.
		boolean drawn = false;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				drawn |= bitmap.getPixel(x, y) != 0;
			}
		}
		assertTrue(drawn);
		// Empty text yields null instead of a zero-width bitmap.
		assertNull(Text2Bitmap2.Char2Bitmap("", 20, "", activity));
	}

	private void activeNetwork(final int type) {
		final ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type sets no active network at all, which both helpers treat as disconnected.
		shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
			NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void networkStateFollowsTheActiveNetwork() {
		activeNetwork(ConnectivityManager.TYPE_MOBILE);
		assertTrue(NetWork.isConnected(activity));
		assertFalse(NetWork.isWifiConnected(activity));

		activeNetwork(ConnectivityManager.TYPE_WIFI);
		assertTrue(NetWork.isConnected(activity));
		assertTrue(NetWork.isWifiConnected(activity));

		activeNetwork(-1);
		assertFalse(NetWork.isConnected(activity));
		assertFalse(NetWork.isWifiConnected(activity));
		// A null context gives false instead of throwing.
		assertFalse(NetWork.isConnected(null));
		assertFalse(NetWork.isWifiConnected(null));
	}

	@Test
	public void packageInfoComesFromTheManifest() {
		assertEquals("local.mediav", Package.getPackageName(activity));
		// 110 and 1.1.0 are the manifest's versionCode and versionName; with a null context the
		// helpers below return -1 and empty strings.
		assertEquals(110, Package.getVersionCode(activity));
		assertEquals("1.1.0", Package.getVersionName(activity));
		assertEquals("", Package.getPackageName(null));
		assertEquals(-1, Package.getVersionCode(null));
		assertEquals("", Package.getVersionName(null));
	}

	@Test
	public void storagePathsBelongToThePackage() {
		// With a state other than mounted, here MEDIA_UNKNOWN, GetExternalFilesDirPath returns
		// null.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
		assertNull(Storage.GetExternalFilesDirPath(activity));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(activity.getFilesDir().getPath(), Storage.GetInternalFilesDirPath(activity));
		assertEquals(activity.getExternalFilesDir(null).getPath(), Storage.GetExternalFilesDirPath(activity));
		// The OBB folder is built from the external storage root, Android/obb and the package
		// name.
		assertEquals(Environment.getExternalStorageDirectory().getPath() + "/Android/obb/local.mediav",
			Storage.GetObbFilesDirPath(activity));
		// OBB file names join main or patch with the version code, here 110.
		assertEquals("main.110", Storage.GetObbMainFileName(activity));
		assertEquals("patch.110", Storage.GetObbPatchFileName(activity));
		assertEquals("local.mediav", Storage.GetPackageName(activity));
	}
}
