/*
 * Checks which screens the app's two ways in open. The launcher opens a list of six rows, and the
 * WiMAX_CFG secret code reaches WimaxCnfgReceiver, which opens a list of eight. Any other code
 * host opens nothing. tapEachRow pairs each row's text with the screen its tap starts, so one
 * assertion covers both labels and targets.
 */
package com.jalroria;

import static com.jalroria.Screens.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherListOpensEachScreen() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        // The launcher's own intent is passed in, so the screen starts with the intent the
        // launcher would send.
        ListActivity list = start(MainList.class, launcher).get();

        assertEquals(asList("NAP-ID JALRORIAActivity", "MRU MruActivity", "REALM RealmActivity",
                "ACTIVATED Activated", "EAP NODE NAME EapNodeName", "EAP METHOD TYPE EapMethodType"),
                tapEachRow(list));
    }

    @Test
    public void secretCodeOpensTheFullList() {
        Intent code = secretCode("WiMAX_CFG");
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(code, 0);
        // Exactly one manifest receiver must match; the broadcast is then handed to that receiver
        // directly below.
        assertEquals(1, receivers.size());
        assertEquals(WimaxCnfgReceiver.class.getName(), receivers.get(0).activityInfo.name);

        new WimaxCnfgReceiver().onReceive(app, code);
        ListActivity list = start(Wimax_CFG.class, shadowOf(app).getNextStartedActivity()).get();

        assertEquals(asList("NAP-ID JALRORIAActivity", "MRU MruActivity", "REALM RealmActivity",
                "ACTIVATED Activated", "EAP NODE NAME EapNodeName", "EAP METHOD TYPE EapMethodType",
                "WORK MODE WorkMode", "EXTENSIONS Extensions"), tapEachRow(list));
    }

    @Test
    public void otherSecretCodeOpensNothing() {
        Intent code = secretCode("OTHER");
        assertTrue(app.getPackageManager().queryBroadcastReceivers(code, 0).isEmpty());

        // The receiver is called even though nothing matched, so only its own check of the code
        // host keeps a screen from starting.
        new WimaxCnfgReceiver().onReceive(app, code);

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static Intent secretCode(String host) {
        return new Intent(WimaxCnfgReceiver.SECRET_CODE_ACTION,
                Uri.parse("android_secret_code://" + host));
    }

    /** Each row's text with the screen that a tap on it opens. */
    private List<String> tapEachRow(ListActivity screen) {
        ListView list = screen.getListView();
        List<String> opened = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            // getChildAt(i) assumes every row is laid out, with the first row at child zero.
            list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            // getNextStartedActivity consumes the started intent, so each row reads only the
            // screen its own tap opened; a row that starts nothing makes this line throw.
            String started = shadowOf(app).getNextStartedActivity().getComponent().getShortClassName();
            // The short class name begins with a dot when the class is in the app's package, and
            // substring(1) drops it, e.g. ".Activated" becomes "Activated".
            opened.add(list.getItemAtPosition(i) + " " + started.substring(1));
        }
        return opened;
    }
}
