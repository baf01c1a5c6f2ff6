/*
 * Provisions "13" on subscription tag 0x020f and checks that the node name screen shows it as
 * EAPTLS. It then writes "21" through the option's dialog and expects EAPTTLS, the same names the
 * EAP method screen uses.
 */
package com.jalroria;

import static com.jalroria.Screens.SUBSCRIPTION;
import static com.jalroria.Screens.enter;
import static com.jalroria.Screens.option;
import static com.jalroria.Screens.provision;
import static com.jalroria.Screens.start;
import static com.jalroria.Screens.text;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EapNodeNameTest {

    @Test
    public void showsAndWritesTheNodeName() {
        provision(SUBSCRIPTION, 0x020f, "13");
        EapNodeName screen = start(EapNodeName.class).get();
        assertEquals("EAPTLS", text(screen, R.id.eapname_value));

        option(screen, "Write Eapnodename");
        enter(R.id.id_eap_Text, "21");

        assertEquals("EAPTTLS", text(screen, R.id.eapname_value));
    }
}
