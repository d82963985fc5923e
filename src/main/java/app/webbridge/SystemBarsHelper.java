/*
 * Sets system bar appearance bits; only bits inside the mask 24 are changed.
 */
package app.webbridge;

import android.view.WindowInsetsController;

public abstract class SystemBarsHelper {
    public static void setBarsAppearance(WindowInsetsController controller, int appearance) {
        controller.setSystemBarsAppearance(appearance, 24);
    }
}
