/*
 * Helpers that drive the app's screens under Robolectric as a user would, and that load the modem
 * with data. Every helper that acts ends with settle, so the modem's answers and delayed messages
 * have run before the test looks. Tests chain provision, start, option or longPress, enter or
 * warning, and then text, column or answers. The dialog helpers act on the latest dialog
 * Robolectric recorded, so each must follow the step that opened it.
 */
package com.jalroria;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wimax.WimaxManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the screens, and what the modem holds, for the tests. */
final class Screens {
    static final String RESPONSE = "android.net.wimax.WIMAX_RESPONSE";
    static final String STATE_CHANGE = "android.net.wimax.WIMAX_STATE_CHANGE";
    /**
     * Alternating Integer tag and String value pairs, the layout that provision turns into TLVs.
     */
    static final Object[] SUBSCRIPTION = {500, "WiMAXSupp", 501, "Operator", 228, "Sprint",
            525, "SubscriptionParameters", 526, "PrimarySubscription"};
    static final Object[] EAP = path(SUBSCRIPTION, 529, "EAP", 228, "0");

    private Screens() {
    }

    static WimaxManager modem() {
        // The modem is looked up by service name on each call, and tests read and change its state
        // through it.
        return (WimaxManager) RuntimeEnvironment.getApplication().getSystemService("WiMax");
    }

    /** Lets every answer and delayed message of the modem and the screens run. */
    static void settle() {
        // idleFor advances the main looper's clock by ten seconds and runs whatever falls due, so
        // anything delayed longer stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    static Object[] path(Object[] parent, Object... nodes) {
        // The result is a copy with nodes appended, so parent constants such as SUBSCRIPTION are
        // never changed.
        Object[] path = Arrays.copyOf(parent, parent.length + nodes.length);
        System.arraycopy(nodes, 0, path, parent.length, nodes.length);
        return path;
    }

    /** Puts a value on the modem's node at path + tag, through the modem's own requests. */
    static void provision(Object[] path, int tag, String value) {
        WimaxManager modem = modem();
        // Every TLV of the path plus the value goes into this one 256-byte buffer.
        byte[] request = new byte[256];
        int length = 0;
        Object[] tlvs = path(path, tag, value);
        for (int i = 0; i < tlvs.length; i += 2) {
            byte[] bytes = ((String) tlvs[i + 1]).getBytes();
            // makeOdbTlvData is given the offset so far and the room left, and its return is
            // counted as the bytes used. An even index holds an Integer tag and the next index its
            // String value.
            length += modem.makeOdbTlvData(request, length, request.length - length,
                    (Integer) tlvs[i], bytes.length, bytes);
        }
        // Only the filled part of the buffer is sent, the update request follows, and settle lets
        // both answers run before the caller starts a screen.
        modem.OdbWriteReq(Arrays.copyOf(request, length));
        modem.OdbUpdateReq();
        settle();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        // setup takes the screen through its lifecycle until it is visible, and settle then lets
        // its first modem requests be answered.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller;
    }

    /** Opens the options menu and picks the item with this title. */
    static void option(Activity screen, String title) {
        MenuItem item = shownOption(screen, title);
        if (item == null) {
            throw new AssertionError("no option " + title);
        }
        screen.onOptionsItemSelected(item);
        settle();
    }

    static boolean hasOption(Activity screen, String title) {
        return shownOption(screen, title) != null;
    }

    /** The item with this title that the options menu shows when it opens, or null. */
    private static MenuItem shownOption(Activity screen, String title) {
        Menu menu = shadowOf(screen).getOptionsMenu();
        // Preparing the menu first makes items hidden in the screen's current state drop out,
        // which hasOption relies on.
        screen.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && title.contentEquals(item.getTitle())) {
                return item;
            }
        }
        return null;
    }

    /** Long-presses a row and picks the context menu item with this title. */
    static void longPress(ListActivity screen, int row, String title) {
        ListView list = screen.getListView();
        // Child views count from the first visible row, so the row's position is shifted by it,
        // and the long click must be handled.
        assertTrue(list.getChildAt(row - list.getFirstVisiblePosition()).performLongClick());
        // The context menu shows as the latest alert dialog.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(items.getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no context menu item " + title);
    }

    /** Types into the field of the dialog on top and presses its OK button. */
    static void enter(int field, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        // Every text-entry dialog here is expected to carry a button with id R.id.ok.
        dialog.findViewById(R.id.ok).performClick();
        settle();
    }

    /** Reads the warning on top, which must be showing, and presses its OK button. */
    static String warning() {
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(warning);
        assertTrue(warning.isShowing());
        String message = ((TextView) warning.findViewById(android.R.id.message)).getText().toString();
        // Pressing the neutral button closes the warning before the test goes on.
        warning.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        return message;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of view id in each row of the list, as the list draws them. */
    static List<String> column(ListActivity screen, int id) {
        ListView list = screen.getListView();
        List<String> column = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A fresh view is built for each position, so rows off screen are read as well.
            TextView cell = list.getAdapter().getView(i, null, list).findViewById(id);
            column.add(cell.getText().toString());
        }
        return column;
    }

    /** Sends the screens an answer of the modem's that carries data, or none where data is null. */
    static void answer(byte[] data) {
        Intent answer = new Intent(RESPONSE);
        if (data != null) {
            // Leaving the extra out, rather than putting null in it, is what makes the data
            // missing for the screens.
            answer.putExtra("WimaxOMADMRespData", data);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(answer);
        settle();
    }

    /** The actions of the broadcasts that the modem has sent. */
    static List<String> answers() {
        List<String> actions = new ArrayList<String>();
        // Lists every broadcast recorded since the last clearBroadcastIntents, in order, not only
        // the modem's.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        return actions;
    }
}
