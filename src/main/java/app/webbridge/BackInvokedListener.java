/*
 * Handles Android 13+ back gestures by asking the page's geriTusu function whether it consumed
 * back; a missing function yields 'hayir', and BackPressCallback then finishes.
 */
package app.webbridge;

import android.window.OnBackInvokedCallback;

import com.dortevo.boschecu.MainActivity;

public final class BackInvokedListener implements OnBackInvokedCallback {
    public final MainActivity activity;

    public BackInvokedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackInvoked() {
        activity.webView.evaluateJavascript("(window.geriTusu && window.geriTusu()) ? 'evet' : 'hayir'", new BackPressCallback(activity));
    }
}
