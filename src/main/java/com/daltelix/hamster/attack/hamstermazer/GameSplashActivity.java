/*
 * Runs the start screen. After a two-second delay it reveals a menu whose buttons open the map,
 * statistics, settings, store and info screens, or show the page held in PRIVACY_POLICY.
 * Background music is started when the menu appears and restarted on each later resume. It is
 * stopped on pause, on destroy and when the start button is pressed, and only while the sound
 * preference is on. The flags firstTime, paused and playClick tie these lifecycle callbacks
 * together so that music neither starts before the menu exists nor is stopped twice.
 */
package com.daltelix.hamster.attack.hamstermazer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public class GameSplashActivity extends AppCompatActivity {

    /**
     * The looping music player. It is null until music first starts and again after each stop.
     */
    private MediaPlayer gameMediaSound = null;
    /**
     * Set by the start button so that repeated taps launch the map only once. onStop and onDestroy
     * clear it again.
     */
    private boolean playClick = false;
    /**
     * True from onCreate until the menu is shown, so the onResume that follows onCreate does not
     * start music early.
     */
    private boolean firstTime = false;
    /**
     * The stored stage, read once in onCreate. The default of 0 passes the >= 0 check in
     * playScreen.
     */
    private int stageOpen;
    /**
     * Tracks whether the activity is between onPause and onResume. showSecondView reads it.
     */
    private boolean paused;
    private final String PRIVACY_POLICY =
            "http://studio.example/privacy-policy.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        Handler splashHandler = new Handler(Looper.getMainLooper());
        // The runnable holds the activity only weakly, so a pending post does not keep a closed
        // activity in memory.
        splashHandler.postDelayed(new SplashRunnable(this), 2000);
        firstTime = true;
        stageOpen = SharePreferenceData.getCurrentStage(this);
    }

    /**
     * Called by SplashRunnable on the main looper once the delay ends. It makes the menu visible
     * and wires every button.
     */
    private void showSecondView() {
        RelativeLayout secondView = findViewById(R.id.secondView);
        secondView.setVisibility(View.VISIBLE);

        ImageView tipButton = findViewById(R.id.tipBtn);
        ImageView startButton = findViewById(R.id.start);
        ImageView storeButton = findViewById(R.id.store);
        ImageView settingButton = findViewById(R.id.setting);
        ImageView statisticButton = findViewById(R.id.moreApps);
        ImageView rateUsButton = findViewById(R.id.rateUs);

        tipButton.setOnClickListener(v -> gamecall( 8));
        statisticButton.setOnClickListener(v -> gamecall( 2));
        // Opens the page in whatever app handles ACTION_VIEW. If no app can, a toast is shown
        // instead of crashing.
        rateUsButton.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(PRIVACY_POLICY));
            try {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e)
            {
                Toast t = Toast.makeText(this,
                        " Sorry, Not able to open!", Toast.LENGTH_SHORT);
                t.show();
            }
        });
        settingButton.setOnClickListener(v -> gamecall( 3));
        startButton.setOnClickListener(v -> playScreen());
        storeButton.setOnClickListener(v -> gamecall( 7));

        // After this, onResume is allowed to start the music.
        firstTime = false;
        // A splash that ends while the activity is paused or gone leaves the music to onResume.
        if(!paused && SharePreferenceData.getSound(GameSplashActivity.this)) {
            startPlayingOnceComplete();
        }
    }

    /**
     * Stops the music before leaving for the map. Because playClick is then set, onPause does not
     * try to stop it a second time.
     */
    private void playScreen(){
        if (!playClick) {
            playClick = true;
            if(SharePreferenceData.getSound(GameSplashActivity.this)) {
                if (gameMediaSound != null && gameMediaSound.isPlaying()) {
                    try {
                        gameMediaSound.stop();
                        gameMediaSound.release();
                        gameMediaSound = null;
                    } catch (NullPointerException t) {
                        Log.d("NullPointerException", t.toString());
                    }
                }
            }
            // With the default stage of 0 this always opens the map; only a stored negative stage
            // blocks it.
            if(stageOpen >= 0)
                gamecall(1);
        }
    }

    /**
     * Maps menu codes to screens: 1 map, 2 statistics, 3 settings, 7 store, 8 info. Any other code
     * does nothing.
     */
    private void gamecall(int x) {
        Intent i;
        switch(x) {
            case 1:
                i = new Intent(this, GameMapActivity.class);
                startActivity(i);

                break;

            case 2:
                i = new Intent(this, GameStatisticActivity.class);
                startActivity(i);
                break;

            case 3:
                i = new Intent(this, GameSettingActivity.class);
                startActivity(i);
                break;

            case 7:
                i = new Intent(this, GameStoreActivity.class);
                startActivity(i);
                break;
            case 8:
                i = new Intent(this, GameInfoActivity.class);
                startActivity(i);
                break;

        }
    }

    /**
     * Releases a player that is still playing while sound is enabled, then clears playClick.
     */
    @Override
    protected void onDestroy() {
        if(SharePreferenceData.getSound(GameSplashActivity.this)) {
            if (gameMediaSound != null && gameMediaSound.isPlaying()) {
                try {
                    gameMediaSound.stop();
                    gameMediaSound.release();
                    gameMediaSound = null;
                } catch (NullPointerException t) {
                    Log.d("NullPointerException", t.toString());
                }
            }
        }
        playClick = false;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        paused = true;
        // Skipped after the start button, since playScreen has already released the player.
        if(!playClick && SharePreferenceData.getSound(GameSplashActivity.this)) {
            if (gameMediaSound != null && gameMediaSound.isPlaying()) {

                try {
                    gameMediaSound.stop();
                    gameMediaSound.release();
                    gameMediaSound = null;
                }
                catch (NullPointerException t) {
                    Log.d("NullPointerException", t.toString());
                }
            }
        }
        super.onPause();
    }

    /**
     * On every resume after the menu is shown, this starts a fresh player, so the music restarts
     * from the beginning rather than continuing.
     */
    @Override
    protected void onResume() {
        paused = false;
        if(!firstTime) {
            if (SharePreferenceData.getSound(GameSplashActivity.this)) {
                startPlayingOnceComplete();
            }
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Clearing this lets the start button work again after the user comes back from another
        // screen.
        playClick = false;
        super.onStop();
    }
    /**
     * Releases any previous player first so that only one is alive. Any exception, including one
     * from a null result of MediaPlayer.create, is caught and printed, so failed music never stops
     * the menu.
     */
    private void startPlayingOnceComplete() {
        try {
            if (gameMediaSound != null) {
                gameMediaSound.release();
                gameMediaSound = null;
            }
            gameMediaSound = MediaPlayer.create(this, R.raw.back_music);

            gameMediaSound.start();
            gameMediaSound.setLooping(true);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reveals the menu after the delay. It does nothing if the activity has been collected or is
     * finishing.
     */
    static class SplashRunnable implements Runnable {
        private final WeakReference<GameSplashActivity> weakReference;

        SplashRunnable(GameSplashActivity activity) {
            weakReference = new WeakReference<>(activity);
        }
        @Override
        public void run() {
            GameSplashActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            activity.showSecondView();
        }
    }
}
