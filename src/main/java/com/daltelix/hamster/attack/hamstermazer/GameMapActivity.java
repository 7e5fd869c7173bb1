package com.daltelix.hamster.attack.hamstermazer;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import pl.droidsonroids.gif.GifImageView;

/**
 * Stage-select map. It shows star ratings and locks for 50 stages, launches GamePlayScreen with
 * the chosen stage, and plays cut-scenes that unlock every ten stages.
 */
public class GameMapActivity extends AppCompatActivity implements View.OnClickListener {

    private GameSoundController gameMediaController;
    /**
     * Index i holds the view for stage i + 1 and lines up with totalStage[i]. Every slot must be
     * filled before initializeImageView styles them.
     */
    private final TextView[] stageTextView = new TextView[50];
    private ScrollView scrollView;

    private LinearLayout animView;
    private ImageView animSkipBtn, letStartBtn1;
    // stars per stage
    private int[] totalStage = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * 0-based index of the highest unlocked stage; 0 means only the first stage is open.
     */
    private int stageOpen = 0;
    /**
     * animStart is true while a cut-scene is on screen, and it blocks stage launches and other
     * cut-scenes. isNext is true once a stage launch has begun.
     */
    private boolean animStart = false, soundChecker = false, isNext = false;
    private boolean isFirstTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gamemap);

        gameMediaController = new GameSoundController(this);

        this.scrollView = findViewById(R.id.scrollView);
        try {
            scrollView.setVerticalScrollBarEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaces the zero-filled default. The loaded array must have at least 50 entries,
        // because initializeImageView reads totalStage[i] for every stage view.
        totalStage = SharePreferenceData.loadArray(this);// load from local
        stageOpen = SharePreferenceData.getCurrentStage(this);//currentLevel
        soundChecker = SharePreferenceData.getSound(this);// sound state
        isFirstTime = true;
        isNext = false;

        // initializeImageView can raise stageOpen, so it must run before initializeImageAnimFrm,
        // which reads stageOpen to choose the cut-scene locks.
        initializeImageAnim();// cut-scene views and their buttons
        initializeImageView();// stage text views

        // initializeImageAnimFrm
        initializeImageAnimFrm();

        // Posted so the scroll runs after the first layout pass, when the content height is known.
        // A player past the first stage opens the map scrolled to the bottom.
        if (stageOpen > 0) {
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        }
    }

    // provide background circle icon for change video.
    private ImageView vid_trans5_lock, vid_trans4_lock, vid_trans3_lock , vid_trans2_lock;
    /**
     * Sets each cut-scene icon's image and tag from stageOpen. Each threshold of 10, 20, 30 and 40
     * unlocks one more icon, starting with vid_trans2_lock. The tag holds 1 for unlocked and 0 for
     * locked, and onClick reads it to decide whether to play. Example: stageOpen 25 unlocks only
     * vid_trans2_lock and vid_trans3_lock.
     */
    private void initializeImageAnimFrm() {

        vid_trans5_lock = findViewById(R.id.vid_trans5_lock);
        vid_trans4_lock = findViewById(R.id.vid_trans4_lock);
        vid_trans3_lock = findViewById(R.id.vid_trans3_lock);
        vid_trans2_lock = findViewById(R.id.vid_trans2_lock);

        // stageOpen is the current level of the user.
        if (stageOpen >= 40){
            vid_trans5_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg4_vid_unlocked));
            vid_trans4_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg3_vid_unlocked));
            vid_trans3_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg2_vid_unlocked));
            vid_trans2_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg1_vid_unlocked));
            vid_trans5_lock.setTag(1);
            vid_trans4_lock.setTag(1);
            vid_trans3_lock.setTag(1);
            vid_trans2_lock.setTag(1);
        }
        else if (stageOpen >= 30){
            vid_trans5_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg4_vid_locked));
            vid_trans4_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg3_vid_unlocked));
            vid_trans3_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg2_vid_unlocked));
            vid_trans2_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg1_vid_unlocked));
            vid_trans5_lock.setTag(0);
            vid_trans4_lock.setTag(1);
            vid_trans3_lock.setTag(1);
            vid_trans2_lock.setTag(1);
        } else if (stageOpen >= 20){
            vid_trans5_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg4_vid_locked));
            vid_trans4_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg3_vid_locked));
            vid_trans3_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg2_vid_unlocked));
            vid_trans2_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg1_vid_unlocked));
            vid_trans5_lock.setTag(0);
            vid_trans4_lock.setTag(0);
            vid_trans3_lock.setTag(1);
            vid_trans2_lock.setTag(1);
        } else if (stageOpen >= 10){
            vid_trans5_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg4_vid_locked));
            vid_trans4_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg3_vid_locked));
            vid_trans3_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg2_vid_locked));
            vid_trans2_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg1_vid_unlocked));
            vid_trans5_lock.setTag(0);
            vid_trans4_lock.setTag(0);
            vid_trans3_lock.setTag(0);
            vid_trans2_lock.setTag(1);
        }
        else {
            vid_trans5_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg4_vid_locked));
            vid_trans4_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg3_vid_locked));
            vid_trans3_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg2_vid_locked));
            vid_trans2_lock.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stg1_vid_locked));
            vid_trans5_lock.setTag(0);
            vid_trans4_lock.setTag(0);
            vid_trans3_lock.setTag(0);
            vid_trans2_lock.setTag(0);
        }

        // call onClick
        vid_trans5_lock.setOnClickListener(this);
        vid_trans4_lock.setOnClickListener(this);
        vid_trans3_lock.setOnClickListener(this);
        vid_trans2_lock.setOnClickListener(this);
    }


    private void initializeImageAnim() {
        animView = findViewById(R.id.animView);
        animSkipBtn = findViewById(R.id.animSkipBtn1);
        letStartBtn1 = findViewById(R.id.letStartBtn1);

        // call onClick
        animSkipBtn.setOnClickListener(this);
        letStartBtn1.setOnClickListener(this);
    }

    /**
     * Builds the 50 stage buttons, but first may move stageOpen past a ten-stage boundary. This
     * happens only when stageOpen is 9, 19, 29 or 39, that stage has a nonzero star count, and the
     * ten stages ending at it total at least 25 stars. Example: stageOpen 9 with stages 0 to 9
     * summing 26 stars moves stageOpen to 10 and saves it.
     */
    private void initializeImageView() {
        // stageOpen 39 gives 40, the last boundary accepted here, so this step never raises
        // stageOpen above 40.
        if ((stageOpen + 1) < 41) {
            if (((stageOpen + 1) % 10) == 0) {
                if (totalStage[stageOpen] != 0) {
                    // unlock the next stage if the previous ten stages have at least 25 stars
                    if (checkNextStageEligible((stageOpen + 1))) {
                        // save the next stage as stageOpen and current level
                        SharePreferenceData.setCurrentStage(this, (stageOpen + 1));// save to local
                        this.stageOpen = (stageOpen + 1);
                    }
                }
            }
        }

        Typeface typeface = Typeface.createFromAsset(this
                .getBaseContext().getAssets(), "HoboStd.otf");

        // set stageTextviews
        stageTextView[0] = findViewById(R.id.stage1TextView);
        stageTextView[1] = findViewById(R.id.stage2TextView);
        stageTextView[2] = findViewById(R.id.stage3TextView);
        stageTextView[3] = findViewById(R.id.stage4TextView);
        stageTextView[4] = findViewById(R.id.stage5TextView);
        stageTextView[5] = findViewById(R.id.stage6TextView);
        stageTextView[6] = findViewById(R.id.stage7TextView);
        stageTextView[7] = findViewById(R.id.stage8TextView);
        stageTextView[8] = findViewById(R.id.stage9TextView);
        stageTextView[9] = findViewById(R.id.stage10TextView);
        stageTextView[10] = findViewById(R.id.stage11TextView);
        stageTextView[11] = findViewById(R.id.stage12TextView);
        stageTextView[12] = findViewById(R.id.stage13TextView);
        stageTextView[13] = findViewById(R.id.stage14TextView);
        stageTextView[14] = findViewById(R.id.stage15TextView);
        stageTextView[15] = findViewById(R.id.stage16TextView);
        stageTextView[16] = findViewById(R.id.stage17TextView);
        stageTextView[17] = findViewById(R.id.stage18TextView);
        stageTextView[18] = findViewById(R.id.stage19TextView);
        stageTextView[19] = findViewById(R.id.stage20TextView);
        stageTextView[20] = findViewById(R.id.stage21TextView);
        stageTextView[21] = findViewById(R.id.stage22TextView);
        stageTextView[22] = findViewById(R.id.stage23TextView);
        stageTextView[23] = findViewById(R.id.stage24TextView);
        stageTextView[24] = findViewById(R.id.stage25TextView);
        stageTextView[25] = findViewById(R.id.stage26TextView);
        stageTextView[26] = findViewById(R.id.stage27TextView);
        stageTextView[27] = findViewById(R.id.stage28TextView);
        stageTextView[28] = findViewById(R.id.stage29TextView);
        stageTextView[29] = findViewById(R.id.stage30TextView);
        stageTextView[30] = findViewById(R.id.stage31TextView);
        stageTextView[31] = findViewById(R.id.stage32TextView);
        stageTextView[32] = findViewById(R.id.stage33TextView);
        stageTextView[33] = findViewById(R.id.stage34TextView);
        stageTextView[34] = findViewById(R.id.stage35TextView);
        stageTextView[35] = findViewById(R.id.stage36TextView);
        stageTextView[36] = findViewById(R.id.stage37TextView);
        stageTextView[37] = findViewById(R.id.stage38TextView);
        stageTextView[38] = findViewById(R.id.stage39TextView);
        stageTextView[39] = findViewById(R.id.stage40TextView);
        stageTextView[40] = findViewById(R.id.stage41TextView);
        stageTextView[41] = findViewById(R.id.stage42TextView);
        stageTextView[42] = findViewById(R.id.stage43TextView);
        stageTextView[43] = findViewById(R.id.stage44TextView);
        stageTextView[44] = findViewById(R.id.stage45TextView);
        stageTextView[45] = findViewById(R.id.stage46TextView);
        stageTextView[46] = findViewById(R.id.stage47TextView);
        stageTextView[47] = findViewById(R.id.stage48TextView);
        stageTextView[48] = findViewById(R.id.stage49TextView);
        stageTextView[49] = findViewById(R.id.stage50TextView);

        // Star counts of 3, 2 and 1 pick the matching backgrounds. Any other stored value,
        // including 0, gets the no-star background.
        int[] ratings = new int[] { 3, 2, 1 };
        // set font style
        int colors[] = { getResources().getColor(R.color.gradient_start), getResources().getColor(R.color.gradient_end) };
        // One vertical gradient over 0 to 49 pixels is shared by all stage labels. MIRROR reflects
        // it on taller text rather than repeating the edge colour.
        LinearGradient textShader = new LinearGradient(0, 0, 0, 49, colors,
                new float[] { 0, 1 }, Shader.TileMode.MIRROR);
        // set style and backgrounds
        for (int i = 0; i < stageTextView.length; i++) {
            stageTextView[i].setTypeface(typeface);
            stageTextView[i].getPaint().setShader(textShader);
            // three
            if (totalStage[i] == ratings[0]) {
                stageTextView[i]
                        .setBackgroundResource(R.drawable.ivi_3s);
                // two
            } else if (totalStage[i] == ratings[1]) {
                stageTextView[i]
                        .setBackgroundResource(R.drawable.ivi_2s);
                // one
            } else if (totalStage[i] == ratings[2]) {
                stageTextView[i]
                        .setBackgroundResource(R.drawable.ivi_1s);
                // no
            } else {
                stageTextView[i]
                        .setBackgroundResource(R.drawable.ivi_nos);
            }
            // locked
            if (i > stageOpen) {
                stageTextView[i]
                        .setBackgroundResource(R.drawable.ivi_locked);
            }
        }

        // set on clicklistner for stage text views
        for (TextView textview : stageTextView) {
            textview.setOnClickListener(this);
        }

    }

    // true if the ten stages before nextStage have at least 25 stars together
    private boolean checkNextStageEligible(int nextStage) {
        // Sums indices nextStage - 10 through nextStage - 1, so nextStage must be at least 10 to
        // stay in range. If each stage holds at most the three stars the map displays, a group of
        // ten reaches 30 at most, and 25 of those are required.
        boolean isNext = false;
        int stars = 0;
        // nextStage-10th position to nextStage-1th position
        for (int i = nextStage - 10; i < nextStage; i++) {
            stars = stars + totalStage[i];
        }
        // is at least 25
        if (stars >= 25) {
            isNext = true;
        }
        return isNext;
    }

    @Override
    public void onClick(View v) {
        // A stage at index k opens only when stageOpen >= k and isNext is false. callGamePlay sets
        // isNext, so a second tap before the activity closes does not start another game. The
        // cut-scene icons map in reverse order: vid_trans5_lock plays video 1 and vid_trans2_lock
        // plays video 4.
        switch (v.getId()) {
            case R.id.animSkipBtn1:
                if (animStart) {
                    stop();
                }
                break;
            case R.id.letStartBtn1:
                 if (animStart) {
                     stop();
                     // Clearing isFirstTime keeps onResume from replaying the intro when the
                     // screen comes back.
                     isFirstTime = false;
                     scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
                 }
                break;
            case R.id.stage1TextView:
                // check if this stage is unlocked
                if (stageOpen >= 0) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(0);
                    }
                }
                break;
            case R.id.stage2TextView:
                // check if this stage is unlocked
                if (stageOpen >= 1) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(1);
                    }
                }
                break;
            case R.id.stage3TextView:
                // check if this stage is unlocked
                if (stageOpen >= 2) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(2);
                    }
                }
                break;
            case R.id.stage4TextView:
                // check if this stage is unlocked
                if (stageOpen >= 3) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(3);
                    }
                }
                break;
            case R.id.stage5TextView:
                // check if this stage is unlocked
                if (stageOpen >= 4) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(4);
                    }
                }
                break;
            case R.id.stage6TextView:
                // check if this stage is unlocked
                if (stageOpen >= 5) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(5);
                    }
                }
                break;
            case R.id.stage7TextView:
                // check if this stage is unlocked
                if (stageOpen >= 6) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(6);
                    }
                }
                break;
            case R.id.stage8TextView:
                // check if this stage is unlocked
                if (stageOpen >= 7) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(7);
                    }
                }
                break;
            case R.id.stage9TextView:
                // check if this stage is unlocked
                if (stageOpen >= 8) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(8);
                    }
                }
                break;
            case R.id.stage10TextView:
                // check if this stage is unlocked
                if (stageOpen >= 9) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(9);
                    }
                }
                break;
            case R.id.stage11TextView:
                // check if this stage is unlocked
                if (stageOpen >= 10) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(10);
                    }
                }
                break;
            case R.id.stage12TextView:
                // check if this stage is unlocked
                if (stageOpen >= 11) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(11);
                    }
                }
                break;
            case R.id.stage13TextView:
                // check if this stage is unlocked
                if (stageOpen >= 12) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(12);
                    }
                }
                break;
            case R.id.stage14TextView:
                // check if this stage is unlocked
                if (stageOpen >= 13) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(13);
                    }
                }
                break;
            case R.id.stage15TextView:
                // check if this stage is unlocked
                if (stageOpen >= 14) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(14);
                    }
                }
                break;
            case R.id.stage16TextView:
                // check if this stage is unlocked
                if (stageOpen >= 15) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(15);
                    }
                }
                break;
            case R.id.stage17TextView:
                // check if this stage is unlocked
                if (stageOpen >= 16) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(16);
                    }
                }
                break;
            case R.id.stage18TextView:
                // check if this stage is unlocked
                if (stageOpen >= 17) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(17);
                    }
                }
                break;
            case R.id.stage19TextView:
                // check if this stage is unlocked
                if (stageOpen >= 18) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(18);
                    }
                }
                break;
            case R.id.stage20TextView:
                // check if this stage is unlocked
                if (stageOpen >= 19) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(19);
                    }
                }
                break;
            case R.id.stage21TextView:
                // check if this stage is unlocked
                if (stageOpen >= 20) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(20);
                    }
                }
                break;
            case R.id.stage22TextView:
                // check if this stage is unlocked
                if (stageOpen >= 21) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(21);
                    }
                }
                break;
            case R.id.stage23TextView:
                // check if this stage is unlocked
                if (stageOpen >= 22) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(22);
                    }
                }
                break;
            case R.id.stage24TextView:
                // check if this stage is unlocked
                if (stageOpen >= 23) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(23);
                    }
                }
                break;
            case R.id.stage25TextView:
                // check if this stage is unlocked
                if (stageOpen >= 24) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(24);
                    }
                }
                break;
            case R.id.stage26TextView:
                // check if this stage is unlocked
                if (stageOpen >= 25) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(25);
                    }
                }
                break;
            case R.id.stage27TextView:
                // check if this stage is unlocked
                if (stageOpen >= 26) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(26);
                    }
                }
                break;
            case R.id.stage28TextView:
                // check if this stage is unlocked
                if (stageOpen >= 27) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(27);
                    }
                }
                break;
            case R.id.stage29TextView:
                // check if this stage is unlocked
                if (stageOpen >= 28) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(28);
                    }
                }
                break;
            case R.id.stage30TextView:
                // check if this stage is unlocked
                if (stageOpen >= 29) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(29);
                    }
                }
                break;
            case R.id.stage31TextView:
                // check if this stage is unlocked
                if (stageOpen >= 30) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(30);
                    }
                }
                break;
            case R.id.stage32TextView:
                // check if this stage is unlocked
                if (stageOpen >= 31) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(31);
                    }
                }
                break;
            case R.id.stage33TextView:
                // check if this stage is unlocked
                if (stageOpen >= 32) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(32);
                    }
                }
                break;
            case R.id.stage34TextView:
                // check if this stage is unlocked
                if (stageOpen >= 33) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(33);
                    }
                }
                break;
            case R.id.stage35TextView:
                // check if this stage is unlocked
                if (stageOpen >= 34) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(34);
                    }
                }
                break;
            case R.id.stage36TextView:
                // check if this stage is unlocked
                if (stageOpen >= 35) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(35);
                    }
                }
                break;
            case R.id.stage37TextView:
                // check if this stage is unlocked
                if (stageOpen >= 36) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(36);
                    }
                }
                break;
            case R.id.stage38TextView:
                // check if this stage is unlocked
                if (stageOpen >= 37) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(37);
                    }
                }
                break;
            case R.id.stage39TextView:
                // check if this stage is unlocked
                if (stageOpen >= 38) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(38);
                    }
                }
                break;
            case R.id.stage40TextView:
                // check if this stage is unlocked
                if (stageOpen >= 39) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(39);
                    }
                }
                break;
            case R.id.stage41TextView:
                // check if this stage is unlocked
                if (stageOpen >= 40) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(40);
                    }
                }
                break;
            case R.id.stage42TextView:
                // check if this stage is unlocked
                if (stageOpen >= 41) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(41);
                    }
                }
                break;
            case R.id.stage43TextView:
                // check if this stage is unlocked
                if (stageOpen >= 42) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(42);
                    }
                }
                break;
            case R.id.stage44TextView:
                // check if this stage is unlocked
                if (stageOpen >= 43) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(43);
                    }
                }
                break;
            case R.id.stage45TextView:
                // check if this stage is unlocked
                if (stageOpen >= 44) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(44);
                    }
                }
                break;
            case R.id.stage46TextView:
                // check if this stage is unlocked
                if (stageOpen >= 45) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(45);
                    }
                }
                break;
            case R.id.stage47TextView:
                // check if this stage is unlocked
                if (stageOpen >= 46) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(46);
                    }
                }
                break;
            case R.id.stage48TextView:
                // check if this stage is unlocked
                if (stageOpen >= 47) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(47);
                    }
                }
                break;
            case R.id.stage49TextView:
                // check if this stage is unlocked
                if (stageOpen >= 48) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(48);
                    }
                }
                break;
            case R.id.stage50TextView:
                // check if this stage is unlocked
                if (stageOpen >= 49) {
                    if (!isNext) {
                        // call gameplay screen pass it value current stage like 0,1,2,3,4 etc
                        callGamePlay(49);
                    }
                }
                break;
            // start video on clicks
            case R.id.vid_trans5_lock:
                if (!animStart){ // start/play cut-scene video
                       // The tag is always an Integer set in initializeImageAnimFrm, so the
                       // unboxing cast holds for these four views.
                       if ((int)vid_trans5_lock.getTag() == 1){
                           addGifView(1);
                       }
                }
                break;
            case R.id.vid_trans4_lock:
                if (!animStart){ // start/play cut-scene video
                    if ((int)vid_trans4_lock.getTag() == 1){
                        addGifView(2);
                    }
                }
                break;
            case R.id.vid_trans3_lock:
                if (!animStart){ // start/play cut-scene video
                    if ((int)vid_trans3_lock.getTag() == 1){
                        addGifView(3);
                    }
                }
                break;
            case R.id.vid_trans2_lock:
                if (!animStart){ // start/play cut-scene video
                    if ((int)vid_trans2_lock.getTag() == 1){
                        addGifView(4);
                    }
                }
                break;
        }
    }

    private void callGamePlay(int currstg) {
        // Ignored while a cut-scene is showing. The controller and the star array are dropped
        // here, so nothing may read totalStage after this call. The stage index sent as
        // "StageLevel" is 0-based.
        if (!animStart) {// callgameplay scrren and pass it values to know which level to show
            isNext = true;
            gameMediaController = null;
            totalStage = null;
            GameMapActivity.this.finish();
            Intent intent = new Intent(this, GamePlayScreen.class);
            intent.putExtra("StageLevel", currstg);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        if (animStart) {// release
            stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Leaving the foreground ends the cut-scene and its looped sound. The player has to reopen
        // it from its icon.
        if (animStart) {// release
            stop();
        }
        // Any pause clears the flag, so the intro can play only on the first resume after
        // onCreate.
        isFirstTime = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The intro plays only while stageOpen is at most 0, and only on the first resume after
        // onCreate.
        if ((stageOpen <= 0) && isFirstTime) {// intro cut-scene on the first visit
            addGifView(0);
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                // While a cut-scene is playing, this key does not finish the activity. Returning
                // false reports the key as not handled here.
                if (!animStart) {// call when user press back or home button
                    GameMapActivity.this.finish();
                }
                break;
        }
        return false;
    }

    // shows a cut-scene gif with its skip or start button
    private void addGifView(int video_no) {
        // Set first so onClick ignores stage taps and the other cut-scene icons while this one is
        // showing.
        animStart = true;
        // The story sound loops only when sound is enabled and the controller is still present;
        // callGamePlay clears the controller.
        if (soundChecker) {// sound enable then init
            if (gameMediaController != null) {
                gameMediaController.startPlayingRepeatedly(R.raw.story_sound);
            }
        }
        findViewById(R.id.animRelativeView).setVisibility(View.VISIBLE);
        GifImageView gifImageView = new GifImageView(this);
        // Values 0 to 4 each pick a gif. Any other value still adds a view, but with no image.
        if (video_no == 0){
            gifImageView.setBackgroundResource(R.drawable.st1_min);
        }else if (video_no == 1){
            gifImageView.setBackgroundResource(R.drawable.pc_1_min);
        }else if (video_no == 2){
            gifImageView.setBackgroundResource(R.drawable.fr_1_min);
        }else if (video_no == 3){
            gifImageView.setBackgroundResource(R.drawable.wtr_1_min);
        }else if (video_no == 4){
            gifImageView.setBackgroundResource(R.drawable.sc_1_min);
        }
        animView.addView(gifImageView);

        // The intro (0) offers a start button and every other cut-scene a skip button.
        // bringToFront keeps the button above the gif that was just added.
        if (video_no == 0){
            animSkipBtn.setVisibility(View.GONE);
            letStartBtn1.setVisibility(View.VISIBLE);
            letStartBtn1.bringToFront();
        }else {
            letStartBtn1.setVisibility(View.GONE);
            animSkipBtn.setVisibility(View.VISIBLE);
            animSkipBtn.bringToFront();
        }
    }

    /**
     * Undoes addGifView. It removes the gif, hides the layer, re-enables stage taps and stops the
     * sound under the same sound check used to start it.
     */
    void stop() {
        animView.removeAllViews();// release and remove animation
        findViewById(R.id.animRelativeView).setVisibility(View.GONE);// hide animation layer
        isNext = false;
        animStart = false;
        if (soundChecker) {
            if (gameMediaController != null) {
                gameMediaController.stopPlaying();// stop
            }
        }
    }

}
