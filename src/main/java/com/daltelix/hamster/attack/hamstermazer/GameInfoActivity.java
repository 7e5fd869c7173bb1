/*
 * Shows the tips image full screen: onCreate sets the window's fullscreen flag before
 * activity_game_info is inflated as the content view.
 */
package com.daltelix.hamster.attack.hamstermazer;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Tips screen opened from the menu's Tip button.
 */
public class GameInfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game_info);
    }
}
