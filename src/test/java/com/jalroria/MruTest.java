/*
 * Checks the MRU screen, which shows the modem's MRU list as rows of three channels, each row with
 * one bandwidth and one ff value. The setup loads six entries through the modem's own update,
 * which makes two rows. Add and edit open WriteMRU for a result, and writeMru plays that round
 * trip by hand. Delete and reset act on the list directly, and a failed update leaves the rows as
 * they were.
 */
package com.jalroria;

import static com.jalroria.Screens.RESPONSE;
import static com.jalroria.Screens.STATE_CHANGE;
import static com.jalroria.Screens.answers;
import static com.jalroria.Screens.column;
import static com.jalroria.Screens.longPress;
import static com.jalroria.Screens.modem;
import static com.jalroria.Screens.option;
import static com.jalroria.Screens.settle;
import static com.jalroria.Screens.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.wimax.MruList;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MruTest {
    private ActivityController<MruActivity> controller;
    private MruActivity screen;

    @Before
    public void twoChannelsOnTheModem() {
        List<MruList> items = new ArrayList<MruList>();
        for (int frequency : new int[] {2508500, 2518500, 2528500, 2541500, 2551500, 2561500}) {
            MruList item = new MruList();
            // The 6 and 3 here come back as every row's bandwidth and ff cells in
            // showsEachTripleAsOneRow.
            item.setValue(frequency, (byte) 6, (byte) 3);
            items.add(item);
        }
        // settle lets the update's answers run before the screen starts, so its first read finds
        // all six entries.
        modem().getMruUpdate(items, items.size());
        settle();
        controller = start(MruActivity.class);
        screen = controller.get();
    }

    @Test
    public void showsEachTripleAsOneRow() {
        // Entries fill rows three at a time, in order: entries 0 to 2 make row 0 and entries 3 to
        // 5 make row 1, so each channel column holds every third frequency.
        assertEquals(asList("2508500", "2541500"), column(screen, R.id.channel_value1));
        assertEquals(asList("2518500", "2551500"), column(screen, R.id.channel_value2));
        assertEquals(asList("2528500", "2561500"), column(screen, R.id.channel_value3));
        assertEquals(asList("6", "6"), column(screen, R.id.bandwidth_value));
        assertEquals(asList("3", "3"), column(screen, R.id.ff_value));
    }

    @Test
    public void addAppendsTheChannelPickedInWriteMru() {
        option(screen, "Add Mru");
        writeMru("2581000");

        assertEquals(asList("2508500", "2541500", "2581000"), column(screen, R.id.channel_value1));
        // The new row's 3 and 2 differ from the existing rows' 6 and 3, so they arrive with
        // WriteMRU's result for the picked channel.
        assertEquals(asList("6", "6", "3"), column(screen, R.id.bandwidth_value));
        assertEquals(asList("3", "3", "2"), column(screen, R.id.ff_value));
    }

    @Test
    public void editReplacesTheLongPressedRow() {
        longPress(screen, 1, "Edit Mru");
        writeMru("2663500");

        assertEquals(asList("2508500", "2663500"), column(screen, R.id.channel_value1));
        // Only CH1 was picked, yet CH2 and CH3 change too, each 10000 above the one before.
        assertEquals(asList("2518500", "2673500"), column(screen, R.id.channel_value2));
        assertEquals(asList("2528500", "2683500"), column(screen, R.id.channel_value3));
    }

    @Test
    public void deleteRemovesTheLongPressedRow() {
        longPress(screen, 0, "Delete Mru");

        assertEquals(asList("2541500"), column(screen, R.id.channel_value1));
    }

    @Test
    public void resetEmptiesTheList() {
        option(screen, "Reset Mru");

        assertEquals(0, screen.getListAdapter().getCount());
    }

    @Test
    public void failedUpdateIsNotReadBack() {
        // With the modem disabled the update fails, and clearing the record first leaves only the
        // broadcasts that the reset brings.
        modem().setWimaxEnabled(false);
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();

        option(screen, "Reset Mru");

        // One state change and one response, with no read after them, so the list keeps its two
        // rows.
        assertEquals(asList(STATE_CHANGE, RESPONSE), answers());
        assertEquals(2, screen.getListAdapter().getCount());
    }

    /** Opens the WriteMRU that the screen asked for, picks a CH1 channel and presses OK. */
    private void writeMru(String channel) {
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The list screen is paused before WriteMRU starts, in the order Android would run the two
        // screens.
        controller.pause();
        WriteMRU write = start(WriteMRU.class, request.intent).get();
        Spinner ch1 = write.findViewById(R.id.cf_1);
        ch1.setSelection(write.cf1Adapter.getPosition(channel));
        // settle lets the spinner's selection reach WriteMRU before OK is pressed.
        settle();
        write.findViewById(R.id.button_ok).performClick();

        // Each screen here is built on its own, so WriteMRU's result code and intent are handed
        // back to the list screen by hand.
        shadowOf(screen).receiveResult(request.intent, shadowOf(write).getResultCode(),
                shadowOf(write).getResultIntent());
        controller.resume();
        settle();
    }
}
