/*
 * The start job, through the activity as the launcher starts it.
 */
package com.dortevo.boschecu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public final class MainActivityTest {
    private static ActivityController<MainActivity> launch() {
        ShadowApplication.setEnableOnBackInvokedCallback(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static int background(MainActivity activity) {
        return ((ColorDrawable) activity.container.getBackground()).getColor();
    }

    @Test
    public void startsOnTheBundledPage() throws Exception {
        MainActivity activity = launch().get();
        assertTrue(activity.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals("file:///android_asset/www/index.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.getAssets().open("www/index.html").read() > 0);
        assertEquals(0xFFFFFFFF, background(activity));
    }
}
