/*
 * Checks the activation screen against a modem whose activation node starts at "0". The screen
 * shows that value as FALSE, and a written "1" turns it to TRUE. Any other entry only raises a
 * warning, and a modem answer with no data bytes changes nothing. Every test starts from the value
 * that notActivated provisions.
 */
package com.jalroria;

import static com.jalroria.Screens.STATE_CHANGE;
import static com.jalroria.Screens.SUBSCRIPTION;
import static com.jalroria.Screens.answer;
import static com.jalroria.Screens.answers;
import static com.jalroria.Screens.enter;
import static com.jalroria.Screens.option;
import static com.jalroria.Screens.provision;
import static com.jalroria.Screens.start;
import static com.jalroria.Screens.text;
import static com.jalroria.Screens.warning;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivatedTest {
    private Activated screen;

    @Before
    public void notActivated() {
        provision(SUBSCRIPTION, 528, "0");
        screen = start(Activated.class).get();
    }

    @Test
    public void showsAndWritesActivation() {
        assertEquals("FALSE", text(screen, R.id.activated_value));

        option(screen, "Write Activation");
        enter(R.id.id_act_Text, "1");

        assertEquals("TRUE", text(screen, R.id.activated_value));
    }

    @Test
    public void refusesAnythingButZeroOrOne() {
        option(screen, "Write Activation");
        enter(R.id.id_act_Text, "2");

        assertEquals("Please enter either 0 or 1.", warning());
        // The refused entry leaves no STATE_CHANGE among the recorded broadcasts, and the shown
        // value below stays FALSE.
        assertFalse(answers().contains(STATE_CHANGE));
        assertEquals("FALSE", text(screen, R.id.activated_value));
    }

    @Test
    public void anAnswerWithEmptyDataIsIgnored() {
        answer(new byte[0]);

        assertEquals("FALSE", text(screen, R.id.activated_value));
    }
}
