/*
 * Plays the game screen under Robolectric and checks the power and time bars, the stored counters,
 * the sounds and the dialogs. The tests drive the game's timers through the main looper clock and
 * tap holes. The screen is built the way the map starts it, with the stage index in the StageLevel
 * extra and the saved stars written first. start then creates it and narrows the private pool of
 * creature types between create and start, so the tests can force the kind of hamster that rises.
 * Reflection tells which hole and type are up, and every media source the shadow player loads is
 * recorded.
 */
package com.daltelix.hamster.attack.hamstermazer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamePlayScreenTest {

    /**
     * Hole images in the order of the game's hole position field, so index n is hole n.
     */
    private static final int[] HOLES = {R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5,
            R.id.image6, R.id.image7, R.id.image8, R.id.image9};

    /**
     * Filled by the media info provider, which the shadow player calls for each source it loads;
     * tests clear it before an action, then look for the sound that action should create.
     */
    private final List<DataSource> sounds = new ArrayList<>();
    private ActivityController<GamePlayScreen> controller;
    private GamePlayScreen game;

    @Before
    public void recordSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            sounds.add(ds);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    private static DataSource sound(int rawId) {
        // Matches the resource URI form under which a player created from a raw id records its
        // source, so sounds can be compared with equals.
        return DataSource.toDataSource("android.resource://" + BuildConfig.APPLICATION_ID + "/" + rawId);
    }

    /** Builds the screen for a stage as the map starts it; stars are saved from stage 0 on. */
    private GamePlayScreen at(int stage, int... stars) {
        // Mirrors the intent the map sends, with the 0-based stage index under StageLevel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePlayScreen.class)
                .putExtra("StageLevel", stage);
        controller = Robolectric.buildActivity(GamePlayScreen.class, intent);
        for (int i = 0; i < stars.length; i++) {
            SharePreferenceData.saveArray(i, stars[i], controller.get());
        }
        // Returned uncreated, so callers can also use it as a context to set preferences before
        // the screen starts.
        return controller.get();
    }

    /** Creates the screen and leaves only the given creature types to draw before it starts. */
    private void start(String... types) {
        // create must come first so the type pool exists, and the pool must be narrowed before
        // start and resume let the first hamster rise.
        controller.create();
        game = controller.get();
        if (types.length > 0) {
            onlyTypes(types);
        }
        controller.start().postCreate(null).resume().visible();
    }

    private void onlyTypes(String... types) {
        List<String> pool = ReflectionHelpers.getField(game, "hamsterRandomTypeArrayList");
        // The list is changed in place, so the game keeps drawing from the same object and sees
        // the new types at its next draw.
        pool.clear();
        Collections.addAll(pool, types);
    }

    private int field(String name) {
        // Unboxes a private int field; hamsterHolesPosition and hamsterTypes give the hole and
        // type of the hamster now up.
        return ReflectionHelpers.getField(game, name);
    }

    private static void idle(long millis) {
        // Advances the main looper clock, running every delayed task due in that span; this is how
        // the game's timers tick in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private SeekBar bar(int id) {
        return game.findViewById(id);
    }

    private static int resOf(Drawable drawable) {
        return shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId();
    }

    private int shownIn(int hole) {
        return resOf(((ImageView) game.findViewById(HOLES[hole])).getDrawable());
    }

    private int frame(int hole, int index) {
        int[][] frames = ReflectionHelpers.getField(game, "imageFiles");
        // The tests treat index 0 as the empty hole and type * 6 + 4 as the frame of a fully risen
        // hamster of that type.
        return frames[hole][index];
    }

    private void tap(int hole) {
        game.findViewById(HOLES[hole]).performClick();
    }

    /** Hits the hamster that is up, twice for a helmet. */
    private void hit() {
        int hole = field("hamsterHolesPosition");
        // Type 2 wears a helmet: the first tap only knocks it off, and the second counts.
        boolean helmet = field("hamsterTypes") == 2;
        tap(hole);
        if (helmet) {
            tap(hole);
        }
    }

    private void hitAll() {
        // Power progress counts the hamsters left and drops by one per counted hit, so the loop
        // runs until the stage is cleared and the completion dialog shows.
        while (bar(R.id.powerSeekBar).getProgress() > 0) {
            hit();
        }
    }

    /** Hits hamsters, drawn from the given type and another, until one of that type is up. */
    private void hitUntilType(int type) {
        while (field("hamsterTypes") != type) {
            // Each hit brings a next hamster drawn only from the wanted type and one other: 4 is
            // paired with 5, and any other type with 4, so type 2 draws from 2 and 4.
            onlyTypes(String.valueOf(type), type == 4 ? "5" : "4");
            hit();
        }
    }

    private static Dialog dialog() {
        // Robolectric's most recently shown dialog, which may already be dismissed, and null
        // before any dialog has been shown.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** Clears the stage at once and taps Next in the completion dialog. */
    private void clearThenNext(int stage, int... stars) {
        at(stage, stars);
        start();
        hitAll();
        click(dialog(), R.id.levelNextBtn);
    }

    private void back() {
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void hittingEveryHamsterClearsTheStageAndNextPlaysTheFollowingOne() {
        // Vibration is switched on through the unstarted screen, so each hit should buzz for 50
        // ms.
        SharePreferenceData.setVibration(at(0), true);
        start("4", "5");
        int hole = field("hamsterHolesPosition");
        int type = field("hamsterTypes");
        // At start the chosen hole still shows its empty frame; 800 ms later the hamster is fully
        // up.
        assertEquals(frame(hole, 0), shownIn(hole));
        idle(800);
        assertEquals(frame(hole, type * 6 + 4), shownIn(hole));

        Vibrator vibrator = (Vibrator) game.getSystemService(Vibrator.class);
        // Stage index 0 starts with six hamsters, so six hits take power from 6 to 0, and each hit
        // empties the hole and plays hit4 or hit5 according to type.
        for (int left = 5; left >= 0; left--) {
            hole = field("hamsterHolesPosition");
            type = field("hamsterTypes");
            sounds.clear();
            tap(hole);
            assertEquals(left, bar(R.id.powerSeekBar).getProgress());
            assertEquals(frame(hole, 0), shownIn(hole));
            assertTrue(sounds.contains(sound(type == 4 ? R.raw.hit4 : R.raw.hit5)));
            assertEquals(50, shadowOf(vibrator).getMilliseconds());
        }
        // With the pool limited to types 4 and 5, the six hits end up stored as three under each
        // of these two counters.
        assertEquals(3, SharePreferenceData.getKeera(game));
        assertEquals(3, SharePreferenceData.getKeekra(game));

        Dialog done = dialog();
        // The dialog shows the stage 1-based, with no coins and three stars for a clear well
        // within time; the rating is saved and stage index 1 opens.
        assertEquals("STAGE LEVEL 1", text(done, R.id.stageLevelTxt));
        assertEquals("0", text(done, R.id.levelCoinText));
        for (int star : new int[] {R.id.popupStar1, R.id.popupStar2, R.id.popupStar3}) {
            assertEquals(R.drawable.star_fill, resOf(((ImageView) done.findViewById(star)).getDrawable()));
        }
        assertEquals(3, SharePreferenceData.loadStageStar(game, 0));
        assertEquals(1, SharePreferenceData.getCurrentStage(game));

        click(done, R.id.levelNextBtn);
        assertFalse(done.isShowing());
        // Next loads stage index 1 at once, with a power maximum of 7; across these tests the
        // maximum is the stage index plus 6, so 9 gives 15, 10 gives 16 and 49 gives 55.
        assertEquals(7, bar(R.id.powerSeekBar).getMax());
        idle(1000);
        assertTrue(bar(R.id.timeSeekBar).getProgress() < bar(R.id.timeSeekBar).getMax());
    }

    @Test
    public void reloadReplaysTheStageAndCancelCloses() {
        at(0);
        start();
        hitAll();
        click(dialog(), R.id.levelReloadBtn);
        // Reload restarts the same stage with all six hamsters back.
        assertEquals(6, bar(R.id.powerSeekBar).getProgress());
        assertEquals(6, bar(R.id.powerSeekBar).getMax());
        hitAll();
        click(dialog(), R.id.levelCanceldBtn);
        assertTrue(game.isFinishing());
    }

    @Test
    public void starsFollowTheTimeTakenAndALowerRatingKeepsTheSavedOne() {
        // Stage 0 gives three stars within 7710 ms and two within 10560 ms.
        long[] waits = {7500, 8000, 10400, 10800};
        int[] stars = {3, 2, 2, 1};
        for (int k = 0; k < waits.length; k++) {
            // Each round rebuilds the screen with a saved rating of 0, so whatever the round earns
            // is written and can be read back.
            at(0, 0);
            start("4", "5");
            // Five quick hits, the wait, then a sixth hit that clears the stage, so the clear time
            // is roughly the wait.
            for (int i = 0; i < 5; i++) {
                hit();
            }
            idle(waits[k]);
            hit();
            assertEquals("after " + waits[k] + " ms", stars[k], SharePreferenceData.loadStageStar(game, 0));
        }

        // A saved three stars must survive a slower clear: the dialog fills only two stars while
        // the stored rating stays 3.
        at(0, 3);
        start("4", "5");
        idle(8000);
        hitAll();
        ImageView third = dialog().findViewById(R.id.popupStar3);
        assertEquals(R.drawable.star_empty, resOf(third.getDrawable()));
        assertEquals(3, SharePreferenceData.loadStageStar(game, 0));
    }

    @Test
    public void aHelmetHamsterTakesTwoTaps() {
        at(0);
        start("2", "4");
        // Once a helmet hamster is up, its first tap leaves power unchanged and plays the helmet
        // sound; the helmet counter rises only on the second tap.
        hitUntilType(2);
        int hole = field("hamsterHolesPosition");
        int power = bar(R.id.powerSeekBar).getProgress();
        sounds.clear();
        tap(hole);
        assertEquals(power, bar(R.id.powerSeekBar).getProgress());
        assertTrue(sounds.contains(sound(R.raw.hit_on_helmat)));
        assertEquals(0, SharePreferenceData.getTopiHamster(game));

        tap(hole);
        assertEquals(power - 1, bar(R.id.powerSeekBar).getProgress());
        assertEquals(1, SharePreferenceData.getTopiHamster(game));
        assertTrue(sounds.contains(sound(R.raw.hit16)));
    }

    @Test
    public void tappingAStickHamstersOtherHoleAddsAPlank() {
        at(0);
        start("3", "4");
        // A type 3 hamster also occupies the hole held in hamsterStickHolesPosition; tapping there
        // adds a plank, leaves power as it was and shows a custom toast with the wrong-click text.
        hitUntilType(3);
        int power = bar(R.id.powerSeekBar).getProgress();
        tap(field("hamsterStickHolesPosition"));
        assertEquals(1, SharePreferenceData.getPlank(game));
        assertEquals(power, bar(R.id.powerSeekBar).getProgress());
        View shown = ShadowToast.getLatestToast().getView();
        assertEquals(game.getString(R.string.wrong_click),
                ((TextView) shown.findViewById(R.id.toast_txt)).getText().toString());
    }

    @Test
    public void aRisenStarGivesACoinThatTheCompletionDialogCounts() {
        at(49);
        start();
        // The array is read once and rescanned after each hit, so the loop relies on the game
        // updating this same array; hits keep drawing from types 0, 4 and 5 until some hole has a
        // star up.
        boolean[] starUp = ReflectionHelpers.getField(game, "starBoolCheck");
        int starHole = -1;
        while (starHole < 0) {
            for (int i = 0; i < starUp.length; i++) {
                if (starUp[i]) {
                    starHole = i;
                }
            }
            if (starHole < 0) {
                onlyTypes("0", "4", "5");
                hit();
            }
        }
        sounds.clear();
        // Tapping the star earns one coin, plays the coin sound and empties the hole, and the
        // completion dialog later counts that coin.
        tap(starHole);
        assertEquals(1, SharePreferenceData.getCoins(game));
        assertTrue(sounds.contains(sound(R.raw.hit_coin)));
        assertEquals(frame(starHole, 0), shownIn(starHole));
        hitAll();
        assertEquals("1", text(dialog(), R.id.levelCoinText));
    }

    @Test
    public void timeOutShowsGameOverWhereReloadRestartsAndCancelCloses() {
        at(0);
        start("4", "5");
        SeekBar time = bar(R.id.timeSeekBar);
        // Stage index 0 allows 21120 ms; the bar counts down and, after 21500 ms in all, sits at 0
        // with the game-over dialog up.
        assertEquals(21120, time.getMax());
        idle(1000);
        assertTrue(time.getProgress() < 21120);
        idle(20500);
        Dialog over = dialog();
        assertTrue(over.isShowing());
        assertEquals("STAGE LEVEL 1", text(over, R.id.stageCompleteLevelTxt));
        assertEquals(0, time.getProgress());

        // Stage 1 allows no life, though one is owned.
        ImageView life = over.findViewById(R.id.lifeBtn);
        assertEquals(R.drawable.use_life_btn_lock1, resOf(life.getDrawable()));
        life.performClick();
        assertEquals("Could,t Use Any Life For This Stage.", ShadowToast.getTextOfLatestToast());

        // Reload closes the dialog and refills time and power to 21120 and 6; after a second
        // time-out, Cancel closes the screen.
        click(over, R.id.reloadBtn);
        assertFalse(over.isShowing());
        assertEquals(21120, time.getProgress());
        assertEquals(6, bar(R.id.powerSeekBar).getProgress());
        idle(21500);
        click(dialog(), R.id.canceldBtn);
        assertTrue(game.isFinishing());
    }

    @Test
    public void aBombHamsterLeftUpCracksTheScreenAndASecondOneEndsTheRound() {
        at(0);
        // Only bomb hamsters rise; the first one left up by the 2000 ms mark cracks the screen and
        // takes time but does not end the round.
        start("1", "1");
        SeekBar time = bar(R.id.timeSeekBar);
        idle(2000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.crackImgView).getVisibility());
        assertTrue(sounds.contains(sound(R.raw.bomb)));
        // The explosion costs 95*30 + 610*3 + 600 = 5280 ms at stage 1, taken once.
        assertEquals(21120 - 2000 - 5280, time.getProgress(), 200);
        assertTrue(dialog() == null || !dialog().isShowing());

        // About 21120 - 2000 - 5280 = 13840 ms would still remain, so the game-over dialog 2000 ms
        // later comes from the second bomb, not from the time running out.
        idle(2000);
        assertEquals("STAGE LEVEL 1", text(dialog(), R.id.stageCompleteLevelTxt));
    }

    @Test
    public void aHamsterAfterAnExplosionStillHidesWhenPlayResumes() {
        at(0);
        start("1", "1");
        // Switching the pool at 1300 ms makes the hamster that is up at 2000 ms a type 4 or 5;
        // after a pause and a play it must still sink to its lowest frame within 1500 ms.
        idle(1300);
        onlyTypes("4", "5");
        idle(700);
        int hole = field("hamsterHolesPosition");
        int lowest = field("hamsterTypes") * 6;
        assertEquals(frame(hole, lowest + 4), shownIn(hole));
        ImageView pause = game.findViewById(R.id.playPauseBtn);
        pause.performClick();
        pause.performClick();
        idle(1500);
        assertEquals(frame(hole, lowest), shownIn(hole));
    }

    @Test
    public void aLifeRestartsTheRoundWithFullTimeUntilNoneIsLeft() {
        // At stage index 9 a life may be used; after one hit the time runs out and the life button
        // shows its usable art.
        at(9);
        start("4", "5");
        SeekBar time = bar(R.id.timeSeekBar);
        int full = time.getMax();
        hit();
        idle(full + 500);
        Dialog over = dialog();
        ImageView life = over.findViewById(R.id.lifeBtn);
        assertEquals(R.drawable.use_life_btn, resOf(life.getDrawable()));
        // Using the life closes the dialog, drops the stored lives to 0 and brings the time back
        // to within 300 ms of full.
        life.performClick();
        assertFalse(over.isShowing());
        assertEquals(0, SharePreferenceData.getLifes(game));
        idle(200);
        assertTrue(time.getProgress() > full - 300);
        // The hamsters already hit stay hit.
        assertEquals(14, bar(R.id.powerSeekBar).getProgress());

        idle(full + 500);
        // With no lives left the button only shows a toast, and the game-over dialog stays up.
        dialog().findViewById(R.id.lifeBtn).performClick();
        assertEquals("No More Life...", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void aBombTakesFourHamstersWithinTheStageAllowance() {
        at(9);
        start("4", "5");
        // The hole up at 300 ms is the one the bomb is then expected to empty.
        idle(300);
        int bombed = field("hamsterHolesPosition");
        ImageView bombIcon = game.findViewById(R.id.bombIcon);
        bombIcon.performClick();
        // One bomb is owned at the start; using it zeroes both the shown count and the stored one,
        // and within 1000 ms four of the 15 hamsters of stage index 9 are gone.
        assertEquals("0", ((TextView) game.findViewById(R.id.bombCount)).getText().toString());
        assertEquals(0, SharePreferenceData.getBomb(game));
        idle(1000);
        assertEquals(15 - 4, bar(R.id.powerSeekBar).getProgress());
        assertTrue(sounds.contains(sound(R.raw.bomb)));
        // The bombed hole is empty now, so a tap there is no hit.
        tap(bombed);
        assertEquals(15 - 4, bar(R.id.powerSeekBar).getProgress());

        bombIcon.performClick();
        assertEquals("No More Bomb...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStageWithoutBombAllowanceRefusesAnOwnedBomb() {
        at(0);
        start();
        ImageView bombIcon = game.findViewById(R.id.bombIcon);
        // Stage index 0 shows the locked bomb art and refuses the bomb without spending it.
        assertEquals(R.drawable.thumb_bomb_lock1, resOf(bombIcon.getDrawable()));
        bombIcon.performClick();
        assertEquals("No More Bomb For This Stage.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, SharePreferenceData.getBomb(game));
    }

    @Test
    public void pauseStopsTimeAndTapsUntilPlay() {
        at(0);
        start("4", "5");
        idle(500);
        ImageView pause = game.findViewById(R.id.playPauseBtn);
        // Pausing swaps the icon to play, freezes the time bar and ignores hits; playing again
        // resumes both.
        pause.performClick();
        assertEquals(R.drawable.thumb_play, resOf(pause.getDrawable()));
        int stopped = bar(R.id.timeSeekBar).getProgress();
        idle(3000);
        assertEquals(stopped, bar(R.id.timeSeekBar).getProgress());
        hit();
        assertEquals(6, bar(R.id.powerSeekBar).getProgress());

        pause.performClick();
        assertEquals(R.drawable.thumb_pause, resOf(pause.getDrawable()));
        idle(1000);
        assertTrue(bar(R.id.timeSeekBar).getProgress() < stopped);
        hit();
        assertEquals(5, bar(R.id.powerSeekBar).getProgress());
    }

    @Test
    public void backAsksFirstWhereCancelResumesAndOkLeaves() {
        at(0);
        start("4", "5");
        idle(500);
        // Back pauses behind a question dialog: the time bar stands still until Cancel resumes it,
        // and OK after a second Back closes the screen.
        back();
        Dialog asked = dialog();
        int stopped = bar(R.id.timeSeekBar).getProgress();
        idle(3000);
        assertEquals(stopped, bar(R.id.timeSeekBar).getProgress());

        click(asked, R.id.canceldBtn);
        idle(1000);
        assertTrue(bar(R.id.timeSeekBar).getProgress() < stopped);
        assertFalse(game.isFinishing());

        back();
        click(dialog(), R.id.okdBtn);
        assertTrue(game.isFinishing());
    }

    @Test
    public void fewerThanTwentyFiveStarsOverTheBlockShowTheWarningList() {
        // Stages 0 to 8 hold 21 stars and the fast clear of stage index 9 adds 3, so the block
        // reaches 24, one short of 25; the warning lists each stage's stars and mark, and the open
        // stage stays 9.
        clearThenNext(9, 3, 3, 3, 3, 3, 3, 2, 1, 0);
        Dialog warning = dialog();
        assertEquals("You have to get at least 25 stars from stage 1 to 10 to unlock next phase 11.",
                text(warning, R.id.warningTxtView));
        assertEquals("Stage 1", text(warning, R.id.stage1TxtView));
        assertEquals("Stage 10", text(warning, R.id.stage10TxtView));
        assertEquals(R.drawable.s3, resOf(warning.findViewById(R.id.starStage1).getBackground()));
        assertEquals(R.drawable.s1, resOf(warning.findViewById(R.id.starStage8).getBackground()));
        assertEquals(R.drawable.sno, resOf(warning.findViewById(R.id.starStage9).getBackground()));
        assertEquals(R.drawable.yes1, resOf(((ImageView) warning.findViewById(R.id.checkStage10)).getDrawable()));
        assertEquals(R.drawable.no, resOf(((ImageView) warning.findViewById(R.id.checkStage7)).getDrawable()));
        assertEquals(9, SharePreferenceData.getCurrentStage(game));

        click(warning, R.id.closePopBtn);
        assertTrue(game.isFinishing());
    }

    @Test
    public void twentyFiveStarsOverTheBlockShowTheUnlockScreenWhoseNextPlaysOn() {
        // Here the saved stars total 22, and the clear of stage index 9 brings the block to 25, so
        // the unlock screen appears with the story sound; its Next starts stage index 10 with 16
        // hamsters.
        clearThenNext(9, 3, 3, 3, 3, 3, 3, 2, 1, 1);
        View screen = game.findViewById(R.id.lastAnimRelativeView);
        assertEquals(View.VISIBLE, screen.getVisibility());
        assertEquals(R.drawable.stg_unlocked,
                resOf(((ImageView) game.findViewById(R.id.lestLevelTxt)).getDrawable()));
        assertEquals(View.VISIBLE, game.findViewById(R.id.nextReloadBtn).getVisibility());
        assertTrue(sounds.contains(sound(R.raw.story_sound)));

        game.findViewById(R.id.nextReloadBtn).performClick();
        assertEquals(View.GONE, screen.getVisibility());
        assertEquals(16, bar(R.id.powerSeekBar).getMax());
        idle(1000);
        assertTrue(bar(R.id.timeSeekBar).getProgress() < bar(R.id.timeSeekBar).getMax());
    }

    @Test
    public void theLastStageShowsTheEndWhereReloadReplaysAndCancelCloses() {
        // Stages 40 to 48 hold 27 stars and the clear of stage index 49 adds 3, so the last block
        // passes and the end screen shows without Next.
        int[] stars = new int[49];
        for (int i = 40; i < 49; i++) {
            stars[i] = 3;
        }
        clearThenNext(49, stars);
        assertEquals(R.drawable.the_end,
                resOf(((ImageView) game.findViewById(R.id.lestLevelTxt)).getDrawable()));
        assertEquals(View.GONE, game.findViewById(R.id.nextReloadBtn).getVisibility());

        // Reload replays stage index 49 with all 55 hamsters; after a second clear and Next,
        // Cancel on the end screen closes the game.
        game.findViewById(R.id.lestReloadBtn).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.lastAnimRelativeView).getVisibility());
        assertEquals(55, bar(R.id.powerSeekBar).getProgress());
        hitAll();
        click(dialog(), R.id.levelNextBtn);
        game.findViewById(R.id.lestCanceldBtn).performClick();
        assertTrue(game.isFinishing());
    }
}
