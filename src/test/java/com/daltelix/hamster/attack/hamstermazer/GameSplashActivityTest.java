/*
 * Runs the launcher screen under Robolectric. Its menu view stays hidden until 2000 ms of main
 * looper time pass, after which the menu music loops unless sound is off. Each menu button starts
 * its own screen. The tests reach the private music player by reflection and give every media
 * source a known duration so that players can be created.
 */
package com.daltelix.hamster.attack.hamstermazer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameSplashActivityTest {

    @Before
    public void knowTheSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the launcher activity and waits out the splash. */
    private GameSplashActivity startToMenu() {
        GameSplashActivity activity = Robolectric.buildActivity(GameSplashActivity.class).setup().get();
        // The menu view is gone before the wait and shown after it; the clock moves only through
        // idleFor.
        assertEquals(View.GONE, activity.findViewById(R.id.secondView).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.secondView).getVisibility());
        return activity;
    }

    @Test
    public void splashShowsTheMenuAfterTwoSecondsWithLoopingMusic() {
        GameSplashActivity activity = startToMenu();
        MediaPlayer music = ReflectionHelpers.getField(activity, "gameMediaSound");
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
    }

    @Test
    public void aSplashEndingInTheBackgroundLeavesTheMusicForTheReturn() {
        // The screen is paused and stopped before the splash ends, so no music starts while it is
        // in the background; restart and resume then start it.
        ActivityController<GameSplashActivity> controller =
                Robolectric.buildActivity(GameSplashActivity.class).setup().pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(ReflectionHelpers.getField(controller.get(), "gameMediaSound"));

        controller.restart().resume();
        MediaPlayer music = ReflectionHelpers.getField(controller.get(), "gameMediaSound");
        assertTrue(music.isPlaying());
    }

    @Test
    public void menuStaysSilentWithSoundOff() {
        // The settings activity serves only as the context for writing the shared sound flag
        // before the splash is built.
        Activity settings = Robolectric.buildActivity(GameSettingActivity.class).get();
        SharePreferenceData.setSound(settings, false);
        GameSplashActivity activity = startToMenu();
        assertNull(ReflectionHelpers.getField(activity, "gameMediaSound"));
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        GameSplashActivity activity = startToMenu();
        int[] buttons = {R.id.tipBtn, R.id.start, R.id.store, R.id.setting, R.id.moreApps};
        Class<?>[] screens = {GameInfoActivity.class, GameMapActivity.class, GameStoreActivity.class,
                GameSettingActivity.class, GameStatisticActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity consumes the intent, so each button's check sees only the
            // activity its own click started.
            activity.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        // Rate opens a fixed address through ACTION_VIEW.
        activity.findViewById(R.id.rateUs).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("http://studio.example/privacy-policy.html"), rate.getData());
    }

    @Test
    public void rateSaysSoWhenNothingCanOpenTheAddress() {
        // With activity checking on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent, so the rate click must fall back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        GameSplashActivity activity = startToMenu();
        activity.findViewById(R.id.rateUs).performClick();
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
    }
}
