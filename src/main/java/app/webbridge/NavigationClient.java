/*
 * Keeps the bundled pages under file:///android_asset/ in the WebView and hands every other link
 * to MainActivity.openExternalUrl, so it opens in a separate viewer app.
 */
package app.webbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortevo.boschecu.MainActivity;

public final class NavigationClient extends WebViewClient {
    public final MainActivity activity;

    public NavigationClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("file:///android_asset/")) {
            return false;
        }
        MainActivity.openExternalUrl(activity, url);
        return true;
    }
}
