/*
 * Checks the extensions screen, which lists eight values read from tags 135 to 142 under EXT. The
 * setup leaves tag 139 unprovisioned, so its row shows "Failed". Writes go through a long-press on
 * a row. Each row refuses a value just outside its range with a warning that quotes that range.
 */
package com.jalroria;

import static com.jalroria.Screens.STATE_CHANGE;
import static com.jalroria.Screens.answers;
import static com.jalroria.Screens.column;
import static com.jalroria.Screens.enter;
import static com.jalroria.Screens.longPress;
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
public class ExtensionsTest {
    private static final Object[] EXT = {100, "WiMAX", 131, "Ext"};

    private Extensions screen;

    @Before
    public void allButEntryCinrOnTheModem() {
        // Index i goes to tag 135 + i, and the null at index 4 skips tag 139, the EntryCINR row.
        String[] values = {"3", "20", "60", "-80", null, "30", "2", "10"};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                provision(EXT, 135 + i, values[i]);
            }
        }
        screen = start(Extensions.class).get();
    }

    @Test
    public void showsEachValueAndFailedWhereTheReadFails() {
        assertEquals(asList("ScanAttemptTimeOut:", "ScanRetries:", "IdleSleep:", "EntyRx:",
                "EntryCINR:", "EntryDelay:", "ExitCINR:", "ExitDelay:"), column(screen, R.id.ext_label));
        assertEquals(asList("3", "20", "60", "-80", "Failed", "30", "2", "10"),
                column(screen, R.id.ext_value));
    }

    @Test
    public void writesTheLongPressedExtension() {
        longPress(screen, 3, "Write Extension");
        enter(R.id.id_wrt_Text, "-75");

        assertEquals("-75", column(screen, R.id.ext_value).get(3));
    }

    @Test
    public void refusesValuesOutsideEachRangeAndEmptyValues() {
        // Each entry lies one step past an end of the range beside it, e.g. "6" for 1-5 and "-59"
        // for -60 to -110.
        String[] outside = {"6", "0", "4", "-59", "11", "1801", "9", "601"};
        String[] ranges = {"1-5", "1-1800", "5-300", "-60 to -110", "4-10", "0-1800", "0-8", "0-600"};
        for (int row = 0; row < outside.length; row++) {
            assertEquals("Please Enter the value between " + ranges[row], warningFor(row, outside[row]));
        }
        // A value made of a single space counts as empty.
        assertEquals("Value should not be Empty!!", warningFor(0, " "));
        // A lone minus sign in the signed row is refused as out of range, not as empty.
        assertEquals("Please Enter the value between -60 to -110", warningFor(3, "-"));

        // None of the ten refused values leaves a STATE_CHANGE among the recorded broadcasts.
        assertFalse(answers().contains(STATE_CHANGE));
    }

    /**
     * The warning that a value written to a row brings, on a screen of its own: Robolectric
     * prepares a dialog only when the screen first shows it.
     */
    private static String warningFor(int row, String value) {
        longPress(start(Extensions.class).get(), row, "Write Extension");
        enter(R.id.id_wrt_Text, value);
        return warning();
    }
}
