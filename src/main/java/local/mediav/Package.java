/*
 * Reads the app's own package name, version code and version name, with fallbacks when the context
 * or PackageManager is null: "" for the names and -1 for the version code.
 */
package local.mediav;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public final class Package {
	public static String getPackageName(final Context context) {
		return context == null ? "" : context.getPackageName();
	}
	
	public static int getVersionCode(final Context context) {
		int result = -1;
		if(context != null){
			PackageManager packageManager = context.getPackageManager(); 
			if(packageManager != null){
				try {
					// Looks up this app's own package; a NameNotFoundException is printed and -1
					// is kept.
					result = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	public static String getVersionName(final Context context) {
		String result = "";
		if(context != null){
			PackageManager packageManager = context.getPackageManager(); 
			if(packageManager != null){
				try {
					// Same lookup as getVersionCode; on failure the result stays empty.
					result = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
