/*
 * Prints the rows of the two entry lists without asserting anything. The launcher intent is shown
 * first. The secret code intent is then resolved against the manifest, and each matching receiver
 * is built by name and called. The screen it started is shown next. show builds a screen from an
 * intent's component and casts it, so both entry screens must be ListActivity screens.
 */
package com.jalroria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as a user does and prints what it shows: the screen that the
 * launcher opens, then the screen that the WiMAX secret code opens. Not part of the test run:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        show("Launcher", pm.getLaunchIntentForPackage(app.getPackageName()));

        // Robolectric hands a broadcast with data to no manifest receiver by itself, so it is
        // resolved against the manifest and delivered here, as the phone's dialer does.
        Intent secretCode = new Intent(WimaxCnfgReceiver.SECRET_CODE_ACTION,
                Uri.parse("android_secret_code://" + WimaxCnfgReceiver.HIDDEN_NAME));
        for (ResolveInfo info : pm.queryBroadcastReceivers(secretCode, 0)) {
            // Each matching receiver needs a no-argument constructor to be built here.
            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.activityInfo.name)
                    .getDeclaredConstructor().newInstance();
            receiver.onReceive(app, secretCode);
        }
        // This is the screen the receivers started; if none was started, show fails on the null
        // intent.
        show("Secret code " + WimaxCnfgReceiver.HIDDEN_NAME, shadowOf(app).getNextStartedActivity());
    }

    private static void show(String how, Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        ListActivity activity = (ListActivity) Robolectric.buildActivity(screen, intent).setup().get();
        // Idling the main looper lets the screen's posted work run before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.getListView();
        System.out.println(how + " opens " + screen.getSimpleName() + ":");
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }
    }
}
