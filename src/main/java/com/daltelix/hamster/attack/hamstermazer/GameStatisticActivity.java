/*
 * Shows the stored coins, bombs, lives and creature counters as text on one screen. Each value is
 * read once from SharePreferenceData in onCreate and formatted to at least two digits, so the
 * screen does not refresh if the values change while it stays open.
 */
package com.daltelix.hamster.attack.hamstermazer;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class GameStatisticActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game_statistic);

        TextView coinTxt = findViewById(R.id.coinThumbTxt);
        TextView hamsterTxt = findViewById(R.id.thumbHamsterTxt);
        TextView keekraTxt = findViewById(R.id.keekraTxt);
        TextView topihamsterTxt = findViewById(R.id.topiHamsterTxt);
        TextView rangdarkerraTxt = findViewById(R.id.rangdarKerraTxt);
        TextView keeraTxt = findViewById(R.id.keeraTxt);
        TextView sundiTxt = findViewById(R.id.sundiTxt);
        TextView bombTxt = findViewById(R.id.thumbBombTxt);
        TextView sappTxt = findViewById(R.id.sappTxt);
        TextView lifeTxt = findViewById(R.id.lifeTxt);
        TextView plankTxt = findViewById(R.id.plankTxt);
        TextView hambumbTxt = findViewById(R.id.hambumbTxt);

        // Loads one typeface from the assets and applies it to all twelve counters.
        Typeface tf1 =Typeface.createFromAsset(getBaseContext().getAssets(),"HoboStd.otf");
        coinTxt.setTypeface(tf1);
        hamsterTxt.setTypeface(tf1);
        keekraTxt.setTypeface(tf1);
        topihamsterTxt.setTypeface(tf1);
        rangdarkerraTxt.setTypeface(tf1);
        keeraTxt.setTypeface(tf1);
        sundiTxt.setTypeface(tf1);
        bombTxt.setTypeface(tf1);
        sappTxt.setTypeface(tf1);
        lifeTxt.setTypeface(tf1);
        plankTxt.setTypeface(tf1);
        hambumbTxt.setTypeface(tf1);

        // %02d pads to two digits: 7 becomes "07", while 123 stays "123". Unset entries show "00",
        // except bombs and lives, which default to 1 and show "01".
        coinTxt.setText(String.format("%02d", SharePreferenceData.getCoins(GameStatisticActivity.this)));
        hamsterTxt.setText(String.format("%02d", SharePreferenceData.getHamster(GameStatisticActivity.this)));
        keekraTxt.setText(String.format("%02d", SharePreferenceData.getKeekra(GameStatisticActivity.this)));
        topihamsterTxt.setText(String.format("%02d", SharePreferenceData.getTopiHamster(GameStatisticActivity.this)));
        rangdarkerraTxt.setText(String.format("%02d", SharePreferenceData.getRangdarKerra(GameStatisticActivity.this)));
        keeraTxt.setText(String.format("%02d", SharePreferenceData.getKeera(GameStatisticActivity.this)));
        sundiTxt.setText(String.format("%02d", SharePreferenceData.getSundi(GameStatisticActivity.this)));
        bombTxt.setText(String.format("%02d", SharePreferenceData.getBomb(GameStatisticActivity.this)));
        sappTxt.setText(String.format("%02d", SharePreferenceData.getSapp(GameStatisticActivity.this)));
        lifeTxt.setText(String.format("%02d", SharePreferenceData.getLifes(GameStatisticActivity.this)));
        plankTxt.setText(String.format("%02d", SharePreferenceData.getPlank(GameStatisticActivity.this)));
        hambumbTxt.setText(String.format("%02d", SharePreferenceData.getHamBumb(GameStatisticActivity.this)));
    }

}
