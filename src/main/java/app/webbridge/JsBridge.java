/*
 * Exposes copy, setTheme and openUrl to page JavaScript under the name "Android". Each method
 * posts its work to the UI thread, because bridge calls arrive on a WebView background thread.
 */
package app.webbridge;

import android.webkit.JavascriptInterface;

import com.dortevo.boschecu.MainActivity;

public final class JsBridge {
    public final MainActivity activity;

    public JsBridge(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void copy(String text) {
        activity.runOnUiThread(new JsActionRunnable(this, text, 0));
    }

    @JavascriptInterface
    public void setTheme(final boolean dark) {
        activity.runOnUiThread(new ThemeRunnable(this, dark));
    }

    @JavascriptInterface
    public void openUrl(String url) {
        // Only https links are forwarded; null and any other scheme are ignored without error.
        if (url != null && url.startsWith("https://")) {
            activity.runOnUiThread(new JsActionRunnable(this, url, 1));
        }
    }
}
