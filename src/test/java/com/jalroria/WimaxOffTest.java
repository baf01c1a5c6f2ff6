/*
 * Starts every screen with the modem disabled. Each one must show a toast starting with "WiMAX
 * modem is OFF", and no broadcast may be recorded. The names of screens without the toast are
 * gathered, so a single failure reports them all.
 */
package com.jalroria;

import static com.jalroria.Screens.answers;
import static com.jalroria.Screens.modem;
import static com.jalroria.Screens.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WimaxOffTest {

    @Test
    public void everyScreenWarnsAndSendsNoRequest() {
        modem().setWimaxEnabled(false);
        List<Class<? extends Activity>> screens = asList(MainList.class, Wimax_CFG.class,
                JALRORIAActivity.class, MruActivity.class, WriteMRU.class, RealmActivity.class,
                Activated.class, EapNodeName.class, EapMethodType.class, Extensions.class);
        List<String> unwarned = new ArrayList<String>();

        for (Class<? extends Activity> screen : screens) {
            // Resetting toasts for each screen keeps an earlier screen's toast from counting for
            // this one.
            ShadowToast.reset();
            start(screen);
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast == null || !toast.startsWith("WiMAX modem is OFF")) {
                unwarned.add(screen.getSimpleName());
            }
        }

        assertEquals(Collections.emptyList(), unwarned);
        assertEquals(Collections.emptyList(), answers());
        // The main list still shows its six rows with the modem off.
        assertEquals(6, start(MainList.class).get().getListAdapter().getCount());
    }
}
