/*
 * Hosts a full-screen WebView that loads the bundled page and wires in the JavaScript bridge,
 * inset padding, navigation client and back handling. Back presses first ask the page's geriTusu
 * function, through onBackPressed on older releases and BackInvokedListener on 13+. applyTheme
 * keeps the container, window and bar icons matched to the page theme. WebView state is saved and
 * restored across recreation.
 */
package com.dortevo.boschecu;

import app.webbridge.BackCallbackHelper;
import app.webbridge.BackPressCallback;
import app.webbridge.BackInvokedListener;
import app.webbridge.InsetsPaddingListener;
import app.webbridge.JsBridge;
import app.webbridge.NavigationClient;
import app.webbridge.SystemBarsHelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class MainActivity extends Activity {
    /**
     * Fixed backgrounds ThemeRunnable chooses between when the page switches theme.
     */
    public static final int LIGHT_BACKGROUND = Color.parseColor("#F4F6FA");
    public static final int DARK_BACKGROUND = Color.parseColor("#0D1117");
    public WebView webView;
    public FrameLayout container;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        container.setBackgroundColor(Color.WHITE);
        webView = new WebView(this);
        webView.setBackgroundColor(Color.WHITE);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        container.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(container);
        // Insets pad the container, so the WebView sits inside the bars rather than under them.
        container.setOnApplyWindowInsetsListener(new InsetsPaddingListener());
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setAllowFileAccess(true);
        s.setAllowContentAccess(false);
        s.setTextZoom(100);
        s.setSupportZoom(false);
        s.setMediaPlaybackRequiresUserGesture(true);
        webView.addJavascriptInterface(new JsBridge(this), "Android");
        webView.setWebViewClient(new NavigationClient(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On 13+ the dispatcher receives back gestures; older releases reach onBackPressed
            // instead.
            BackCallbackHelper.registerBackCallback(this.getOnBackInvokedDispatcher(), new BackInvokedListener(this));
        }
        // Starts light on white until the page calls setTheme.
        applyTheme(false, Color.WHITE);
        // After recreation the saved WebView state is restored instead of reloading the start
        // page.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl("file:///android_asset/www/index.html");
        }
    }

    /**
     * color paints the container and decor, and also the bars below API 35; dark chooses light bar
     * icons by clearing the light-appearance flags.
     */
    public final void applyTheme(final boolean dark, final int color) {
        Window w = getWindow();
        container.setBackgroundColor(color);
        w.getDecorView().setBackgroundColor(color);
        // From API 35 these setters are skipped, so the decor colour set above shows behind the
        // bars.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            w.setStatusBarColor(color);
            w.setNavigationBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController c = w.getInsetsController();
            if (c != null) {
                // A light theme sets both flags for dark icons; a dark theme passes 0, which
                // clears them within the helper's mask.
                int flags = dark ? 0 :
                        (WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
                SystemBarsHelper.setBarsAppearance(c, flags);
            }
        } else {
            // Before API 30 the same effect comes from system UI visibility flags, keeping any
            // other bits already set.
            View decor = w.getDecorView();
            int vis = decor.getSystemUiVisibility();
            if (dark) {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                // The light navigation bar flag exists only from API 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            } else {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
            decor.setSystemUiVisibility(vis);
        }
    }

    /**
     * Called on the UI thread from JsActionRunnable and NavigationClient; the link opens in a
     * separate viewer app, and any failure to start it is swallowed.
     */
    public static void openExternalUrl(MainActivity activity, String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(i);
        } catch (Exception e) {
            // No app can handle the link; ignore it.
        }
    }

    @Override
    public final void onBackPressed() {
        // This is the pre-13 back path and runs the same script as BackInvokedListener, so
        // finishing waits for the asynchronous result.
        webView.evaluateJavascript("(window.geriTusu && window.geriTusu()) ? 'evet' : 'hayir'", new BackPressCallback(this));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores WebView history in the bundle that onCreate later passes to restoreState.
        webView.saveState(outState);
    }
}
