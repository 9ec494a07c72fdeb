/*
 * Hosts the native code in a NativeActivity and exposes static entry points that use the current
 * instance to launch the edit box, media player and web view activities for a result. instance is
 * set in onCreate and cleared in onDestroy, so while no activity exists the static methods return
 * defaults or do nothing. The edit box is polled: IsOpenEditBox stays true from ShowEditBox until
 * onActivityResult stores the text that GetEditBoxText then returns. The activity also forwards
 * pause and resume to Battery and answers language and orientation queries.
 */
package local.mediav;

import android.annotation.TargetApi;
import android.app.NativeActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import java.util.Locale;

@TargetApi(9)
public class MyNativeActivity extends NativeActivity {
	private static final int SHOW_WEBVIEW_REQUEST = 0;
	private static final int SHOW_MEDIAPLAYERVIEW_REQUEST = 1;
	private static final int SHOW_EDITBOX_REQUEST = 2;
	/**
	 * Static, so it is read without an instance; onCreate resets it to false.
	 */
	private static boolean editboxopen = false;
	
	private String editboxtext = "";
	private static MyNativeActivity instance = null;
	static {
		// Loads the native library when the class is first initialized.
		System.loadLibrary("crx");
	}

	static final AssetManager GetAssetManager() {
		return (instance == null) ? null : instance.getAssets();
	}

	static final String GetEditBoxText() {
		return (instance != null)? instance.editboxtext : "";
	}

	static final boolean IsOpenEditBox() {
		return editboxopen;
	}

	static final boolean IsOpenTextBox() {
		return false;
	}

	static final void ShowEditBox(
		final int x, final int y, final int w, final int h,
		final String defaultText, final String title, final int maxLength, 
		final NativeActivity nativeActivity, final String text, final int titleno) {

		// Stores the starting text and title for EditBoxActivity before launching it. With no
		// instance the settings are kept, nothing opens and editboxopen stays false.
		EditBoxActivity.SetupEditBox(x, y, w, h, defaultText, title, maxLength, nativeActivity, text,titleno);

		if (instance != null) {
			instance.doShowEditBox();
			// Set only after the launch request; onActivityResult clears it.
			editboxopen = true;
		}

	}

	static final void ShowMediaPlayerView() {		
		if (instance != null) {
			instance.doShowMediaPlayerView();
		}
	}

	
	public MyNativeActivity() {
	}

	public static int getBatteryLevel() {
		return Battery.getInstance().getLevel();
	}
	
	public static int getBatteryStatus() {
		return Battery.getInstance().getStatus();
	}
	
	protected void doShowEditBox() {
		
		final Intent intent = new Intent(this, EditBoxActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// The request code lets onActivityResult route the returned text.
		this.startActivityForResult(intent, SHOW_EDITBOX_REQUEST);		
	}

	protected void doShowMediaPlayerView() {
		final Intent intent = new Intent(this, MediaPlayerActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		this.startActivityForResult(intent, SHOW_MEDIAPLAYERVIEW_REQUEST);
	}

	static final void ShowWebView(
		final String url, final int x, final int y, final int w, final int h) {

		// The URL is stored statically even when no instance is present to show it.
		WebViewActivity.setURL(url);       

		if (instance != null) {
			instance.doShowWebView();
		}
	}

	protected void doShowWebView() {

		final Intent intent = new Intent(this, WebViewActivity.class);

		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		this.startActivityForResult(intent, SHOW_WEBVIEW_REQUEST);
	}
	
	public String getLanguage()
	{
		final Resources resources = getResources();
        final Configuration config = resources.getConfiguration();
        final Locale currentLocale = config.locale;
        final String language = currentLocale.getLanguage();      
		
        String code = "";
        // Most checks test Locale.getDefault() for exact equality with a constant, so fr_CA
        // matches neither FRANCE nor FRENCH and ends as "en". Spanish instead checks the
        // configuration's language, so any es_* locale gives "es".
        if (Locale.JAPAN.equals(Locale.getDefault()) ||
			Locale.JAPANESE.equals(Locale.getDefault())) {
        	code = "ja";
        }
        
        else if (Locale.FRANCE.equals(Locale.getDefault()) ||
        				Locale.FRENCH.equals(Locale.getDefault())) {
        	code = "fr";
        }

        else if (Locale.GERMAN.equals(Locale.getDefault()) ||
        				Locale.GERMANY.equals(Locale.getDefault())) {
        	code = "de";
        }
        
        else if (language.equals("es")) {
        	code = "es";
        }
        
        else if (Locale.CHINA.equals(Locale.getDefault()) ||
        				Locale.SIMPLIFIED_CHINESE.equals(Locale.getDefault()) ||
        				Locale.CHINESE.equals(Locale.getDefault()) ||
        				Locale.PRC.equals(Locale.getDefault())) {
        	code = "zh-Hans";
        }
        
        else if (Locale.TRADITIONAL_CHINESE.equals(Locale.getDefault()) ||
						Locale.TAIWAN.equals(Locale.getDefault())) {
        	code = "zh-Hant";
        }
        
        else if (Locale.KOREA.equals(Locale.getDefault()) ||
        				Locale.KOREAN.equals(Locale.getDefault())) {
        	code = "ko";
        }
        
        else {
        	code = "en";
        }
        
        return code;
	}
	
	public int getOrientationX() { 
        int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
        int result = 0;
        // Rotation 0 or 90 gives 1, and 180 or 270 gives 0.
        if(rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
        	 result = 1;       	
        } else {
        	 result = 0; 
        }
        Log.d("info","getOrientation=" + result); 

        return result; 
   } 

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode) {
		case SHOW_WEBVIEW_REQUEST:
			if (resultCode == NativeActivity.RESULT_OK) {
				// The clicked URL is handed to native code through pongUrl, and only for an OK
				// result.
				this.pongUrl(data.getStringExtra("clickedurl"));
			}
			break;

		case SHOW_MEDIAPLAYERVIEW_REQUEST:
			break;
			
		case SHOW_EDITBOX_REQUEST:
			// A cancelled edit box yields empty text. In either case the open flag is cleared so
			// that polling sees the box closed.
			if (resultCode == RESULT_OK) {
				editboxtext= data.getStringExtra("editboxtext");
			}
			else{
				editboxtext= "";
			}
			editboxopen = false;
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// Published for the static entry points; a new instance replaces any earlier one.
		instance = this;
		editboxopen = false;
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onDestroy() {
		// Cleared before teardown so the static launch methods stop using this activity.
		instance = null;
		super.onDestroy();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// Battery is told of each pause and resume, with this activity passed along.
		Battery.getInstance().onPause(this);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		Battery.getInstance().onResume(this);
	}

	native void pongUrl(String url);
	
	public int setOrientationX(boolean isLandscape, int inPortrait) {    
		Log.d("info","setOrientation start" + inPortrait); 
		int isPortrait = inPortrait;
        if(isLandscape) {    
        	// -1 asks for the current rotation. With isLandscape true and rotation 270,
        	// getOrientationX gives 0, reverse landscape is requested and 0 is returned.
        	if(isPortrait == -1) {
        		isPortrait = getOrientationX();
        	}
            if(isPortrait == 0) {
            	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {        
            	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }   else {            
            // When not landscape, sensor landscape is requested and inPortrait is returned
            // unchanged.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } 
        Log.d("info","setOrientation=" + isPortrait);
		return isPortrait;
    }
}
