/*
 * One test a job of the app, each through the activity as the launcher starts it and the bridge,
 * client and back callback that it registered.
 */
package com.dortevo.boschecu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.ValueCallback;
import android.window.OnBackInvokedCallback;

import app.webbridge.BackInvokedListener;
import app.webbridge.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public final class MainActivityTest {
    /**
     * The exact script the back callback must evaluate; it yields 'evet' only when the page
     * defines window.geriTusu and that call returns a truthy value. Tests compare the text
     * character for character, so any change to the script in the activity must be copied here.
     */
    private static final String BACK_SCRIPT = "(window.geriTusu && window.geriTusu()) ? 'evet' : 'hayir'";
    /**
     * Both light-bar flags together; masking the window's appearance with this ignores every other
     * appearance bit, so 0 means neither bar uses light-mode icons and LIGHT_BARS means both do.
     */
    private static final int LIGHT_BARS = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;

    /**
     * Looks up the object the activity registered under the JavaScript name "Android", which is
     * the same object the page calls; the cast fails if something else was registered under that
     * name.
     */
    private static JsBridge bridge(MainActivity activity) {
        return (JsBridge) shadowOf(activity.webView).getJavascriptInterface("Android");
    }

    /**
     * Assumes the container's background is a ColorDrawable; any other drawable makes this throw
     * ClassCastException instead of failing an assertion.
     */
    private static int background(MainActivity activity) {
        return ((ColorDrawable) activity.container.getBackground()).getColor();
    }

    @Test
    public void startsOnTheBundledPage() throws Exception {
        MainActivity activity = Launch.launch().get();
        assertTrue(activity.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals("file:///android_asset/www/index.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        // read() returns -1 on an empty stream, so this passes only if the bundled page exists and
        // its first byte is nonzero.
        assertTrue(activity.getAssets().open("www/index.html").read() > 0);
        assertEquals(Color.WHITE, background(activity));
    }

    @Test
    public void copyPutsTextOnTheClipboard() {
        MainActivity activity = Launch.launch().get();
        bridge(activity).copy("abc");
        // Bridge methods are called here as the page would call them; idling the main looper runs
        // any work they posted to the UI thread before the clipboard is read.
        ShadowLooper.idleMainLooper();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void setThemeColoursContainerAndBarIcons() {
        MainActivity activity = Launch.launch().get();
        bridge(activity).setTheme(true);
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.DARK_BACKGROUND, background(activity));
        // The dark theme must clear both light-bar bits so the bar icons stay visible on the dark
        // background.
        assertEquals(0, activity.getWindow().getInsetsController().getSystemBarsAppearance() & LIGHT_BARS);
        bridge(activity).setTheme(false);
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.LIGHT_BACKGROUND, background(activity));
        assertEquals(LIGHT_BARS, activity.getWindow().getInsetsController().getSystemBarsAppearance() & LIGHT_BARS);
    }

    @Test
    public void openUrlStartsAViewerForHttpsOnly() {
        MainActivity activity = Launch.launch().get();
        bridge(activity).openUrl("https://example.org/a");
        bridge(activity).openUrl("http://example.org/a");
        // Only the https call should start a viewer: the http URL and null are dropped, which is
        // why the second getNextStartedActivity below is null.
        bridge(activity).openUrl(null);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/a"), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With no viewer installed the failed start is swallowed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        bridge(activity).openUrl("https://example.org/b");
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void navigationKeepsBundledPagesAndHandsOnOthers() {
        MainActivity activity = Launch.launch().get();
        ShadowWebView web = shadowOf(activity.webView);
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "file:///android_asset/www/index.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Returning true tells the WebView not to load the URL itself, and the link is handed to a
        // viewer instead.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://example.org/"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.org/"), started.getData());
    }

    @Test
    public void backAsksThePageAndFinishesUnlessItAnswersEvet() {
        MainActivity activity = Launch.launch().get();
        // The top callback is the most recently registered one at the highest priority, so this
        // checks that the activity's own BackInvokedListener is the one the system would call.
        OnBackInvokedCallback top = activity.getWindow().getDecorView().getViewRootImpl()
                .getOnBackInvokedDispatcher().getTopCallback();
        assertTrue(top instanceof BackInvokedListener);
        top.onBackInvoked();
        assertEquals(BACK_SCRIPT, shadowOf(activity.webView).getLastEvaluatedJavascript());
        ValueCallback<String> answer = shadowOf(activity.webView).getLastEvaluatedJavascriptCallback();
        // evaluateJavascript delivers its result JSON-encoded, so a string result arrives wrapped
        // in quotes; only the exact value "evet" keeps the activity open.
        answer.onReceiveValue("\"evet\"");
        assertFalse(activity.isFinishing());
        answer.onReceiveValue("\"hayir\"");
        assertTrue(activity.isFinishing());

        // A second activity exercises the onBackPressed path. A null result, such as from a script
        // that threw, is not 'evet', so the activity finishes.
        MainActivity older = Launch.launch().get();
        older.onBackPressed();
        assertEquals(BACK_SCRIPT, shadowOf(older.webView).getLastEvaluatedJavascript());
        shadowOf(older.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        assertTrue(older.isFinishing());
    }

    @Test
    public void insetsPadTheContainerWithTheLargerBottom() {
        MainActivity activity = Launch.launch().get();
        WindowInsets.Builder insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48));
        // System bars give top 24 and bottom 48, so the padding becomes 24 and 48.
        activity.container.dispatchApplyWindowInsets(insets.build());
        assertEquals(24, activity.container.getPaddingTop());
        assertEquals(48, activity.container.getPaddingBottom());
        activity.container.dispatchApplyWindowInsets(
                insets.setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 800)).build());
        assertEquals(800, activity.container.getPaddingBottom());
    }

    @Test
    public void recreationRestoresWebViewHistory() {
        ActivityController<MainActivity> controller = Launch.launch();
        String saved = "file:///android_asset/www/index.html#saved";
        // The pushed entry stands in for a page the user reached; recreate() saves and restores
        // instance state, so the restored WebView must report the pushed entry as its current
        // item.
        shadowOf(controller.get().webView).pushEntryToHistory(saved);
        MainActivity again = controller.recreate().get();
        assertEquals(saved, again.webView.copyBackForwardList().getCurrentItem().getUrl());
        // The restored entry stays current: the start page was not loaded again.
        assertEquals(saved, shadowOf(again.webView).getLastLoadedUrl());
    }
}
