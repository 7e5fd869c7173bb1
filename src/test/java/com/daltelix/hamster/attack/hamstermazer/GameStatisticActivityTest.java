/*
 * Checks that the statistics screen reads each stored counter from shared preferences when it is
 * created. Each counter is padded with a leading zero to two digits, while a wider value such as
 * 123 keeps all its digits. Values are written before the activity is set up, so the screen's
 * first draw must already show them.
 */
package com.daltelix.hamster.attack.hamstermazer;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameStatisticActivityTest {

    @Test
    public void showsEachStoredCounterWithTwoDigitsAtLeast() {
        ActivityController<GameStatisticActivity> controller = Robolectric.buildActivity(GameStatisticActivity.class);
        // The activity is not yet created and serves only as the Context for writing preferences;
        // setup() must come after these writes or the screen would show defaults.
        GameStatisticActivity saver = controller.get();
        SharePreferenceData.setCoins(saver, 123);
        SharePreferenceData.setHamster(saver, 2);
        SharePreferenceData.setKeekra(saver, 3);
        SharePreferenceData.setTopiHamster(saver, 4);
        SharePreferenceData.setRangdarKerra(saver, 5);
        SharePreferenceData.setKeera(saver, 6);
        SharePreferenceData.setSundi(saver, 7);
        SharePreferenceData.setSapp(saver, 9);
        SharePreferenceData.setPlank(saver, 11);
        SharePreferenceData.setHamBumb(saver, 12);
        // Bombs and lives are left unset and show their default of one.
        GameStatisticActivity activity = controller.setup().get();

        int[] ids = {R.id.coinThumbTxt, R.id.thumbHamsterTxt, R.id.keekraTxt, R.id.topiHamsterTxt,
                R.id.rangdarKerraTxt, R.id.keeraTxt, R.id.sundiTxt, R.id.thumbBombTxt, R.id.sappTxt,
                R.id.lifeTxt, R.id.plankTxt, R.id.hambumbTxt};
        // Each entry matches ids by index: positions 7 and 9 are the unset bomb and life texts, so
        // both read "01", and the stored 9 for sapp shows as "09".
        String[] shown = {"123", "02", "03", "04", "05", "06", "07", "01", "09", "01", "11", "12"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) activity.findViewById(ids[i])).getText().toString());
        }
    }
}
