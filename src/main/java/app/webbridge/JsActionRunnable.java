/*
 * Carries one bridge request onto the UI thread. Action 0 puts the text on the clipboard; any
 * other action opens the text as an external link. JsBridge builds these from page calls.
 */
package app.webbridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dortevo.boschecu.MainActivity;

public final class JsActionRunnable implements Runnable {
    public final JsBridge bridge;
    public final String text;
    public final int action;

    public JsActionRunnable(JsBridge bridge, String text, int action) {
        this.bridge = bridge;
        this.text = text;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ClipboardManager cm = (ClipboardManager) bridge.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // When no clipboard service is returned, the copy is dropped silently.
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("Bosch ECU", text));
                }
                break;
            // Any nonzero action opens a link; JsBridge only passes 1, after its https check.
            default:
                MainActivity.openExternalUrl(bridge.activity, text);
                break;
        }
    }
}
