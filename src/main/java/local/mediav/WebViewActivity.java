package local.mediav;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled") public class WebViewActivity extends Activity implements View.OnClickListener {

    private WebView wv = null;

    static WebViewActivity instance = null;

    private static String navigateurl;

    public static void setURL(String location) {
        navigateurl = location;
    }

    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the activity without a transition.
        overridePendingTransition(0, 0);
    }
    
    public void onClick(View v) {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        setContentView(R.layout.webview);
        wv = (WebView) findViewById(R.id.webView);
        wv.setWebViewClient(new WebLinkClickHandler());

        WebSettings settings = wv.getSettings(); 
        settings.setJavaScriptEnabled(true);
        wv.loadUrl(navigateurl);
        wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A landscape request turns the whole page upside down.
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        	wv.setRotation(180.0F);
        }
    }

    @Override
    protected void onDestroy() {
      instance = null;
      super.onDestroy();
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        final boolean ret = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && instance != null) {
            instance.returnClickedUrl("api://close");
        } 
        return ret;
    }

    public void returnClickedUrl(final String url) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("clickedurl", url);
        // The result is always RESULT_OK, so the caller reads the extra to learn what happened.
        setResult(RESULT_OK, returnIntent);
        finish();

    }

    public class WebLinkClickHandler extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (WebViewActivity.instance != null) {
                WebViewActivity.instance.finish();
            }
            Log.w("WebView error", "error code=" + errorCode + " description: " + description + " failing URL: " + failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        // Links that don't start with "http" are handed back to the caller
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            final boolean ret;
            final int httppos = url.indexOf("http");
            if (httppos != 0) {
                if (WebViewActivity.instance != null) {
                    WebViewActivity.instance.returnClickedUrl(url);
                }
                ret = true;
            } else {
                ret = super.shouldOverrideUrlLoading(view, url);
            }
            return ret;
        }

    }

}
