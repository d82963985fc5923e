/*
 * Applies the theme the page asked for on the UI thread, pairing it with MainActivity's fixed dark
 * or light background.
 */
package app.webbridge;

import com.dortevo.boschecu.MainActivity;

public final class ThemeRunnable implements Runnable {
    public final JsBridge bridge;
    public final boolean dark;

    public ThemeRunnable(JsBridge bridge, boolean dark) {
        this.bridge = bridge;
        this.dark = dark;
    }

    @Override
    public final void run() {
        bridge.activity.applyTheme(dark, dark ? MainActivity.DARK_BACKGROUND : MainActivity.LIGHT_BACKGROUND);
    }
}
