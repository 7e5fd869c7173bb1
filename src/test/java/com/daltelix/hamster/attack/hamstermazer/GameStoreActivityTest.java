/*
 * Drives the store screen through purchases starting from 120 stored coins. It buys a life for 70
 * and a bomb for 50, checking both the on-screen counts and the values saved in shared
 * preferences. It then checks that each buy with zero coins shows a toast and changes nothing.
 */
package com.daltelix.hamster.attack.hamstermazer;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameStoreActivityTest {

    private static String text(GameStoreActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void buyingSpendsExactlyThePriceAndRefusesBelowIt() {
        ActivityController<GameStoreActivity> controller = Robolectric.buildActivity(GameStoreActivity.class);
        // Coins are stored before setup() so that onCreate shows 120 on the first draw.
        SharePreferenceData.setCoins(controller.get(), 120);
        GameStoreActivity activity = controller.setup().get();
        assertEquals("120", text(activity, R.id.coinText));
        assertEquals("1", text(activity, R.id.bombCount));
        assertEquals("1", text(activity, R.id.lifeCount));

        // 120 - 70 leaves exactly 50, the price of a bomb, and that buys it.
        activity.findViewById(R.id.buyLife).performClick();
        assertEquals("50", text(activity, R.id.coinText));
        assertEquals("2", text(activity, R.id.lifeCount));
        activity.findViewById(R.id.buyBomb).performClick();
        assertEquals("0", text(activity, R.id.coinText));
        assertEquals("2", text(activity, R.id.bombCount));
        // The saved values are checked too, so a purchase must be persisted and not only
        // displayed.
        assertEquals(0, SharePreferenceData.getCoins(activity));
        assertEquals(2, SharePreferenceData.getBomb(activity));
        assertEquals(2, SharePreferenceData.getLifes(activity));

        for (int button : new int[] {R.id.buyBomb, R.id.buyLife}) {
            // Clearing the recorded toasts first makes the assertion see the toast from this
            // click, not one left from the previous pass of the loop.
            ShadowToast.reset();
            activity.findViewById(button).performClick();
            assertEquals("No More Coins To Buy!", ShadowToast.getTextOfLatestToast());
        }
        // Both refused purchases leave the counts at 2.
        assertEquals(2, SharePreferenceData.getBomb(activity));
        assertEquals(2, SharePreferenceData.getLifes(activity));
        assertEquals("2", text(activity, R.id.bombCount));
    }
}
