/*
 * The app's start here: Robolectric stands in for the device. Sets the manifest's back-callback
 * flag as a device does, starts the launcher activity and prints what it loaded. Surefire runs it
 * only when named: mvn -q test -Dtest=Launch
 */
package com.dortevo.boschecu;

import android.app.Application;
import android.content.Intent;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public final class Launch {
    /** Starts the launcher activity as a device does; the tests start the app the same way. */
    static ActivityController<MainActivity> launch() {
        ShadowApplication.setEnableOnBackInvokedCallback(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = launch().get();
        String url = Shadows.shadowOf(activity.webView).getLastLoadedUrl();
        try (InputStream page = activity.getAssets().open(url.substring("file:///android_asset/".length()))) {
            System.out.println(activity.getClass().getName());
            System.out.println(url);
            System.out.println(page.readAllBytes().length + " bytes");
        }
    }
}
