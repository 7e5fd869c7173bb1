/*
 * Lets the player spend stored coins on a bomb for 50 coins or a life for 70 coins. Each purchase
 * reads the coin total, subtracts the price, writes it back and increments the item count,
 * updating the matching text view at each step. Bomb and life counts are filled in onCreate; the
 * coin total is filled in onResume, which runs after onCreate and again on each return to this
 * screen.
 */
package com.daltelix.hamster.attack.hamstermazer;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class GameStoreActivity extends AppCompatActivity {

    /**
     * Kept as fields because the click listeners, initialValues and onResume all update them after
     * onCreate returns.
     */
    private TextView coinText;
    private TextView bombCount;
    private TextView lifeCount;
    private final String TAG = "GameStoreActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.store);

        ImageView bombBuyButton = findViewById(R.id.buyBomb);
        ImageView lifeBuyButton = findViewById(R.id.buyLife);
        coinText = findViewById(R.id.coinText);
        bombCount = findViewById(R.id.bombCount);
        lifeCount = findViewById(R.id.lifeCount);

        // Fills bomb and life counts. The coin text is left to onResume.
        initialValues();

        // Coins are reread on each tap, so no total is cached. For example, with 120 coins and 1
        // bomb, a tap leaves 70 coins and 2 bombs. With 40 coins only the toast appears.
        bombBuyButton.setOnClickListener(v -> {
            int coin = SharePreferenceData.getCoins(GameStoreActivity.this);
            // The >= check allows a purchase that spends exactly every coin, so the total never
            // goes below zero here.
            if(coin >= 50) {
                coin = coin-50;
                coinText.setText(String.valueOf(coin));
                SharePreferenceData.setCoins(GameStoreActivity.this,coin);
                int bomb = SharePreferenceData.getBomb(GameStoreActivity.this);
                ++bomb;
                bombCount.setText(String.valueOf(bomb));
                SharePreferenceData.setBomb(GameStoreActivity.this, bomb);
            }
            else{
                Toast.makeText(getApplication(),
                        "No More Coins To Buy!", Toast.LENGTH_LONG).show();
            }
        });
        // Same flow as the bomb purchase, priced at 70. For example, with 70 coins and 1 life, a
        // tap leaves 0 coins and 2 lives.
        lifeBuyButton.setOnClickListener(v -> {
            int coin = SharePreferenceData.getCoins(GameStoreActivity.this);
            if(coin >= 70) {
                coin = coin - 70;
                coinText.setText(String.valueOf(coin));
                SharePreferenceData.setCoins(GameStoreActivity.this,coin);
                int lifes = SharePreferenceData.getLifes(GameStoreActivity.this);
                ++lifes;
                lifeCount.setText(String.valueOf(lifes));
                SharePreferenceData.setLifes(GameStoreActivity.this, lifes);
            }
            else{
                Toast.makeText(getApplication(),
                        "No More Coins To Buy!", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * The coin total uses the HoboStd typeface and the two item counts use font1.
     */
    private void initialValues(){
        Typeface tf1 =Typeface.createFromAsset(getBaseContext().getAssets(),"font1.ttf");
        Typeface tf2 =Typeface.createFromAsset(getBaseContext().getAssets(),"HoboStd.otf");
        coinText.setTypeface(tf2);
        bombCount.setTypeface(tf1);
        lifeCount.setTypeface(tf1);
        bombCount.setText(String.valueOf(SharePreferenceData.getBomb(GameStoreActivity.this)));
        lifeCount.setText(String.valueOf(SharePreferenceData.getLifes(GameStoreActivity.this)));
    }

    /**
     * Refreshes the coin text each time the screen returns, so coins earned elsewhere are shown.
     */
    @Override
    public void onResume()
    {
        int coins = SharePreferenceData.getCoins(this);
        coinText.setText(String.valueOf(coins));
        super.onResume();
    }

}
