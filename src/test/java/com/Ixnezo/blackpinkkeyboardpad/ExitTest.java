/*
 * Checks the exit flow under Robolectric. Back on the start screen finishes it and starts the exit
 * screen, whose Yes button finishes it and whose No button returns to the start screen. The
 * more-apps list on the exit screen binds each item's name and icon and opens its market link,
 * with a toast instead when no activity can take the link.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void backOnHomeOpensTheExitScreenWhoseButtonsCloseOrReturn() {
        KeyStartActivity home = Robolectric.setupActivity(KeyStartActivity.class);
        home.onBackPressed();
        Intent exit;
        // Drains the started-activity queue, skipping anything home started before the exit
        // screen, until the exit intent comes up.
        do {
            exit = shadowOf(home).getNextStartedActivity();
        } while (!exit.getComponent().getClassName().equals(KeyExitActivity.class.getName()));
        assertTrue(home.isFinishing());

        // Separate instances built from the same intent, so Yes and No are each checked on a
        // fresh, unfinished activity.
        KeyExitActivity yes = Robolectric.buildActivity(KeyExitActivity.class, exit).setup().get();
        yes.findViewById(R.id.btnYesForExit).performClick();
        assertTrue(yes.isFinishing());

        KeyExitActivity no = Robolectric.buildActivity(KeyExitActivity.class, exit).setup().get();
        no.findViewById(R.id.btnNoForExit).performClick();
        assertEquals(KeyStartActivity.class.getName(), shadowOf(no).getNextStartedActivity().getComponent().getClassName());
        assertTrue(no.isFinishing());
    }

    @Test
    public void moreAppRowsShowTheirItemsAndOpenTheirLinks() {
        KeyExitActivity exit = Robolectric.setupActivity(KeyExitActivity.class);
        RecyclerView rows = exit.findViewById(R.id.rvMoreAppsForExit);
        rows.setAdapter(new KeyMoreAppViewAdapter(exit, Arrays.asList(
                new KeyMoreAppItemObject("First", R.mipmap.ic_launcher, "market://details?id=first"),
                new KeyMoreAppItemObject("Second", R.drawable.kbd_trans1, "market://details?id=second"))));
        // Measuring and laying out with fixed bounds makes the RecyclerView create its view
        // holders, so positions can be looked up.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        KeyMoreAppViewHolders second = (KeyMoreAppViewHolders) rows.findViewHolderForAdapterPosition(1);
        assertEquals("Second", second.appName.getText().toString());
        assertEquals(R.drawable.kbd_trans1, shadowOf(second.appIcon.getDrawable()).getCreatedFromResId());

        second.itemView.performClick();
        assertEquals(Uri.parse("market://details?id=second"), shadowOf(exit).getNextStartedActivity().getData());

        // From here Robolectric resolves intents only to declared activities, so the market link
        // finds no handler and the adapter takes its toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
