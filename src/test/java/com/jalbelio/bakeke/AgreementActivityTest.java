/*
 * Robolectric tests that open AgreementActivity through the manifest's launch intent and check its
 * three paths. The privacy page loads from assets and swallows long presses. Agreeing saves a
 * consent flag and starts QtActivity before finishing. Exiting shows a toast and finishes.
 */
package com.jalbelio.bakeke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.qtproject.qt5.android.bindings.QtActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    /** Opens the activity that the manifest names as the launcher. */
    private AgreementActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Stops the test early unless the manifest names AgreementActivity as the launcher, so
        // every test also checks that manifest entry.
        assertEquals(AgreementActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() runs create, start and resume, so the layout and its click listeners exist
        // before callers look up views.
        return Robolectric.buildActivity(AgreementActivity.class, launcher).setup().get();
    }

    @Test
    public void startShowsPrivacyPageAndSwallowsLongPress() throws Exception {
        AgreementActivity activity = launch();
        WebView page = activity.findViewById(R.id.webvw_privacy);

        // The shadow only records the URL given to loadUrl, so the asset read below checks that
        // the named file exists and has at least one byte.
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());
        InputStream asset = activity.getAssets().open("privacy.html");
        assertTrue(asset.read() != -1);
        asset.close();
        // Returning true means the listener consumes the long press, so the WebView's default
        // long-press handling does not run.
        assertTrue(shadowOf(page).getOnLongClickListener().onLongClick(page));
    }

    @Test
    public void agreeStoresConsentAndOpensQt() {
        AgreementActivity activity = launch();
        activity.findViewById(R.id.button_agree).performClick();

        assertTrue(activity.getSharedPreferences(AgreementActivity.PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(AgreementActivity.KEY_CONFIRMED, false));
        // getNextStartedActivity returns the intent that startActivity recorded, and its component
        // tells which screen opens next.
        assertEquals(QtActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitShowsToastAndCloses() {
        AgreementActivity activity = launch();
        activity.findViewById(R.id.button_exit).performClick();

        assertEquals("程序即将退出", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
