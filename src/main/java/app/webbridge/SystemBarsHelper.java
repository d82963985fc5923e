/*
 * Sets system bar appearance bits; only the light status and navigation bar bits are changed.
 */
package app.webbridge;

import android.view.WindowInsetsController;

public abstract class SystemBarsHelper {
    public static void setBarsAppearance(WindowInsetsController controller, int appearance) {
        controller.setSystemBarsAppearance(appearance,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
