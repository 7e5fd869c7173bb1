/*
 * Drives the stage map under Robolectric and checks what it shows and starts for given saved
 * progress. openMap writes the highest open stage and the per-stage stars into preferences before
 * setup runs onCreate. The tests then read drawables back by resource id and click stages and
 * cut-scene icons. They reach into the sound controller by reflection to see whether the looping
 * story sound is alive. Stages are 0-based in preferences and intents but shown 1-based.
 */
package com.daltelix.hamster.attack.hamstermazer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameMapActivityTest {

    /**
     * Stage labels in map order; index i is stage i in preferences and shows the text i + 1.
     */
    private static final int[] STAGES = {R.id.stage1TextView, R.id.stage2TextView, R.id.stage3TextView,
            R.id.stage4TextView, R.id.stage5TextView, R.id.stage6TextView, R.id.stage7TextView,
            R.id.stage8TextView, R.id.stage9TextView, R.id.stage10TextView, R.id.stage11TextView};
    /**
     * The four cut-scene icons, in the order they unlock.
     */
    private static final int[] ICONS = {R.id.vid_trans2_lock, R.id.vid_trans3_lock, R.id.vid_trans4_lock,
            R.id.vid_trans5_lock};

    @Before
    public void knowTheSounds() {
        // Gives every data source a known 1000 ms duration so MediaPlayer.create returns a player;
        // otherwise the sound controller's catch would leave the story sound null and the intro
        // checks would fail.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Opens the map with the given highest unlocked stage and saved stars (stage 0 first). */
    private static GameMapActivity openMap(int stageOpen, int... stars) {
        // Preferences are written through the built but not yet created activity, so onCreate
        // already sees them; stars[i] belongs to stage i.
        ActivityController<GameMapActivity> controller = Robolectric.buildActivity(GameMapActivity.class);
        SharePreferenceData.setCurrentStage(controller.get(), stageOpen);
        for (int i = 0; i < stars.length; i++) {
            SharePreferenceData.saveArray(i, stars[i], controller.get());
        }
        return controller.setup().get();
    }

    private static int resOf(Drawable drawable) {
        // Works only for bitmap drawables, whose shadow remembers the resource id the bitmap was
        // created from.
        return shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId();
    }

    private static int background(GameMapActivity map, int stage) {
        return resOf(map.findViewById(STAGES[stage]).getBackground());
    }

    private static MediaPlayer storySound(GameMapActivity map) {
        // Private fields read by reflection; repeatedSound is null once stopPlaying has released
        // the loop.
        Object controller = ReflectionHelpers.getField(map, "gameMediaController");
        return ReflectionHelpers.getField(controller, "repeatedSound");
    }

    @Test
    public void showsEveryStageWithItsStarsAndLocksThoseNotReached() {
        // Index 4 is the highest open stage, so stages 1 to 5 show their stars or none, and stage
        // 6 stays locked even though three stars are saved for it.
        GameMapActivity map = openMap(4, 3, 2, 1, 0, 0, 3);
        for (int i = 0; i < STAGES.length; i++) {
            assertEquals(String.valueOf(i + 1), ((TextView) map.findViewById(STAGES[i])).getText().toString());
        }
        assertEquals("50", ((TextView) map.findViewById(R.id.stage50TextView)).getText().toString());
        int[] expected = {R.drawable.ivi_3s, R.drawable.ivi_2s, R.drawable.ivi_1s, R.drawable.ivi_nos,
                R.drawable.ivi_nos, R.drawable.ivi_locked, R.drawable.ivi_locked};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("stage " + (i + 1), expected[i], background(map, i));
        }
    }

    @Test
    public void tappingAnUnlockedStagePlaysItAndALockedOneDoesNothing() {
        GameMapActivity map = openMap(4);
        // Stage 6 is index 5, beyond the open index 4, so the click must start nothing and keep
        // the map open.
        map.findViewById(R.id.stage6TextView).performClick();
        assertNull(shadowOf(map).getNextStartedActivity());
        assertFalse(map.isFinishing());

        map.findViewById(R.id.stage5TextView).performClick();
        Intent started = shadowOf(map).getNextStartedActivity();
        assertEquals(GamePlayScreen.class.getName(), started.getComponent().getClassName());
        // The extra carries the 0-based index, so stage 5 is sent as 4, and the map then finishes
        // itself.
        assertEquals(4, started.getIntExtra("StageLevel", -1));
        assertTrue(map.isFinishing());
    }

    @Test
    public void twentyFiveStarsOverTheLastTenStagesUnlockTheNextBlock() {
        // Stages 0 to 9 hold 5*3 + 5*2 = 25 stars, so opening the map raises the open stage from 9
        // to 10 and stage 11 loses its lock.
        GameMapActivity map = openMap(9, 3, 3, 3, 3, 3, 2, 2, 2, 2, 2);
        assertEquals(10, SharePreferenceData.getCurrentStage(map));
        assertEquals(R.drawable.ivi_nos, background(map, 10));

        // One star fewer gives 24, so the open stage stays 9 and stage 11 stays locked.
        map = openMap(9, 3, 3, 3, 3, 3, 2, 2, 2, 2, 1);
        assertEquals(9, SharePreferenceData.getCurrentStage(map));
        assertEquals(R.drawable.ivi_locked, background(map, 10));
    }

    @Test
    public void introPlaysUntilStartAndHoldsBackMeanwhile() {
        // With open stage 0 the intro plays first, offering Start rather than Skip, with the story
        // sound looping.
        GameMapActivity map = openMap(0);
        View layer = map.findViewById(R.id.animRelativeView);
        LinearLayout animView = map.findViewById(R.id.animView);
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals(R.drawable.st1_min, resOf(animView.getChildAt(0).getBackground()));
        assertEquals(View.VISIBLE, map.findViewById(R.id.letStartBtn1).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.animSkipBtn1).getVisibility());
        assertTrue(storySound(map).isLooping());

        // Back during the intro is ignored; once Start has cleared the frames and stopped the
        // sound, Back closes the map.
        map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(map.isFinishing());

        map.findViewById(R.id.letStartBtn1).performClick();
        assertEquals(View.GONE, layer.getVisibility());
        assertEquals(0, animView.getChildCount());
        assertNull(storySound(map));

        map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(map.isFinishing());
    }

    @Test
    public void cutSceneIconsUnlockEveryTenStages() {
        int[] opens = {9, 10, 19, 20, 29, 30, 39, 40};
        // For each open stage the number of unlocked icons is the open stage divided by ten,
        // rounded down: 19 gives 1, 20 gives 2.
        int[] unlocked = {0, 1, 1, 2, 2, 3, 3, 4};
        int[] lockedArt = {R.drawable.stg1_vid_locked, R.drawable.stg2_vid_locked, R.drawable.stg3_vid_locked,
                R.drawable.stg4_vid_locked};
        int[] unlockedArt = {R.drawable.stg1_vid_unlocked, R.drawable.stg2_vid_unlocked,
                R.drawable.stg3_vid_unlocked, R.drawable.stg4_vid_unlocked};
        for (int k = 0; k < opens.length; k++) {
            GameMapActivity map = openMap(opens[k]);
            for (int i = 0; i < ICONS.length; i++) {
                ImageView icon = map.findViewById(ICONS[i]);
                // Icons below that count must show their unlocked art, the rest their locked art.
                int art = i < unlocked[k] ? unlockedArt[i] : lockedArt[i];
                assertEquals("open " + opens[k] + " icon " + i, art, resOf(icon.getDrawable()));
            }
        }
    }

    @Test
    public void anUnlockedCutScenePlaysWithSkipAndALockedOneDoesNothing() {
        // Open stage 10 unlocks only the first icon, so the second does nothing. The first plays
        // its scene with Skip shown and the sound playing, and Skip hides the layer and releases
        // the sound.
        GameMapActivity map = openMap(10);
        View layer = map.findViewById(R.id.animRelativeView);
        map.findViewById(R.id.vid_trans3_lock).performClick();
        assertEquals(View.GONE, layer.getVisibility());

        map.findViewById(R.id.vid_trans2_lock).performClick();
        LinearLayout animView = map.findViewById(R.id.animView);
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals(R.drawable.sc_1_min, resOf(animView.getChildAt(0).getBackground()));
        assertEquals(View.VISIBLE, map.findViewById(R.id.animSkipBtn1).getVisibility());
        assertTrue(storySound(map).isPlaying());

        map.findViewById(R.id.animSkipBtn1).performClick();
        assertEquals(View.GONE, layer.getVisibility());
        assertNull(storySound(map));
    }
}
