/*
 * Builds a VideoView as the whole content view and registers the activity as its completion
 * listener before starting playback, so onCompletion calls finish and the overridden finish
 * cancels the exit animation.
 */
package local.mediav;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the app's own movie full screen and closes when it ends.
 */
public class MediaPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener {

	/**
	 * Zero animations, so closing shows no transition.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onCompletion(final MediaPlayer mp) {
		finish();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setOnCompletionListener(this);
		videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.movie));
		videoView.start();
	}
}
