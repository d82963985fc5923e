/*
 * Pads the view by the window insets so content stays clear of system bars, display cutouts and,
 * on API 30+, the on-screen keyboard. The insets are returned unconsumed, so children still
 * receive them.
 */
package app.webbridge;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        int top, right, bottom, left;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets system = insets.getInsets(
                    WindowInsets.Type.systemBars() |
                    WindowInsets.Type.displayCutout()
            );
            Insets ime = insets.getInsets(WindowInsets.Type.ime());
            top = system.top;
            left = system.left;
            right = system.right;
            // Bottom takes the larger of the bar and keyboard heights, e.g. bar 48 and keyboard
            // 800 gives 800, so the two are never added together.
            bottom = Math.max(system.bottom, ime.bottom);
        } else {
            // Before API 30 the legacy system-window insets are used as they stand.
            top = insets.getSystemWindowInsetTop();
            bottom = insets.getSystemWindowInsetBottom();
            left = insets.getSystemWindowInsetLeft();
            right = insets.getSystemWindowInsetRight();
        }
        view.setPadding(left, top, right, bottom);
        return insets;
    }
}
