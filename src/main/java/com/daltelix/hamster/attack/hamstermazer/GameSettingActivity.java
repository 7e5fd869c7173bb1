/*
 * Shows the sound and vibration switches and keeps each image in step with the value stored
 * through SharePreferenceData. Each tap rereads the stored flag, writes its opposite and swaps the
 * image. The reset button puts both switches back to the getters' defaults, sound on and vibration
 * off, and then shows a toast.
 */
package com.daltelix.hamster.attack.hamstermazer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class GameSettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game_setting);

        ImageView soundButton = findViewById(R.id.soundOnOff);
        ImageView vibrationButton = findViewById(R.id.vibrationOnOff);
        ImageView resetButton = findViewById(R.id.resetbtn);

        // Both switches draw from this one pair of bitmaps, decoded once and reused for every
        // later change.
        final Bitmap onBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.vibration_on);
        final Bitmap offBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.vibration_off);

        // The first images come from the stored values. When nothing is stored yet, sound reads as
        // true and vibration as false.
        if(SharePreferenceData.getSound(GameSettingActivity.this))
        {
            soundButton.setImageBitmap(onBitmap);
        }else
        {
            soundButton.setImageBitmap(offBitmap);
        }
        if(SharePreferenceData.getVibration(GameSettingActivity.this))
        {
            vibrationButton.setImageBitmap(onBitmap);
        }else
        {
            vibrationButton.setImageBitmap(offBitmap);
        }

        // The stored value is read again on every tap instead of being cached, so the switch
        // follows the preference even if another screen changed it.
        soundButton.setOnClickListener(v -> {
            if(SharePreferenceData.getSound(GameSettingActivity.this)) {
                SharePreferenceData.setSound(GameSettingActivity.this, false);
                // The image is cleared before the new bitmap is set.
                soundButton.setImageBitmap(null);
                soundButton.setImageBitmap(offBitmap);
            }else {
                SharePreferenceData.setSound(GameSettingActivity.this, true);
                soundButton.setImageBitmap(null);
                soundButton.setImageBitmap(onBitmap);
            }
        });

        // Works the same way as the sound toggle, but on the vibration key.
        vibrationButton.setOnClickListener(v -> {
            if(SharePreferenceData.getVibration(GameSettingActivity.this)) {
                SharePreferenceData.setVibration(GameSettingActivity.this,false);
                vibrationButton.setImageBitmap(null);
                vibrationButton.setImageBitmap(offBitmap);
            }else {
                SharePreferenceData.setVibration(GameSettingActivity.this, true);
                vibrationButton.setImageBitmap(null);
                vibrationButton.setImageBitmap(onBitmap);
            }
        });

        // Writes only the values that differ from the defaults. For example, with sound off and
        // vibration on, both are rewritten. With sound on and vibration off, nothing is written,
        // but the toast still appears.
        resetButton.setOnClickListener(v -> {
            if(!SharePreferenceData.getSound(GameSettingActivity.this)) {
                SharePreferenceData.setSound(GameSettingActivity.this, true);
                soundButton.setImageBitmap(null);
                soundButton.setImageBitmap(onBitmap);
            }
            if(SharePreferenceData.getVibration(GameSettingActivity.this)) {
                SharePreferenceData.setVibration(GameSettingActivity.this,false);
                vibrationButton.setImageBitmap(null);
                vibrationButton.setImageBitmap(offBitmap);
            }
            Toast.makeText(GameSettingActivity.this, "Reset Done!", Toast.LENGTH_LONG).show();
        });
    }
}
