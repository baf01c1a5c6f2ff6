/*
 * Checks the NAP-ID screen, which lists entries under ENTRIES plus an index node, each with a
 * NAP-ID and a priority. The setup provisions indexes "0" and "1"; with "2" absent, the list stops
 * at two rows. Writes go through a long-press on a row. A NAP-ID must be six characters of the
 * kind the tests accept, and a priority must be 1 to 4.
 */
package com.jalroria;

import static com.jalroria.Screens.STATE_CHANGE;
import static com.jalroria.Screens.answers;
import static com.jalroria.Screens.column;
import static com.jalroria.Screens.enter;
import static com.jalroria.Screens.longPress;
import static com.jalroria.Screens.path;
import static com.jalroria.Screens.provision;
import static com.jalroria.Screens.start;
import static com.jalroria.Screens.warning;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NapIdTest {
    private static final Object[] ENTRIES = {0x1F4, "WiMAXSupp", 0x1F5, "Operator",
            0xE4, "Sprint", 0x1F6, "NetworkParameters", 0x1F9, "CAPL", 0x1FA, "Entries"};
    private static final int NAP_ID = 0x1FB;
    private static final int PRIORITY = 0x1FC;

    private JALRORIAActivity screen;

    @Before
    public void twoEntriesOnTheModem() {
        // path copies ENTRIES, so each call builds a fresh array and ENTRIES itself stays
        // unchanged.
        provision(path(ENTRIES, 0xE4, "0"), NAP_ID, "ABC123");
        provision(path(ENTRIES, 0xE4, "0"), PRIORITY, "1");
        provision(path(ENTRIES, 0xE4, "1"), NAP_ID, "DEF456");
        provision(path(ENTRIES, 0xE4, "1"), PRIORITY, "2");
        screen = start(JALRORIAActivity.class).get();
    }

    @Test
    public void listsEachEntryWithItsPriorityUpToTheFirstMissingOne() {
        assertEquals(asList("ABC123", "DEF456"), column(screen, R.id.jalroria_value));
        assertEquals(asList("1", "2"), column(screen, R.id.prt_value));
    }

    @Test
    public void writesTheNapIdOfTheLongPressedRow() {
        longPress(screen, 1, "Write Jalroria");
        // Lower-case letters pass the same check that refuses "ABC12" and "ABC12!" below.
        enter(R.id.id_nap_Text, "xyz789");

        assertEquals(asList("ABC123", "xyz789"), column(screen, R.id.jalroria_value));
    }

    @Test
    public void writesThePriorityOfTheLongPressedRow() {
        longPress(screen, 0, "Write Priority");
        enter(R.id.id_nap_Text, "4");

        assertEquals(asList("4", "2"), column(screen, R.id.prt_value));
    }

    @Test
    public void refusesBadValuesWithAWarning() {
        longPress(screen, 0, "Write Jalroria");
        // Five characters are one short of the required six.
        enter(R.id.id_nap_Text, "ABC12");
        assertEquals("Please enter exactly 6 digits value", warning());
        // Six characters, one of them neither a letter nor a digit, bring the same warning as too
        // few.
        enter(R.id.id_nap_Text, "ABC12!");
        assertEquals("Please enter exactly 6 digits value", warning());

        longPress(screen, 0, "Write Priority");
        enter(R.id.id_nap_Text, "5");
        // "5" is one past the top of the allowed 1 to 4.
        assertEquals("Please enter value from 1-4", warning());

        assertFalse(answers().contains(STATE_CHANGE));
        assertEquals(asList("ABC123", "DEF456"), column(screen, R.id.jalroria_value));
        assertEquals(asList("1", "2"), column(screen, R.id.prt_value));
    }
}
