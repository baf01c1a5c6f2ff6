/*
 * Opens the WorkMode screen under Robolectric, clicks its set button, types a mode through enter,
 * and checks the shown mode and any warning, both for an accepted value and for one outside 0-3.
 */
package com.jalroria;

import static com.jalroria.Screens.enter;
import static com.jalroria.Screens.start;
import static com.jalroria.Screens.text;
import static com.jalroria.Screens.warning;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkModeTest {
    private WorkMode screen;

    @Before
    public void open() {
        screen = start(WorkMode.class).get();
        screen.findViewById(R.id.workmode_set_btn).performClick();
    }

    @Test
    public void setsTheModeAndShowsWhatTheModemHolds() {
        enter(R.id.id_wm_Text, "2");

        assertEquals("2", text(screen, R.id.workmode_value));
    }

    @Test
    public void refusesModesOutsideZeroToThree() {
        enter(R.id.id_wm_Text, "4");

        assertEquals("Please enter the value from 0-3", warning());
        // The refused 4 must not reach the field, which still shows 0, the work mode the stub
        // WimaxManager holds until one is set.
        assertEquals("0", text(screen, R.id.workmode_value));
    }
}
