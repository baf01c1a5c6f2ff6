/*
 * Checks the realm screen, which reads the realm at EAP tag 536 and writes a new one through its
 * options menu. A write while the modem is connected first disconnects it, then brings three
 * responses for the write, the update and the read. Once the modem is disconnected, a second write
 * skips the state change.
 */
package com.jalroria;

import static com.jalroria.Screens.EAP;
import static com.jalroria.Screens.RESPONSE;
import static com.jalroria.Screens.STATE_CHANGE;
import static com.jalroria.Screens.answers;
import static com.jalroria.Screens.enter;
import static com.jalroria.Screens.modem;
import static com.jalroria.Screens.option;
import static com.jalroria.Screens.provision;
import static com.jalroria.Screens.start;
import static com.jalroria.Screens.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.wimax.WimaxState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealmTest {
    private RealmActivity screen;

    @Before
    public void realmOnTheModem() {
        provision(EAP, 536, "sprintpcs.com");
        screen = start(RealmActivity.class).get();
    }

    @Test
    public void showsAndWritesTheRealm() {
        assertEquals("sprintpcs.com", text(screen, R.id.rm_value));

        option(screen, "WRITE Rlm");
        enter(R.id.id_rlm_Text, "example.org");

        assertEquals("example.org", text(screen, R.id.rm_value));
    }

    @Test
    public void writeWaitsForTheConnectedModemToDisconnect() {
        // The setup's provisioning also broadcasts, so the record is cleared to hold only this
        // write's broadcasts.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        option(screen, "WRITE Rlm");
        enter(R.id.id_rlm_Text, "first.org");

        // disconnect, then write, update and read
        assertEquals(asList(STATE_CHANGE, RESPONSE, RESPONSE, RESPONSE), answers());
        // The modem stays disconnected after the write, which is why the second write below brings
        // no STATE_CHANGE.
        assertEquals(WimaxState.DISCONNECTED, modem().getWimaxState());

        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        option(screen, "WRITE Rlm");
        enter(R.id.id_rlm_Text, "second.org");

        assertEquals(asList(RESPONSE, RESPONSE, RESPONSE), answers());
        // The screen shows the value that the last response's read brought back.
        assertEquals("second.org", text(screen, R.id.rm_value));
    }
}
