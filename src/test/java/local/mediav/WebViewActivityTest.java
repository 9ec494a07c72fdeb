/*
 * Robolectric tests of the web view path. MyNativeActivity.ShowWebView starts WebViewActivity with
 * request code 0, and the test builds that activity from the captured intent and drives its
 * WebViewClient and back key. The activity finishes with a clickedurl extra, which receiveResult
 * hands to MyNativeActivity; MyNativeActivity stores it in the crx.pongUrl system property.
 */
package local.mediav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	private static final String URL = "https://example.com/news";
	private MyNativeActivity main;
	private ShadowActivity.IntentForResult started;
	private WebViewActivity web;
	private WebView view;

	private WebViewClient open() {
		main = Robolectric.setupActivity(MyNativeActivity.class);
		MyNativeActivity.ShowWebView(URL, 0, 0, 320, 240);
		started = shadowOf(main).getNextStartedActivityForResult();
		web = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
		view = web.findViewById(R.id.webView);
		return shadowOf(view).getWebViewClient();
	}

	/**
	 * Checks that the activity closed with RESULT_OK and returns the clickedurl extra it passed
	 * back.
	 */
	private String clickedUrl() {
		assertTrue(web.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
		return shadowOf(web).getResultIntent().getStringExtra("clickedurl");
	}

	@Test
	public void linksReachTheEngine() {
		final WebViewClient client = open();
		assertEquals(0, started.requestCode);
		assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(URL, shadowOf(view).getLastLoadedUrl());

		// An ordinary https link returns false, so the WebView loads it itself and the activity
		// stays open.
		assertFalse(client.shouldOverrideUrlLoading(view, "https://example.com/more"));
		assertFalse(web.isFinishing());

		assertTrue(client.shouldOverrideUrlLoading(view, "api://buy?item=1"));
		assertEquals("api://buy?item=1", clickedUrl());
		shadowOf(main).receiveResult(started.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
		assertEquals("api://buy?item=1", System.getProperty("crx.pongUrl"));

		open();
		web.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("api://close", clickedUrl());
	}

	@Test
	public void loadErrorClosesWithNoResult() {
		// A load error finishes with RESULT_CANCELED and no data, unlike a back press or an
		// intercepted link.
		open().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", URL);
		assertTrue(web.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
		assertNull(shadowOf(web).getResultIntent());
	}
}
