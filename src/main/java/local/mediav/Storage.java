package local.mediav;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Paths are computed once, from the first context given while shared storage is available;
 * later contexts are ignored.
 */
public class Storage {
	private static final String TAG = "local.mediav.Storage";
	private static boolean m_isInitialized = false;
	private static String m_internalFilesDirPath = null;
	private static String m_externalFilesDirPath = null;
	private static String m_obbFilesDirPath = null;
	private static String m_obbMainFileName = null;
	private static String m_obbPatchFileName = null;
	private static String m_packageName = null;
	
	public static String GetExternalFilesDirPath(final Context context) {
		if (!m_isInitialized) {
			Initialize(context);
		}
		return m_externalFilesDirPath;
	}

	public static String GetInternalFilesDirPath(final Context context) {
		if (!m_isInitialized) {
			Initialize(context);
		}
		return m_internalFilesDirPath;
	}

	public static String GetObbFilesDirPath(final Context context) {
		if (!m_isInitialized) {
			Initialize(context);
		}
		return m_obbFilesDirPath;
	}

	public static String GetObbMainFileName(final Context context) {
		if (!m_isInitialized) {
			Initialize(context);
		}
		return m_obbMainFileName;
	}

	public static String GetObbPatchFileName(final Context context) {
		if (!m_isInitialized) {
			Initialize(context);
		}
		return m_obbPatchFileName;
	}

	public static String GetPackageName(final Context context) {
		if (!m_isInitialized) {
			Initialize(context);
		}
		return m_packageName;
	}
	
	public static boolean Initialize(final Context context) {
		if (!m_isInitialized) {
			m_internalFilesDirPath = context.getFilesDir().getPath();
			Log.d(TAG, "storage m_internalFilesDirPath = " + m_internalFilesDirPath);
			
			// Files directory on shared storage, created by the platform if absent; null while
			// shared storage is unavailable.
			final File externalFilesDir = context.getExternalFilesDir(null);
			m_externalFilesDirPath = externalFilesDir != null ? externalFilesDir.getPath() : null;
			Log.d(TAG, "storage m_externalFilesDirPath = " + m_externalFilesDirPath);
			
			// Built as external storage root + "/Android/obb/" + package name.
			m_obbFilesDirPath =
				Environment.getExternalStorageDirectory().getPath() +
				"/Android/obb/" + context.getPackageName();
			Log.d(TAG, "storage m_obbFilesDirPath = " + m_obbFilesDirPath);
			
			m_obbMainFileName = "main.110";
			
			Log.d(TAG, "storage m_obbMainFileName = " + m_obbMainFileName);

			m_obbPatchFileName = "patch.110";
			Log.d(TAG, "storage m_obbPatchFileName = " + m_obbPatchFileName);
			
			m_packageName = context.getPackageName();
			Log.d(TAG, "storage m_packageName = " + m_packageName);

			// Set last, so if an earlier step throws or shared storage is unavailable, the next
			// getter call runs Initialize again.
			m_isInitialized = m_externalFilesDirPath != null;
		}
			
		// Always returns true, even when already initialized.
		return true;
	}
}
