/*
 * Checks the settings screen's two toggles against stored preferences. With nothing saved, sound
 * is on and vibration off. Each click flips one stored flag and its image, and reset restores both
 * defaults and confirms with a toast.
 */
package com.daltelix.hamster.attack.hamstermazer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameSettingActivityTest {

    /** The drawable resource whose bitmap the view shows. */
    private static int shown(ImageView view) {
        // Valid only for bitmap drawables, whose shadow records the resource id the bitmap was
        // created from.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void togglesAndResetFollowTheStoredFlags() {
        GameSettingActivity activity = Robolectric.buildActivity(GameSettingActivity.class).setup().get();
        ImageView sound = activity.findViewById(R.id.soundOnOff);
        ImageView vibration = activity.findViewById(R.id.vibrationOnOff);

        // Nothing stored: sound on, vibration off, each with its own image.
        int on = R.drawable.vibration_on;
        int off = R.drawable.vibration_off;
        // Both toggles use the vibration on and off images, so one pair of ids serves both checks.
        assertEquals(on, shown(sound));
        assertEquals(off, shown(vibration));

        sound.performClick();
        vibration.performClick();
        assertFalse(SharePreferenceData.getSound(activity));
        assertTrue(SharePreferenceData.getVibration(activity));
        assertEquals(off, shown(sound));
        assertEquals(on, shown(vibration));

        // Reset must write the defaults back rather than just redraw the images, which the
        // preference getters confirm.
        activity.findViewById(R.id.resetbtn).performClick();
        assertTrue(SharePreferenceData.getSound(activity));
        assertFalse(SharePreferenceData.getVibration(activity));
        assertEquals(on, shown(sound));
        assertEquals(off, shown(vibration));
        assertEquals("Reset Done!", ShadowToast.getTextOfLatestToast());
    }
}
