/*
 * Registers the back listener with the Android 13+ dispatcher at priority 0, the default level.
 */
package app.webbridge;

import android.window.OnBackInvokedDispatcher;

public abstract class BackCallbackHelper {
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackInvokedListener callback) {
        dispatcher.registerOnBackInvokedCallback(0, callback);
    }
}
