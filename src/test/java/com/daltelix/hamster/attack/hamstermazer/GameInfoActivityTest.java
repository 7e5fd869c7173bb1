/*
 * Checks that opening the tips screen shows the tip1 image. Robolectric builds and fully starts
 * the activity, and the shadow bitmap reports which drawable resource the image was decoded from.
 */
package com.daltelix.hamster.attack.hamstermazer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameInfoActivityTest {

    @Test
    public void showsTheTipsLayout() {
        GameInfoActivity activity = Robolectric.buildActivity(GameInfoActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The test expects the layout's root, the first child of the content frame, to be an
        // ImageView.
        ImageView tips = (ImageView) content.getChildAt(0);
        assertEquals(R.drawable.tip1,
                shadowOf(((BitmapDrawable) tips.getDrawable()).getBitmap()).getCreatedFromResId());
    }
}
