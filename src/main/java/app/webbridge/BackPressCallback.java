/*
 * Receives the string result of the back-press script and decides whether the activity ends.
 */
package app.webbridge;

import android.webkit.ValueCallback;

import com.dortevo.boschecu.MainActivity;

/** Closes the activity unless the page reports that it handled the back press. */
public final class BackPressCallback implements ValueCallback<String> {
    public final MainActivity activity;

    public BackPressCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(String result) {
        // evaluateJavascript delivers a JSON-quoted string, so contains is used rather than
        // equals; a null result finishes the activity.
        if (result == null || !result.contains("evet")) {
            activity.finish();
        }
    }
}
