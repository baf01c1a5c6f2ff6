/*
 * Checks which rows and options the EAP method screen shows for each method, and that writes
 * update them. A method value of "21" shows as EAPTTLS with user identity and password rows. A
 * value of "13" shows as EAPTLS with the MAC row instead, and writing "21" there switches the rows
 * and options over. The last test feeds the screen answers that carry no data.
 */
package com.jalroria;

import static com.jalroria.Screens.EAP;
import static com.jalroria.Screens.answer;
import static com.jalroria.Screens.enter;
import static com.jalroria.Screens.hasOption;
import static com.jalroria.Screens.option;
import static com.jalroria.Screens.provision;
import static com.jalroria.Screens.start;
import static com.jalroria.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalroria.EapMethodType.Type;

import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EapMethodTypeTest {
    private static final int METHOD = 0x212;
    private static final int USER_IDENTITY = 0x215;
    private static final int PASSWORD = 0x217;

    @Test
    public void ttlsShowsAndWritesUserIdentityAndPassword() {
        provision(EAP, METHOD, "21");
        provision(EAP, USER_IDENTITY, "user@carrier");
        provision(EAP, PASSWORD, "secret");
        EapMethodType screen = start(EapMethodType.class).get();
        assertEquals("EAPTTLS", text(screen, R.id.eapmethod_value));
        assertEquals("user@carrier", text(screen, R.id.eapusrid_value));
        assertEquals("secret", text(screen, R.id.eappswd_value));
        assertFalse(screen.findViewById(R.id.eapMac_value).isShown());

        option(screen, "Write UserId");
        enter(R.id.id_eap_type_Text, "new@carrier");
        option(screen, "Write Password");
        enter(R.id.id_eap_type_Text, "changed");

        assertEquals("new@carrier", text(screen, R.id.eapusrid_value));
        assertEquals("changed", text(screen, R.id.eappswd_value));
    }

    @Test
    public void tlsShowsTheMacAndWritingTheMethodSwitchesToTtls() {
        provision(EAP, METHOD, "13");
        // The MAC sits under a path of its own rather than under EAP, so the path is spelled out
        // here.
        provision(new Object[] {0x64, "WiMAX", 0x65, "WiMAXRadioModule", 0xE4, "0"}, 0x6B,
                "00:16:3E:12:34:56");
        EapMethodType screen = start(EapMethodType.class).get();
        assertEquals("EAPTLS", text(screen, R.id.eapmethod_value));
        assertEquals("00:16:3E:12:34:56", text(screen, R.id.eapMac_value));
        // The row is GONE rather than just hidden, so it takes no space on an EAPTLS screen.
        assertEquals(View.GONE, screen.findViewById(R.id.eapusrid_value).getVisibility());
        assertFalse(hasOption(screen, "Write UserId"));

        // After the method write, the rows and options follow the new value on the same screen
        // instance, with no restart.
        option(screen, "Write Eaptype");
        enter(R.id.id_eap_type_Text, "21");

        assertEquals("EAPTTLS", text(screen, R.id.eapmethod_value));
        assertEquals(View.GONE, screen.findViewById(R.id.eapMac_value).getVisibility());
        assertTrue(hasOption(screen, "Write UserId"));
    }

    @Test
    public void writeAndUpdateAnswersWithoutDataAreIgnored() {
        provision(EAP, METHOD, "21");
        EapMethodType screen = start(EapMethodType.class).get();
        // Each Type is set straight on the screen's package-visible type field before an answer
        // goes out. Every write and update case thus meets both a missing and a zero-length data
        // extra: six types by two, twelve answers.
        for (Type type : EnumSet.of(Type.EMT_WRT, Type.EMT_UPDT, Type.USER_WRT, Type.USER_UPDT,
                Type.PASS_WRT, Type.PASS_UPDT)) {
            for (byte[] data : new byte[][] {null, {}}) {
                screen.type = type;
                answer(data);
            }
        }
        // Passing means none of the twelve empty answers threw or changed what the screen shows.
        assertEquals("EAPTTLS", text(screen, R.id.eapmethod_value));
    }
}
