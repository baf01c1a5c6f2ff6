/*
 * Checks the WriteMRU channel spinners under Robolectric: picking a first channel must fill the
 * bandwidth, the FFT size and the second and third spinners from that channel's group, and OK must
 * return these five values as the MRU_ADD_STRING array of the result intent.
 */
package com.jalroria;

import static com.jalroria.Screens.settle;
import static com.jalroria.Screens.start;
import static com.jalroria.Screens.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WriteMruTest {
    private WriteMRU screen;
    private Spinner ch1;

    @Before
    public void open() {
        screen = start(WriteMRU.class).get();
        ch1 = screen.findViewById(R.id.cf_1);
    }

    @Test
    public void pickedChannelFillsItsGroupAndOkReturnsIt() {
        pick("2665250");

        assertEquals("BANDWIDTH :  3MHZ", text(screen, R.id.bwidth));
        assertEquals("FFT SIZE :  2", text(screen, R.id.fft));
        // For 2665250 the other two channels are 2660250 and 2670250, 5000 below and above it.
        assertEquals("2660250", ((Spinner) screen.findViewById(R.id.cf_2)).getSelectedItem());
        assertEquals("2670250", ((Spinner) screen.findViewById(R.id.cf_3)).getSelectedItem());

        screen.findViewById(R.id.button_ok).performClick();

        // Order of the array: the three channels, then the bandwidth and FFT size shown above, as
        // bare numbers.
        assertEquals(asList("2665250", "2660250", "2670250", "3", "2"), asList(
                shadowOf(screen).getResultIntent().getStringArrayExtra("MRU_ADD_STRING")));
    }

    @Test
    public void singleChannelGroupReturnsZeroChannels() {
        pick("2581000");
        screen.findViewById(R.id.button_ok).performClick();

        // A one-channel group fills the second and third places with 0000000.
        assertEquals(asList("2581000", "0000000", "0000000", "3", "2"), asList(
                shadowOf(screen).getResultIntent().getStringArrayExtra("MRU_ADD_STRING")));
    }

    @Test
    public void everyListedChannelPicksItsOwnGroup() {
        List<String> unmatched = new ArrayList<String>();
        // Mismatches are collected rather than asserted one by one, so a failure lists every wrong
        // channel; the count check stops a shortened list from passing.
        for (int i = 0; i < ch1.getCount(); i++) {
            String channel = ch1.getItemAtPosition(i).toString();
            pick(channel);
            if (!channel.equals(screen.mSelected.ch1)) {
                unmatched.add(channel);
            }
        }
        assertEquals(57, ch1.getCount());
        assertEquals(new ArrayList<String>(), unmatched);
    }

    private void pick(String channel) {
        // Spinner tells its listener of a new selection during layout rather than inside
        // setSelection, so the screen is settled before the caller reads it.
        ch1.setSelection(screen.cf1Adapter.getPosition(channel));
        settle();
    }
}
