/*
 * Runs one stage of a tap-the-hamster game as an Android activity. It opens some of nine holes,
 * raises one creature at a time through frame animations posted on main-looper handlers, and
 * counts hits against a per-stage target while a penalty-aware countdown drives the time bar. Each
 * MyCount tick checks how long the risen hamster has been up and starts its hide or its explosion,
 * and also starts a pending player bomb. Hits, bombs, hides and explosions each lead back to
 * ShowImage, or to checkStageCleared once the target reaches zero, which rates the run in stars
 * and opens the completion dialog. Coins, bombs, lives, stars and the unlocked stage are read and
 * written through SharePreferenceData. Shared fields such as loopIndex, hamsterHolesPosition and
 * the runnable references tie the handlers, timer and tap handler together, so pause, back and
 * lifecycle code cancel and re-post the same runnables rather than rebuilding them.
 */
package com.daltelix.hamster.attack.hamstermazer;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

/**
 * Hole and type pools are kept as strings in two lists, and imageFiles has one row per hole (nine
 * rows). Each row holds eleven six-frame groups: groups 0 to 8 belong to creature types 0 to 8,
 * group 9 (frames 54 to 59) is drawn on the stick hole of a type 3 hamster, and group 10 (frames
 * 60 to 65) on a type 2 hamster after its first hit. Show and hide step only through the first
 * five frames of a group. Each row's frame 0 is the picture a hole is reset to.
 */
public class GamePlayScreen extends AppCompatActivity implements View.OnClickListener {

    // Animation frames per hole: six frames for each creature type.
    private int[][] imageFiles = {{

            R.drawable.ccn_00,R.drawable.ccn_1,R.drawable.ccn_2,R.drawable.ccn_3,R.drawable.ccn_4,R.drawable.ccn_4,
            R.drawable.ab_0,R.drawable.ab_1,R.drawable.ab_2,R.drawable.ab_3,R.drawable.ab_4,R.drawable.ab_4,
            R.drawable.cdr_0,R.drawable.cdr_1,R.drawable.cdr_2,R.drawable.cdr_3,R.drawable.cdr_4,R.drawable.cdr_4,
            R.drawable.csm_0,R.drawable.csm_1,R.drawable.csm_2,R.drawable.csm_3,R.drawable.csm_4,R.drawable.csm_4,
            R.drawable.cwr_0,R.drawable.cwr_1,R.drawable.cwr_2,R.drawable.cwr_3,R.drawable.cwr_5,R.drawable.cwr_5,
            R.drawable.cak_0,R.drawable.cak_1,R.drawable.cak_2,R.drawable.cak_3,R.drawable.cak_4,R.drawable.cak_4,
            R.drawable.cal_0,R.drawable.cal_1,R.drawable.cal_2,R.drawable.cal_3,R.drawable.cal_4,R.drawable.cal_4,
            R.drawable.cas_0,R.drawable.cas_1,R.drawable.cas_2,R.drawable.cas_3,R.drawable.cas_4,R.drawable.cas_4,
            R.drawable.cat_0,R.drawable.cat_1,R.drawable.cat_2,R.drawable.cat_3,R.drawable.cat_4,R.drawable.cat_4,
            R.drawable.apl_0,R.drawable.apl_1,R.drawable.apl_2,R.drawable.apl_3,R.drawable.apl_4,R.drawable.apl_4,
            R.drawable.cat_0,R.drawable.aadr_1,R.drawable.aadr_2,R.drawable.aadr_3,R.drawable.aadr_4,R.drawable.aadr_4,

    },{

            R.drawable.ccn_00,R.drawable.ccn_1,R.drawable.ccn_2,R.drawable.ccn_3,R.drawable.ccn_4,R.drawable.ccn_4,
            R.drawable.ab_0,R.drawable.ab_1,R.drawable.ab_2,R.drawable.ab_3,R.drawable.ab_4,R.drawable.ab_4,
            R.drawable.cdr_0,R.drawable.cdr_1,R.drawable.cdr_2,R.drawable.cdr_3,R.drawable.cdr_4,R.drawable.cdr_4,
            R.drawable.csm_0,R.drawable.csm_1,R.drawable.csm_2,R.drawable.csm_3,R.drawable.csm_4,R.drawable.csm_4,
            R.drawable.cwr_0,R.drawable.cwr_1,R.drawable.cwr_2,R.drawable.cwr_3,R.drawable.cwr_5,R.drawable.cwr_5,
            R.drawable.cak_0,R.drawable.cak_1,R.drawable.cak_2,R.drawable.cak_3,R.drawable.cak_4,R.drawable.cak_4,
            R.drawable.cal_0,R.drawable.cal_1,R.drawable.cal_2,R.drawable.cal_3,R.drawable.cal_4,R.drawable.cal_4,
            R.drawable.cas_0,R.drawable.cas_1,R.drawable.cas_2,R.drawable.cas_3,R.drawable.cas_4,R.drawable.cas_4,
            R.drawable.cat_0,R.drawable.cat_1,R.drawable.cat_2,R.drawable.cat_3,R.drawable.cat_4,R.drawable.cat_4,
            R.drawable.apl_0,R.drawable.apl_1,R.drawable.apl_2,R.drawable.apl_3,R.drawable.apl_4,R.drawable.apl_4,
            R.drawable.cat_0,R.drawable.aadr_1,R.drawable.aadr_2,R.drawable.aadr_3,R.drawable.aadr_4,R.drawable.aadr_4,

    },{

            R.drawable.ccn_00,R.drawable.ccn_1,R.drawable.ccn_2,R.drawable.ccn_3,R.drawable.ccn_4,R.drawable.ccn_4,
            R.drawable.ab_0,R.drawable.ab_1,R.drawable.ab_2,R.drawable.ab_3,R.drawable.ab_4,R.drawable.ab_4,
            R.drawable.cdr_0,R.drawable.cdr_1,R.drawable.cdr_2,R.drawable.cdr_3,R.drawable.cdr_4,R.drawable.cdr_4,
            R.drawable.csm_0,R.drawable.csm_1,R.drawable.csm_2,R.drawable.csm_3,R.drawable.csm_4,R.drawable.csm_4,
            R.drawable.cwr_0,R.drawable.cwr_1,R.drawable.cwr_2,R.drawable.cwr_3,R.drawable.cwr_5,R.drawable.cwr_5,
            R.drawable.cak_0,R.drawable.cak_1,R.drawable.cak_2,R.drawable.cak_3,R.drawable.cak_4,R.drawable.cak_4,
            R.drawable.cal_0,R.drawable.cal_1,R.drawable.cal_2,R.drawable.cal_3,R.drawable.cal_4,R.drawable.cal_4,
            R.drawable.cas_0,R.drawable.cas_1,R.drawable.cas_2,R.drawable.cas_3,R.drawable.cas_4,R.drawable.cas_4,
            R.drawable.cat_0,R.drawable.cat_1,R.drawable.cat_2,R.drawable.cat_3,R.drawable.cat_4,R.drawable.cat_4,
            R.drawable.apl_0,R.drawable.apl_1,R.drawable.apl_2,R.drawable.apl_3,R.drawable.apl_4,R.drawable.apl_4,
            R.drawable.cat_0,R.drawable.aadr_1,R.drawable.aadr_2,R.drawable.aadr_3,R.drawable.aadr_4,R.drawable.aadr_4,

    },{

            R.drawable.bcn_0,R.drawable.bcn_1,R.drawable.bcn_2,R.drawable.bcn_3,R.drawable.bcn_4,R.drawable.bcn_4,
            R.drawable.bb_0,R.drawable.bb_1,R.drawable.bb_2,R.drawable.bb_3,R.drawable.bb_4,R.drawable.bb_4,
            R.drawable.bdr_0,R.drawable.bdr_1,R.drawable.bdr_2,R.drawable.bdr_3,R.drawable.bdr_4,R.drawable.bdr_4,
            R.drawable.bsm_0,R.drawable.bsm_1,R.drawable.bsm_2,R.drawable.bsm_3,R.drawable.bsm_4,R.drawable.bsm_4,
            R.drawable.bwr_0,R.drawable.bwr_1,R.drawable.bwr_2,R.drawable.bwr_3,R.drawable.bwr_5,R.drawable.bwr_5,
            R.drawable.bak_0,R.drawable.bak_1,R.drawable.bak_2,R.drawable.bak_3,R.drawable.bak_4,R.drawable.bak_4,
            R.drawable.bal_0,R.drawable.bal_1,R.drawable.bal_2,R.drawable.bal_3,R.drawable.bal_4,R.drawable.bal_4,
            R.drawable.bas_0,R.drawable.bas_1,R.drawable.bas_2,R.drawable.bas_3,R.drawable.bas_4,R.drawable.bas_5,
            R.drawable.bat_0,R.drawable.bat_1,R.drawable.bat_2,R.drawable.bat_3,R.drawable.bat_4,R.drawable.bat_4,
            R.drawable.bpl_0,R.drawable.bpl_1,R.drawable.bpl_2,R.drawable.bpl_3,R.drawable.bpl_4,R.drawable.bpl_4,
            R.drawable.bat_0,R.drawable.abdr_1,R.drawable.abdr_2,R.drawable.abdr_3,R.drawable.abdr_4,R.drawable.abdr_4,

    },{

            R.drawable.bcn_0,R.drawable.bcn_1,R.drawable.bcn_2,R.drawable.bcn_3,R.drawable.bcn_4,R.drawable.bcn_4,
            R.drawable.bb_0,R.drawable.bb_1,R.drawable.bb_2,R.drawable.bb_3,R.drawable.bb_4,R.drawable.bb_4,
            R.drawable.bdr_0,R.drawable.bdr_1,R.drawable.bdr_2,R.drawable.bdr_3,R.drawable.bdr_4,R.drawable.bdr_4,
            R.drawable.bsm_0,R.drawable.bsm_1,R.drawable.bsm_2,R.drawable.bsm_3,R.drawable.bsm_4,R.drawable.bsm_4,
            R.drawable.bwr_0,R.drawable.bwr_1,R.drawable.bwr_2,R.drawable.bwr_3,R.drawable.bwr_5,R.drawable.bwr_5,
            R.drawable.bak_0,R.drawable.bak_1,R.drawable.bak_2,R.drawable.bak_3,R.drawable.bak_4,R.drawable.bak_4,
            R.drawable.bal_0,R.drawable.bal_1,R.drawable.bal_2,R.drawable.bal_3,R.drawable.bal_4,R.drawable.bal_4,
            R.drawable.bas_0,R.drawable.bas_1,R.drawable.bas_2,R.drawable.bas_3,R.drawable.bas_4,R.drawable.bas_5,
            R.drawable.bat_0,R.drawable.bat_1,R.drawable.bat_2,R.drawable.bat_3,R.drawable.bat_4,R.drawable.bat_4,
            R.drawable.bpl_0,R.drawable.bpl_1,R.drawable.bpl_2,R.drawable.bpl_3,R.drawable.bpl_4,R.drawable.bpl_4,
            R.drawable.bat_0,R.drawable.abdr_1,R.drawable.abdr_2,R.drawable.abdr_3,R.drawable.abdr_4,R.drawable.abdr_4,

    },{

            R.drawable.bcn_0,R.drawable.bcn_1,R.drawable.bcn_2,R.drawable.bcn_3,R.drawable.bcn_4,R.drawable.bcn_4,
            R.drawable.bb_0,R.drawable.bb_1,R.drawable.bb_2,R.drawable.bb_3,R.drawable.bb_4,R.drawable.bb_4,
            R.drawable.bdr_0,R.drawable.bdr_1,R.drawable.bdr_2,R.drawable.bdr_3,R.drawable.bdr_4,R.drawable.bdr_4,
            R.drawable.bsm_0,R.drawable.bsm_1,R.drawable.bsm_2,R.drawable.bsm_3,R.drawable.bsm_4,R.drawable.bsm_4,
            R.drawable.bwr_0,R.drawable.bwr_1,R.drawable.bwr_2,R.drawable.bwr_3,R.drawable.bwr_5,R.drawable.bwr_5,
            R.drawable.bak_0,R.drawable.bak_1,R.drawable.bak_2,R.drawable.bak_3,R.drawable.bak_4,R.drawable.bak_4,
            R.drawable.bal_0,R.drawable.bal_1,R.drawable.bal_2,R.drawable.bal_3,R.drawable.bal_4,R.drawable.bal_4,
            R.drawable.bas_0,R.drawable.bas_1,R.drawable.bas_2,R.drawable.bas_3,R.drawable.bas_4,R.drawable.bas_5,
            R.drawable.bat_0,R.drawable.bat_1,R.drawable.bat_2,R.drawable.bat_3,R.drawable.bat_4,R.drawable.bat_4,
            R.drawable.bpl_0,R.drawable.bpl_1,R.drawable.bpl_2,R.drawable.bpl_3,R.drawable.bpl_4,R.drawable.bpl_4,
            R.drawable.bat_0,R.drawable.abdr_1,R.drawable.abdr_2,R.drawable.abdr_3,R.drawable.abdr_4,R.drawable.abdr_4,

    },{

            R.drawable.aac_0,R.drawable.aac_1,R.drawable.aac_2,R.drawable.aac_3,R.drawable.aac_4,R.drawable.aac_4,
            R.drawable.cb_0,R.drawable.cb_1,R.drawable.cb_2,R.drawable.cb_3,R.drawable.cb_4,R.drawable.cb_4,
            R.drawable.adr_0,R.drawable.adr_1,R.drawable.adr_2,R.drawable.adr_3,R.drawable.adr_4,R.drawable.adr_4,
            R.drawable.asm_0,R.drawable.asm_1,R.drawable.asm_2,R.drawable.asm_3,R.drawable.asm_4,R.drawable.asm_4,
            R.drawable.awr_0,R.drawable.awr_1,R.drawable.awr_2,R.drawable.awr_3,R.drawable.awr_5,R.drawable.awr_5,
            R.drawable.aak_0,R.drawable.aak_1,R.drawable.aak_2,R.drawable.aak_3,R.drawable.aak_4,R.drawable.aak_4,
            R.drawable.aal_0,R.drawable.aal_1,R.drawable.aal_2,R.drawable.aal_3,R.drawable.aal_4,R.drawable.aal_4,
            R.drawable.aas_0,R.drawable.aas_1,R.drawable.aas_2,R.drawable.aas_3,R.drawable.aas_4,R.drawable.aas_4,
            R.drawable.aat_0,R.drawable.aat_1,R.drawable.aat_2,R.drawable.aat_3,R.drawable.aat_4,R.drawable.aat_4,
            R.drawable.cpl_0,R.drawable.cpl_1,R.drawable.cpl_2,R.drawable.cpl_3,R.drawable.cpl_4,R.drawable.cpl_4,
            R.drawable.aat_0,R.drawable.acdr_1,R.drawable.acdr_2,R.drawable.acdr_3,R.drawable.acdr_4,R.drawable.acdr_4,

    },{

            R.drawable.aac_0,R.drawable.aac_1,R.drawable.aac_2,R.drawable.aac_3,R.drawable.aac_4,R.drawable.aac_4,
            R.drawable.cb_0,R.drawable.cb_1,R.drawable.cb_2,R.drawable.cb_3,R.drawable.cb_4,R.drawable.cb_4,
            R.drawable.adr_0,R.drawable.adr_1,R.drawable.adr_2,R.drawable.adr_3,R.drawable.adr_4,R.drawable.adr_4,
            R.drawable.asm_0,R.drawable.asm_1,R.drawable.asm_2,R.drawable.asm_3,R.drawable.asm_4,R.drawable.asm_4,
            R.drawable.awr_0,R.drawable.awr_1,R.drawable.awr_2,R.drawable.awr_3,R.drawable.awr_5,R.drawable.awr_5,
            R.drawable.aak_0,R.drawable.aak_1,R.drawable.aak_2,R.drawable.aak_3,R.drawable.aak_4,R.drawable.aak_4,
            R.drawable.aal_0,R.drawable.aal_1,R.drawable.aal_2,R.drawable.aal_3,R.drawable.aal_4,R.drawable.aal_4,
            R.drawable.aas_0,R.drawable.aas_1,R.drawable.aas_2,R.drawable.aas_3,R.drawable.aas_4,R.drawable.aas_4,
            R.drawable.aat_0,R.drawable.aat_1,R.drawable.aat_2,R.drawable.aat_3,R.drawable.aat_4,R.drawable.aat_4,
            R.drawable.cpl_0,R.drawable.cpl_1,R.drawable.cpl_2,R.drawable.cpl_3,R.drawable.cpl_4,R.drawable.cpl_4,
            R.drawable.aat_0,R.drawable.acdr_1,R.drawable.acdr_2,R.drawable.acdr_3,R.drawable.acdr_4,R.drawable.acdr_4,

    },{

            R.drawable.aac_0,R.drawable.aac_1,R.drawable.aac_2,R.drawable.aac_3,R.drawable.aac_4,R.drawable.aac_4,
            R.drawable.cb_0,R.drawable.cb_1,R.drawable.cb_2,R.drawable.cb_3,R.drawable.cb_4,R.drawable.cb_4,
            R.drawable.adr_0,R.drawable.adr_1,R.drawable.adr_2,R.drawable.adr_3,R.drawable.adr_4,R.drawable.adr_4,
            R.drawable.asm_0,R.drawable.asm_1,R.drawable.asm_2,R.drawable.asm_3,R.drawable.asm_4,R.drawable.asm_4,
            R.drawable.awr_0,R.drawable.awr_1,R.drawable.awr_2,R.drawable.awr_3,R.drawable.awr_5,R.drawable.awr_5,
            R.drawable.aak_0,R.drawable.aak_1,R.drawable.aak_2,R.drawable.aak_3,R.drawable.aak_4,R.drawable.aak_4,
            R.drawable.aal_0,R.drawable.aal_1,R.drawable.aal_2,R.drawable.aal_3,R.drawable.aal_4,R.drawable.aal_4,
            R.drawable.aas_0,R.drawable.aas_1,R.drawable.aas_2,R.drawable.aas_3,R.drawable.aas_4,R.drawable.aas_4,
            R.drawable.aat_0,R.drawable.aat_1,R.drawable.aat_2,R.drawable.aat_3,R.drawable.aat_4,R.drawable.aat_4,
            R.drawable.cpl_0,R.drawable.cpl_1,R.drawable.cpl_2,R.drawable.cpl_3,R.drawable.cpl_4,R.drawable.cpl_4,
            R.drawable.aat_0,R.drawable.acdr_1,R.drawable.acdr_2,R.drawable.acdr_3,R.drawable.acdr_4,R.drawable.acdr_4,

    }};

    /**
     * Picture for the first step of an explosion, indexed by hole rather than by type. It must
     * keep one entry per hole (nine), because HamsterBombAction reads it at hamsterHolesPosition.
     */
    private int[] imageBombedHamster = {R.drawable.ab_bombed,R.drawable.ab_bombed,R.drawable.ab_bombed,
            R.drawable.bb_bombed,R.drawable.bb_bombed,R.drawable.bb_bombed,
            R.drawable.cb_bombed,R.drawable.cb_bombed,R.drawable.cb_bombed};

    /**
     * Crack overlays cycled by crackImageIndex, going 0, 1, 2 and back to 0, on each exploding
     * hamster. The table must keep three entries to match that cycle.
     */
    private int[] screenCrackedImage ={R.drawable.crck_1,R.drawable.crck_2, R.drawable.crck_1};
    /**
     * Five frames of the player's bomb. BombAction draws them at indexes 0 to 4, 150 ms apart, and
     * stops when its index reaches 5, so the table length and that bound must change together.
     */
    private int[] bombFrames = {R.drawable.bomb_click_1, R.drawable.bomb_click_2,
            R.drawable.bomb_click_3,R.drawable.bomb_click_4,R.drawable.bomb_click_5};
    /**
     * Stay-up time of a fully risen creature in ms, indexed by stage. Stages 0 to 4 use 610, and
     * each later block of five stages takes 40 ms off, ending at 250 for stages 45 to 49.
     * initialValue copies the value into hamsterShowStartInterval, which also feeds the stage
     * length, the star limits and the explosion penalty.
     */
    private int[] threadTimeArr = {610, 610, 610,610,610,
            570, 570, 570,570,570,530,530,530,530,530,490,490,490,490,490,
            450,450,450,450,450,410,410,410,410,410,
            370,370,370,370,370,330,330,330,330,330,
            290,290,290,290,290,250,250,250,250,250};
    /**
     * Frame step of the rise and hide animations in ms, indexed by stage. Stages 0 to 4 use 95,
     * and each later block of five stages is 5 ms faster, ending at 50. The rise posts its first
     * frame one step after ShowImage and draws five frames, so on stage 0 the top frame appears
     * after 5 × 95 = 475 ms.
     */
    private int[] threadIntervalArr = {95,95,95,95,95,
            90,90,90,90,90,85,85,85,85,85,80,80,80,80,80,
            75,75,75,75,75,
            70,70,70,70,70,
            65,65,65,65,65,
            60,60,60,60,60,
            55,55,55,55,55,
            50,50,50,50,50};
    /**
     * Hit sounds indexed by creature type. A kill plays soundArr[hamsterTypes] and a star tap
     * plays soundArr[starTypes]. Index 10 is played instead on the first hit of a type 2 hamster,
     * the hit that does not kill.
     */
    private int[] soundArr = {R.raw.hit_coin,R.raw.hit19,R.raw.hit16,
            R.raw.hit1,R.raw.hit4,R.raw.hit5,R.raw.hit6,R.raw.hit7,R.raw.hit8,R.raw.hit8,
            R.raw.hit_on_helmat
    };

    /**
     * Views looked up once in onCreate. crackImgView shows the screen crack left by an exploded
     * hamster; clearAllData, clearLifePopUpData and releaseCache hide it again when it is visible.
     */
    private ImageView lifeStar1, lifeStar2, lifeStar3,star1, star2, star3, playPauseBtn, bombIcon, crackImgView;
    /**
     * Bitmaps decoded once in onCreate and reused by initialLifeStar, the pause button and the
     * completion dialog, so redrawing hearts and stars costs no decoding.
     */
    private Bitmap lifeFull, lifeEmpty, lifeLock, pauseBitmap,playBitmap, starFull, starEmpty;
    private Typeface typeface, stageLevelTypeFace;
    private TextView bombCount;
    /**
     * timeSeekBar shows the remaining stage time in ms after the penalty. powerSeekBar shows the
     * hits still needed. onCreate installs touch listeners that consume every event, so the player
     * cannot drag either bar.
     */
    private SeekBar timeSeekBar, powerSeekBar;

    /**
     * isGamePause is the pause button's state. isGamePopUp is set when the game-over,
     * stage-complete or back dialog opens. While it is set, MyCount.onFinish, onPause and onResume
     * leave the round alone.
     */
    private boolean isGamePause = false, isGamePopUp = false;
    /**
     * Per-stage tables indexed by stageLevel: holes to open, lives and bombs the stage may use.
     * The life and bomb values are upper limits; initialValue lowers them to what
     * SharePreferenceData holds.
     */
    private final int[] numberOfHoles = {3,3,3,4,4,4,5,5,5,5,5,6,6,6,6,6,6,7,7,7,7,7,7,7,8,8,8,8,8,8,8,8,8,9,9,9,9,9,9,9,9,9,9,9,9,9,9,9,9,9,9};
    private final int[] numberOfLife = {0,0,0,0,0,0,0,0,0,1,1,1,1,1,1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3};
    private final int[] numberOfBombs = {0,0,0,0,0,0,0,0,0,1,1,1,1,1,1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3};
    /**
     * Holes opened by holesPos. holesPos retries a hole that is already marked, so these marks
     * must be cleared before each holesPos call.
     */
    private final boolean[] currentShowHoles = {false,false,false,false,false,false,false,false,false};
    /**
     * Marks the one hole whose hamster a tap can hit. ShowImage sets it at the start of the rise.
     * A kill, the end of a hide, the end of a player bomb or an explosion clears it.
     */
    private final boolean[] boolCheck = {false,false,false,false,false,false,false,false,false};
    /**
     * Marks the hole of the star raised by showStar. A star tap or the end of hideStar clears it.
     */
    private final boolean[] starBoolCheck = {false,false,false,false,false,false,false,false,false};
    /**
     * Hole and bomb views for holes 0 to 8, filled in onCreate. onTick makes a bomb view visible
     * only while BombAction runs on that hole.
     */
    private final ImageView[] holesImageView = new ImageView[10];
    private final ImageView[] bombImageViews = new ImageView[10];

    /**
     * Runnables for the hamster rise and hide. Each is non-null while its animation runs or is
     * frozen by a pause. Pause, onPause and the back key remove their callbacks but keep the
     * references so a resume can post them again. Finishing or cancelling an animation sets the
     * field to null, and onTick tests for null so a hide or explosion starts only once.
     */
    private Runnable hamsterMyRunnableShow = null;
    private Runnable hamsterMyRunnableHide = null;

    /**
     * Both handlers run on the main looper, as do the countdown and the click handler. These
     * pieces therefore never run at the same time and share fields without locks.
     */
    private final Handler handler1 = new Handler(Looper.getMainLooper());
    private final Handler starHandler1 = new Handler(Looper.getMainLooper());

    /**
     * Star counterparts of the hamster runnables, posted on starHandler1 and following the same
     * null-or-frozen rule.
     */
    private Runnable starMyRunnableShow = null;
    private Runnable starMyRunnableHide = null;

    /**
     * bombRunnableShow runs the player's bomb animation. bombHamsterRunnableShow runs the two-step
     * explosion of a type 1 hamster that was not hit in time.
     */
    private Runnable bombRunnableShow = null;

    private Runnable bombHamsterRunnableShow = null;
    /**
     * Hole and type of the current hamster, set by ShowImage. hamsterStickHolesPosition is the
     * second hole a type 3 hamster animates in step with its own.
     */
    private int hamsterHolesPosition = 0;
    private int hamsterStickHolesPosition = 0;
    private int hamsterTypes = 0;
    /**
     * Current frame index into imageFiles[hole], shared by the show and hide runnables. firstFrame
     * is the first frame of the current type's group.
     */
    private int loopIndex = 0;
    private int firstFrame = 0;

    /**
     * Hole and frame state of the star. starTypes is copied from hamsterTypes only when that is 0,
     * so the star uses group 0 of its row and soundArr[0].
     */
    private int starHolesPosition = 0;
    private int starTypes = 0;
    private int starLoopIndex = 0;
    private int starFirstFrame = 0;
    /**
     * Mirror of the saved life count. initialValue and initialLifeStar reload it, and using a life
     * lowers it before saving.
     */
    private int totalLifeCount = 0;

    /**
     * hamsterBombLoopIndex steps the two-stage explosion. bombExplodeCount counts explosions since
     * the last clear, and the second one ends the round. crackImageIndex picks the crack picture
     * and starts at -1, so the first explosion uses index 0.
     */
    private int hamsterBombLoopIndex = 0;
    private int bombExplodeCount = 0;
    private int crackImageIndex = -1;

    /**
     * Custom toast built once by toastView. It is shown when the stick hole of a type 3 hamster is
     * tapped.
     */
    private Toast toast;
    /**
     * Penalty taken off the countdown on every tick. The resume paths fold it into
     * counterStartTime and reset it to 0. An explosion assigns it rather than adding to it, and
     * the second explosion sets it to Long.MAX_VALUE.
     */
    private long timeReduceInMillis = 0L;
    /**
     * Becomes 1 after the first hit on a type 2 hamster and returns to 0 on the second. ShowImage
     * also reads it: a type 2 hamster drawn while it is 1 starts directly in group 10.
     */
    private int hamsterDoublePower = 0;

    /**
     * Plays the hit, bomb and story sounds. Every call in this class is guarded by soundCheck.
     */
    private GameSoundController gameMediaController;

    /**
     * hamsterShow and starShow become true when a rise finishes, which arms the stay-up check in
     * onTick. isBombClicked is set by the bomb button and keeps onTick from hiding or exploding
     * the hamster until BombAction ends.
     */
    private boolean hamsterShow = false;
    private boolean starShow = false;
    private boolean isBombClicked = false;
    /**
     * bombIndex steps BombAction through bombFrames. gameCoins is this run's coin tally shown in
     * the dialogs. gameLife is the lives this stage may still use. gameStageStar is the saved
     * rating read at start. stageLevel is the 0-based stage.
     */
    private int bombIndex = 0;
    private int gameCoins = 0;
    private int gameLife = 0;
    private int gameStageStar = 0;
    private int stageLevel = 0;

    /**
     * Rating of the run just won. checkStageCleared sets it and gameCompletedDialog draws it.
     */
    private int stageStar = 0;

    /**
     * Main-looper countdown with pause and resume. It deducts timeReduceInMillis from the
     * remaining time on every tick, so a penalty shortens the run without moving the stop time.
     */
    public abstract class CountDownTimer {
        /**
         * Full length the timer was built with. The penalty is not included, and start is the only
         * place that compares the two.
         */
        private final long mMillisInFuture;
        private final long mCountdownInterval;
        /**
         * mStopTimeInFuture is an elapsedRealtime stamp for the end of the run. mPauseTime is the
         * raw time left that pause captured, before the penalty.
         */
        private long mStopTimeInFuture;
        private long mPauseTime;
        /**
         * mCancelled stops the tick chain after an onTick that cancelled the timer. mPaused makes
         * handleMessage ignore messages until resume.
         */
        private boolean mCancelled = false;
        private boolean mPaused = false;
        /**
         * The single message code. cancel removes every pending message carrying it.
         */
        private static final int MSG = 1;

        public CountDownTimer(long millisInFuture, long countDownInterval) {
            mMillisInFuture = millisInFuture;
            mCountdownInterval = countDownInterval;
        }

        /**
         * Drops the next scheduled tick and marks the timer cancelled. If this runs from inside
         * onTick, handleMessage finishes that tick but posts no further message.
         */
        public final void cancel() {
            mHandler.removeMessages(MSG);
            mCancelled = true;
        }

        /**
         * Finishes at once through onFinish when the penalty already covers the whole length, e.g.
         * a length of 3000 ms against a penalty of 5280 ms. Otherwise it stamps the stop time and
         * posts the first tick, which the main looper handles after the current work.
         */
        public final synchronized void start() {
            if (mMillisInFuture - timeReduceInMillis <= 0) {
                onFinish();
                return;
            }
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
            mCancelled = false;
            mPaused = false;
        }

        /**
         * Captures the raw time left and sets mPaused. The message already queued is still
         * handled, but as a no-op, so the tick chain stops there.
         */
        public long pause() {
            mPauseTime = (mStopTimeInFuture - SystemClock.elapsedRealtime());
            mPaused = true;
            return mPauseTime;
        }

        /**
         * Moves the stop time forward by the paused span and restarts the chain with an immediate
         * message. E.g. 8000 ms left at pause gives a stop time 8000 ms from now.
         */
        public long resume() {
            mStopTimeInFuture = mPauseTime + SystemClock.elapsedRealtime();
            mPaused = false;
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
            return mPauseTime;
        }

        public abstract void onTick(long millisUntilFinished);

        public abstract void onFinish();

        /**
         * All timer work runs in this main-looper handler. Each message either finishes the run,
         * waits out a last partial interval, or ticks and posts the next message.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                synchronized (CountDownTimer.this) {
                    // A paused timer ignores the message and posts nothing, which ends the chain
                    // until resume.
                    if (!mPaused) {
                        // time lost to an exploded hamster is taken off the remaining time
                        final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime() - timeReduceInMillis;
                        // Covers both the normal end and a penalty larger than the time left,
                        // including the Long.MAX_VALUE set after a second explosion.
                        if (millisLeft <= 0) {
                            onFinish();
                        } else if (millisLeft < mCountdownInterval) {
                            // no tick, just delay until done
                            sendMessageDelayed(obtainMessage(MSG), millisLeft);
                        } else {
                            // The stamp is taken before onTick so onTick's run time is subtracted
                            // from the next delay. With a 200 ms interval and an onTick that takes
                            // 450 ms, the delay is 200 - 450 = -250, which the loop below raises
                            // to 150.
                            long lastTickStart = SystemClock.elapsedRealtime();
                            // onTick gets the time before the penalty and deducts it itself.
                            onTick(millisLeft + timeReduceInMillis);

                            // take into account user's onTick taking time to execute
                            long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                            // special case: user's onTick took more than interval to
                            // complete, skip to next interval
                            while (delay < 0) delay += mCountdownInterval;
                            // When onTick cancelled this timer, as MyCount does when the penalty
                            // runs out, no further tick is posted.
                            if (!mCancelled) {
                                sendMessageDelayed(obtainMessage(MSG), delay);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Game timer. onTick tracks the remaining time, refreshes the time bar and runs the stay-up
     * and bomb checks. onFinish is the time-out that stops every animation and opens the game-over
     * dialog.
     */
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // checkStageCleared and onKeyDown set isGamePopUp before their dialogs, so a finish
            // arriving while one of them is open opens no game-over dialog on top of it.
            if(!isGamePopUp) {
                timeSeekBar.setProgress(0);
                // With counterStartTime at 0, the bomb button and the back dialog's cancel path
                // see no time left and do not restart anything.
                counterStartTime = 0L;
                starAnimationTimeValue = 0L;

                // Each runnable is removed and set to null, unlike on a pause, so nothing can
                // resume this round. Replay and life paths rebuild the round through ShowImage.
                if (hamsterMyRunnableShow != null) {
                    hamsterShow = false;
                    handler1.removeCallbacks(hamsterMyRunnableShow);
                    hamsterMyRunnableShow = null;
                }
                if (hamsterMyRunnableHide != null) {
                    hamsterShow = false;
                    handler1.removeCallbacks(hamsterMyRunnableHide);
                    hamsterMyRunnableHide = null;
                }

                if (starMyRunnableShow != null) {
                    starShow = false;
                    starHandler1.removeCallbacks(starMyRunnableShow);
                    starMyRunnableShow = null;
                }
                if (starMyRunnableHide != null) {
                    starShow = false;
                    starHandler1.removeCallbacks(starMyRunnableHide);
                    starMyRunnableHide = null;
                }

                if (bombRunnableShow != null) {
                    isBombClicked = false;
                    handler1.removeCallbacks(bombRunnableShow);
                    bombRunnableShow = null;
                }
                if (bombHamsterRunnableShow != null) {
                    hamsterShow = false;
                    handler1.removeCallbacks(bombHamsterRunnableShow);
                    bombHamsterRunnableShow = null;
                }
                // Set before the dialog opens so onPause and onResume leave the round alone while
                // it is shown.
                isGamePopUp = true;
                gameOverDialog();
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Stores the raw value before the penalty. The rise stamps and gameTotalTime use the
            // same scale, so the stay-up check and the star rating can compare them directly.
            counterStartTime = millisUntilFinished;
            long remainTime = millisUntilFinished - timeReduceInMillis;
            if (remainTime <= 0) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    countDownTimer = null;
                }
            }else{
                // The bar shows time after the penalty, so an explosion drops it by the full
                // penalty at once.
                timeSeekBar.setProgress((int) remainTime);

                if(hamsterShow){
                    // The stamp is the counterStartTime taken when the rise ended, and
                    // counterStartTime falls on each tick, so the difference is how long the
                    // hamster has been fully up. It must fall within the 600 ms after
                    // hamsterShowStartInterval, a window wider than the 200 or 500 ms tick spacing
                    // these timers are built with. E.g. with stamp 20000 and stay 610, a tick at
                    // 19380 (620 ms up) starts the hide.
                    if (hamsterAnimationTimeValue - counterStartTime > hamsterShowStartInterval && hamsterAnimationTimeValue - counterStartTime < hamsterShowStartInterval + 600) {
                        // While a player bomb is pending or running, the hamster neither hides nor
                        // explodes; BombAction ends it instead.
                        if(!isBombClicked) {
                            // A type 1 hamster explodes instead of hiding. The null checks keep a
                            // second tick inside the same window from starting the explosion or
                            // the hide again.
                            if(hamsterTypes==1){
                                if(bombHamsterRunnableShow==null){
                                    HamsterBombAction();
                                }
                            }else{
                                if(hamsterMyRunnableHide==null){
                                    HideImage();
                                }
                            }
                        }

                    }
                }
                // The star has its own stamp but uses the hamster's stay time and the same 600 ms
                // window.
                if(starShow){
                    if (starAnimationTimeValue - counterStartTime > hamsterShowStartInterval && starAnimationTimeValue - counterStartTime < hamsterShowStartInterval + 600) {
                        if(!isBombClicked) {
                            if(starMyRunnableHide==null) {
                                hideStar();
                            }
                        }

                    }
                }
                // The bomb button only sets isBombClicked; the bomb starts here on the next tick,
                // at the current hamster's hole. BombAction keeps the bomb view visible until it
                // ends, so the visibility test stops later ticks from starting it again.
                if(isBombClicked) {
                    if(bombImageViews[hamsterHolesPosition].getVisibility()==View.INVISIBLE){
                        bombImageViews[hamsterHolesPosition].setVisibility(View.VISIBLE);
                        BombAction();
                    }
                }
            }
        }
    }

    /**
     * Builds the toast once from the custom layout, with the stored typeface, centred vertically
     * for a short duration. The tap handler only calls show on it.
     */
    private void toastView() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_view,
                findViewById(R.id.custom_toast_layout_id));

        TextView text = layout.findViewById(R.id.toast_txt);
        text.setTypeface(typeface);

        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
    }

    /**
     * Returns a value in 0..number-1 that differs from excluded, where -1 allows any value. number
     * must be positive, and at least 2 when excluded is in range, or the retry loop never ends.
     */
    private int randomNumberInitial(int number, int excluded) {
        Random rand = new Random();

        int numb =  rand.nextInt(number);
        while(true){
            if(numb==excluded){
                numb =  rand.nextInt(number);
            }else{
                break;
            }
        }
        return numb;
    }
    /**
     * Frame step and stay time of the current stage. initialValue copies them from
     * threadIntervalArr and threadTimeArr.
     */
    private int threadInterval = 150;
    private int hamsterShowStartInterval = 0;

    /**
     * counterStartTime is the raw time left at the last tick and also seeds each new MyCount.
     * gameTotalTime is the run's full length, used for elapsed time in the star rating. The two
     * AnimationTimeValue fields are counterStartTime stamps taken when a rise ended.
     */
    private long counterStartTime;
    private MyCount countDownTimer;
    private long gameTotalTime;
    private long hamsterAnimationTimeValue;
    private long starAnimationTimeValue;
    /**
     * hamsterLife is the hits still needed and drives powerSeekBar. totalHamsterKill is the
     * stage's starting target, kept for the length and star formulas. gameBombCount is the bombs
     * this stage may still use.
     */
    private int hamsterLife = 0 ;
    private int gameBombCount = 0;
    private int totalHamsterKill = 0;

    /**
     * vibrationCheck and soundCheck are the saved settings. gameKeyPause records that onPause
     * froze a running round, so onResume re-posts the frozen runnables instead of starting a new
     * hamster. lastStageOn is set while the end-of-phase panel is up.
     */
    private boolean vibrationCheck = false;
    private boolean soundCheck = false;
    private boolean gameKeyPause = false;
    private boolean lastStageOn = false;

    /**
     * Looks up views, decodes bitmaps and wires click listeners, then sets up the stage from the
     * StageLevel extra (0 when absent). No hamster is raised here: the following onResume sees
     * gameKeyPause false, builds and starts the first MyCount, and calls ShowImage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gamescreen1);

        // stageLevel indexes every per-stage table, so it must stay within the range those tables
        // cover.
        stageLevel = getIntent().getIntExtra("StageLevel",0);

        gameMediaController =  new  GameSoundController(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        timeSeekBar = findViewById(R.id.timeSeekBar);
        powerSeekBar = findViewById(R.id.powerSeekBar);

        lifeStar1 = findViewById(R.id.lifeStar1);
        lifeStar2 = findViewById(R.id.lifeStar2);
        lifeStar3 = findViewById(R.id.lifeStar3);

        star1 = findViewById(R.id.star1);
        star2 = findViewById(R.id.star2);
        star3 = findViewById(R.id.star3);

        crackImgView = findViewById(R.id.crackImgView);

        lifeFull = BitmapFactory.decodeResource(this.getResources(), R.drawable.heart_fill);
        lifeEmpty = BitmapFactory.decodeResource(this.getResources(), R.drawable.heart_empty);
        lifeLock = BitmapFactory.decodeResource(this.getResources(), R.drawable.heart_fill_lock1);

        starFull = BitmapFactory.decodeResource(this.getResources(), R.drawable.star_fill);
        starEmpty = BitmapFactory.decodeResource(this.getResources(), R.drawable.star_empty);

        pauseBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.thumb_pause);
        playBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.thumb_play);

        typeface = Typeface.createFromAsset(getBaseContext().getAssets(), "HoboStd.otf");
        stageLevelTypeFace = Typeface.createFromAsset(getBaseContext().getAssets(), "HoboStd.otf");

        bombCount = findViewById(R.id.bombCount);
        bombCount.setTypeface(typeface);

        bombIcon = findViewById(R.id.bombIcon);
        playPauseBtn = findViewById(R.id.playPauseBtn);

        holesImageView[0] = findViewById(R.id.image1);
        holesImageView[1] = findViewById(R.id.image2);
        holesImageView[2] = findViewById(R.id.image3);
        holesImageView[3] = findViewById(R.id.image4);
        holesImageView[4] = findViewById(R.id.image5);
        holesImageView[5] = findViewById(R.id.image6);
        holesImageView[6] = findViewById(R.id.image7);
        holesImageView[7] = findViewById(R.id.image8);
        holesImageView[8] = findViewById(R.id.image9);

        bombImageViews[0] = findViewById(R.id.bomb1);
        bombImageViews[1] = findViewById(R.id.bomb2);
        bombImageViews[2] = findViewById(R.id.bomb3);
        bombImageViews[3] = findViewById(R.id.bomb4);
        bombImageViews[4] = findViewById(R.id.bomb5);
        bombImageViews[5] = findViewById(R.id.bomb6);
        bombImageViews[6] = findViewById(R.id.bomb7);
        bombImageViews[7] = findViewById(R.id.bomb8);
        bombImageViews[8] = findViewById(R.id.bomb9);

        bombIcon.setOnClickListener(this);
        playPauseBtn.setOnClickListener(this);

        holesImageView[0].setOnClickListener(this);
        holesImageView[1].setOnClickListener(this);
        holesImageView[2].setOnClickListener(this);
        holesImageView[3].setOnClickListener(this);
        holesImageView[4].setOnClickListener(this);
        holesImageView[5].setOnClickListener(this);
        holesImageView[6].setOnClickListener(this);
        holesImageView[7].setOnClickListener(this);
        holesImageView[8].setOnClickListener(this);

        // Order matters. initialValue must run before initialLifeStar, which reads gameLife and
        // gameStageStar. holesPos must run before the first ShowImage in onResume, because it
        // fills the pools ShowImage draws from.
        initialValue();

        initialLifeStar();
        holesPos();
        toastView();
        // Both listeners return true, which consumes every touch and keeps the two bars
        // display-only.
        timeSeekBar.setOnTouchListener((v, event) -> true);
        powerSeekBar.setOnTouchListener((v, event) -> true);

    }

    /**
     * Sets the stage's target, speed, length, lives and bombs from stageLevel and the saved data,
     * and fills both bars. The board, the pools and timeReduceInMillis are left to its callers.
     */
    private void initialValue(){
        // The target grows with the stage: stage 0 needs 6 hits and stage 49 needs 55.
        hamsterLife = stageLevel+6;
        totalHamsterKill = stageLevel+6;
        threadInterval = threadIntervalArr[stageLevel];
        hamsterShowStartInterval = threadTimeArr[stageLevel];
        // Stage 0 example: target 6, step 95 and stay 610 give ((6 × 10 × 95) + (610 × 6) + (6 ×
        // 200)) × 2 = (5700 + 3660 + 1200) × 2 = 21120 ms.
        counterStartTime = ((hamsterLife*10*threadInterval)+(hamsterShowStartInterval*hamsterLife)+(hamsterLife*200))*2;
        gameTotalTime = counterStartTime;
        gameStageStar = SharePreferenceData.loadStageStar(this,stageLevel);

        // Lives usable this stage are the table value capped by the saved count, e.g. a table
        // value of 2 with 1 saved life gives 1.
        gameLife = numberOfLife[stageLevel];
        totalLifeCount = SharePreferenceData.getLifes(this);

        if(gameLife>totalLifeCount){
            gameLife = totalLifeCount;
        }
        // Bombs are capped the same way: a table value of 3 with 1 saved bomb leaves 1 for this
        // stage.
        gameBombCount = numberOfBombs[stageLevel];
        int bombReceive = SharePreferenceData.getBomb(this);

        if(gameBombCount>bombReceive){
            gameBombCount = bombReceive;
        }

        // The counter shows the saved bombs, not this stage's allowance.
        bombCount.setText(String.valueOf(bombReceive));

        // The locked icon means bombs are saved but this stage allows none. The plain icon is used
        // otherwise, including when none are saved.
        if (gameBombCount <= 0) {
            if(bombReceive>0){
                bombIcon.setImageBitmap(BitmapFactory.decodeResource(this.getResources(),R.drawable.thumb_bomb_lock1));
            }else{
                bombIcon.setImageBitmap(BitmapFactory.decodeResource(this.getResources(),R.drawable.thumb_bomb));
            }
        }else{
            bombIcon.setImageBitmap(BitmapFactory.decodeResource(this.getResources(),R.drawable.thumb_bomb));
        }
        // The time bar counts ms of stage length and the power bar counts hits left, so each gets
        // its own maximum.
        timeSeekBar.setMax((int) counterStartTime);
        powerSeekBar.setMax(hamsterLife);
        timeSeekBar.setProgress((int) counterStartTime);
        powerSeekBar.setProgress(hamsterLife);
        vibrationCheck = SharePreferenceData.getVibration(this);
        soundCheck = SharePreferenceData.getSound(this);
    }
    ///////////////////// Random Hamster /////////////////////////////////////////////

    private final ArrayList<String> hamsterRandomTypeArrayList = new ArrayList<>();
    private final ArrayList<String> hamsterRandomHolesArrayList = new ArrayList<>();

    /**
     * Picks this stage's visible holes and refills both pools. Callers clear currentShowHoles and
     * the pools first, and must call this before ShowImage, which throws from Random.nextInt(0) on
     * an empty pool.
     */
    private void holesPos() {
        if(hamsterRandomTypeArrayList.size()>0){
            hamsterRandomTypeArrayList.clear();
        }
        if(hamsterRandomHolesArrayList.size()>0){
            hamsterRandomHolesArrayList.clear();
        }
        // Every hole and bomb view is hidden first, so only the holes drawn below become visible.
        for(int i=0; i<9;i++){
            holesImageView[i].setVisibility(View.INVISIBLE);
            bombImageViews[i].setVisibility(View.INVISIBLE);
        }
        // Draws distinct holes by retrying: a hole already marked undoes the step with j--. E.g.
        // stage 3 opens 4 holes; drawing 5, 2, 5, 7, 1 keeps 5, 2, 7 and 1, and the second 5 is
        // retried.
        for(int j=0; j<numberOfHoles[stageLevel];j++){
            int i = randomNumberInitial(9,-1);
            if (!currentShowHoles[i]) {
                currentShowHoles[i] = true;
                // The hole pool stores open holes as strings. ShowImage and the star code remove
                // and add entries by value, and remove takes out one copy at a time.
                hamsterRandomHolesArrayList.add(i+"");
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[i][0]);
                holesImageView[i].setImageBitmap(bitmap);
                holesImageView[i].setVisibility(View.VISIBLE);
            }else{
                j--;
            }
        }
        // The flags are reset so onTick has no risen hamster, star or pending bomb to act on until
        // the new rise ends.
        hamsterShow = false;
        starShow = false;
        isBombClicked = false;
        // The type pool starts with each type 0 to 8 once. ShowImage keeps the current type out of
        // it, and the star code takes out 0 and 3 while a star is up.
        for(int i=0;i<9;i++) {
            hamsterRandomTypeArrayList.add(i+"");
        }
    }

    /**
     * Draws three hearts and the three stage stars. The first min(gameLife, saved lives) hearts
     * are full, further hearts up to min(saved lives, 3) are locked, and the rest are empty. E.g.
     * gameLife 1 with 3 saved gives full, lock, lock; gameLife 0 with 2 saved gives lock, lock,
     * empty. A gameLife above 3 leaves the hearts unchanged.
     */
    private void initialLifeStar() {
        // The saved count is reread because using a life lowers it between calls.
        totalLifeCount = SharePreferenceData.getLifes(this);
        if (gameLife <= 0) {
            if (totalLifeCount>=3) {
                lifeStar1.setImageBitmap(lifeLock);
                lifeStar2.setImageBitmap(lifeLock);
                lifeStar3.setImageBitmap(lifeLock);
            } else if (totalLifeCount>=2) {
                lifeStar1.setImageBitmap(lifeLock);
                lifeStar2.setImageBitmap(lifeLock);
                lifeStar3.setImageBitmap(lifeEmpty);
            } else if (totalLifeCount>=1) {
                lifeStar1.setImageBitmap(lifeLock);
                lifeStar2.setImageBitmap(lifeEmpty);
                lifeStar3.setImageBitmap(lifeEmpty);
            } else {
                lifeStar1.setImageBitmap(lifeEmpty);
                lifeStar2.setImageBitmap(lifeEmpty);
                lifeStar3.setImageBitmap(lifeEmpty);
            }
        } else if (gameLife <= 1) {
            if (totalLifeCount>=3) {
                lifeStar1.setImageBitmap(lifeFull);
                lifeStar2.setImageBitmap(lifeLock);
                lifeStar3.setImageBitmap(lifeLock);
            } else if (totalLifeCount>=2) {
                lifeStar1.setImageBitmap(lifeFull);
                lifeStar2.setImageBitmap(lifeLock);
                lifeStar3.setImageBitmap(lifeEmpty);
            } else if (totalLifeCount>=1) {
                lifeStar1.setImageBitmap(lifeFull);
                lifeStar2.setImageBitmap(lifeEmpty);
                lifeStar3.setImageBitmap(lifeEmpty);
            } else {
                lifeStar1.setImageBitmap(lifeEmpty);
                lifeStar2.setImageBitmap(lifeEmpty);
                lifeStar3.setImageBitmap(lifeEmpty);
            }
        } else if (gameLife <= 2) {
            if (totalLifeCount>=3) {
                lifeStar1.setImageBitmap(lifeFull);
                lifeStar2.setImageBitmap(lifeFull);
                lifeStar3.setImageBitmap(lifeLock);
            } else if (totalLifeCount>=2) {
                lifeStar1.setImageBitmap(lifeFull);
                lifeStar2.setImageBitmap(lifeFull);
                lifeStar3.setImageBitmap(lifeEmpty);
            } else if (totalLifeCount>=1) {
                lifeStar1.setImageBitmap(lifeFull);
                lifeStar2.setImageBitmap(lifeEmpty);
                lifeStar3.setImageBitmap(lifeEmpty);
            } else {
                lifeStar1.setImageBitmap(lifeEmpty);
                lifeStar2.setImageBitmap(lifeEmpty);
                lifeStar3.setImageBitmap(lifeEmpty);
            }
        } else if (gameLife <= 3) {
            if (totalLifeCount>=3) {
                lifeStar1.setImageBitmap(lifeFull);
                lifeStar2.setImageBitmap(lifeFull);
                lifeStar3.setImageBitmap(lifeFull);
            } else if (totalLifeCount>=2) {
                lifeStar1.setImageBitmap(lifeFull);
                lifeStar2.setImageBitmap(lifeFull);
                lifeStar3.setImageBitmap(lifeEmpty);
            } else if (totalLifeCount>=1) {
                lifeStar1.setImageBitmap(lifeFull);
                lifeStar2.setImageBitmap(lifeEmpty);
                lifeStar3.setImageBitmap(lifeEmpty);
            } else {
                lifeStar1.setImageBitmap(lifeEmpty);
                lifeStar2.setImageBitmap(lifeEmpty);
                lifeStar3.setImageBitmap(lifeEmpty);
            }
        }
        // Stars show the best saved rating of this stage, read in initialValue, not the current
        // run.
        if (gameStageStar >= 3) {
            star1.setImageBitmap(starFull);
            star2.setImageBitmap(starFull);
            star3.setImageBitmap(starFull);
        } else if (gameStageStar >= 2) {
            star1.setImageBitmap(starFull);
            star2.setImageBitmap(starFull);
            star3.setImageBitmap(starEmpty);
        } else if (gameStageStar >= 1) {
            star1.setImageBitmap(starFull);
            star2.setImageBitmap(starEmpty);
            star3.setImageBitmap(starEmpty);
        } else {
            star1.setImageBitmap(starEmpty);
            star2.setImageBitmap(starEmpty);
            star3.setImageBitmap(starEmpty);
        }
    }

    /**
     * showAnimation is -1 for a plain next stage, otherwise the phase number 1 to 5 passed to
     * initialLastStage. lastAnimView holds the panel's GIF. isGameEnd is set when the panel is
     * reached and makes onDestroy skip releaseCache.
     */
    private int showAnimation = -1;
    private LinearLayout lastAnimView;
    private boolean isGameEnd = false;


    /**
     * Shows the full-screen end-of-phase panel. Index 1 to 4 shows stg_unlocked with a next
     * button; index 5 shows the_end and hides that button. It also adds a GIF and plays
     * story_sound on repeat. The lastStageOn guard keeps the panel from being built twice, and
     * onPause and onResume remove and re-add the GIF while it is up.
     */
    private void initialLastStage(int index) {
        if(!lastStageOn) {
            lastStageOn = true;
            RelativeLayout lastAnimRelativeView = findViewById(R.id.lastAnimRelativeView);
            lastAnimRelativeView.setVisibility(View.VISIBLE);

            ImageView lestLevelTxt = findViewById(R.id.lestLevelTxt);
            lestLevelTxt.setImageResource(R.drawable.the_end);

            ImageView lestCanceldBtn = findViewById(R.id.lestCanceldBtn);
            ImageView lestReloadBtn = findViewById(R.id.lestReloadBtn);
            ImageView nextReloadBtn = findViewById(R.id.nextReloadBtn);
            lastAnimView = findViewById(R.id.lastAnimView);

            if (index < 5) {
                lestLevelTxt.setImageResource(R.drawable.stg_unlocked);
            } else {
                lestLevelTxt.setImageResource(R.drawable.the_end);
                nextReloadBtn.setVisibility(View.GONE);
            }
            if (soundCheck) {
                if(gameMediaController!=null) {
                    gameMediaController.startPlayingRepeatedly(R.raw.story_sound);
                }
            }
            GifImageView gifView = new GifImageView(this);
            gifView.setBackgroundResource(R.drawable.cr_1_min);
            lastAnimView.addView(gifView);

            // Closing the panel stops the music and ends the activity.
            lestCanceldBtn.setOnClickListener(v -> {
                lastAnimRelativeView.setVisibility(View.GONE);
                lastAnimView.removeAllViews();
                lastStageOn = false;
                if (soundCheck) {
                    if(gameMediaController!=null){
                        gameMediaController.stopPlaying();
                    }
                }
                finish();
            });

            // Replays the same stage without clearing anything itself. It relies on the
            // clearAllData that ran just before the panel opened, which left currentShowHoles and
            // the pools empty for holesPos.
            lestReloadBtn.setOnClickListener(v -> {
                lastAnimRelativeView.setVisibility(View.GONE);
                lastAnimView.removeAllViews();
                lastStageOn = false;
                isGameEnd = false;
                if (soundCheck) {
                    if(gameMediaController!=null) {
                        gameMediaController.stopPlaying();
                    }
                }
                initialValue();
                initialLifeStar();
                holesPos();
                ShowImage();
                // A fresh MyCount built from the counterStartTime that initialValue just computed,
                // ticking every 200 ms.
                countDownTimer = new MyCount(counterStartTime, 200);
                countDownTimer.start();
            });

            // Moves on to the next stage. The penalty is reset before initialValue so the new
            // timer is not shortened, and isGamePopUp is cleared so onFinish and the lifecycle
            // methods act again.
            nextReloadBtn.setOnClickListener(v -> {
                lastAnimRelativeView.setVisibility(View.GONE);
                lastAnimView.removeAllViews();
                lastStageOn = false;
                isGameEnd = false;
                if (soundCheck) {
                    if(gameMediaController!=null) {
                        gameMediaController.stopPlaying();
                    }
                }
                stageLevel++;
                timeReduceInMillis = 0L;
                initialValue();
                initialLifeStar();
                holesPos();
                ShowImage();
                isGamePopUp = false;
                countDownTimer = new MyCount(counterStartTime, 200);
                countDownTimer.start();

            });
        }
    }

    /**
     * Handles the bomb button, the pause button and taps on the nine holes. Each hole case follows
     * the same order: a tap on the current hamster's hole is a hit; otherwise a tap on the star's
     * hole collects a coin; otherwise a tap on a type 3 hamster's stick hole adds a plank. Bomb
     * and hole taps are ignored while paused.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bombIcon:
                if(!isGamePause) {
                    // Taking the penalty off counterStartTime gives the time actually left for the
                    // check below. The next onTick sets counterStartTime again from the timer.
                    counterStartTime -= timeReduceInMillis;
                    if (counterStartTime > 0) {
                        // A bomb uses one from this stage's allowance and one from the saved
                        // count. The bomb itself starts on the next onTick.
                        if(gameBombCount>0){
                            gameBombCount--;
                            int currentBombCount = SharePreferenceData.getBomb(this);
                            currentBombCount--;
                            bombCount.setText(String.valueOf(currentBombCount));
                            SharePreferenceData.setBomb(this,currentBombCount);
                            isBombClicked = true;
                            // Locks the icon when this stage's allowance is used up but saved
                            // bombs remain.
                            if(gameBombCount<=0 && currentBombCount>0){
                                bombIcon.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.thumb_bomb_lock1));
                            }
                        }else{
                            if(SharePreferenceData.getBomb(this)>0){
                                bombIcon.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.thumb_bomb_lock1));
                                Toast.makeText(this, "No More Bomb For This Stage.", Toast.LENGTH_LONG).show();
                            }else{
                                Toast.makeText(this, "No More Bomb...", Toast.LENGTH_LONG).show();
                            }

                        }

                    }
                }
                break;

            // Pause cancels the timer and removes every pending animation callback but keeps the
            // runnable references. The frozen animations can then continue from their current
            // frame indexes on resume.
            case R.id.playPauseBtn:
                if(!isGamePause) {
                    isGamePause = true;

                    if(this.countDownTimer!=null){
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    playPauseBtn.setImageBitmap(playBitmap);
                    if(hamsterMyRunnableShow!=null){
                        handler1.removeCallbacks(hamsterMyRunnableShow);
                    }
                    if(hamsterMyRunnableHide!=null){
                        handler1.removeCallbacks(hamsterMyRunnableHide);
                    }
                    if(starMyRunnableShow!=null){
                        starHandler1.removeCallbacks(starMyRunnableShow);
                    }
                    if(starMyRunnableHide!=null){
                        starHandler1.removeCallbacks(starMyRunnableHide);
                    }
                    if(bombRunnableShow!=null){
                        handler1.removeCallbacks(bombRunnableShow);
                    }
                    if(bombHamsterRunnableShow!=null){
                        handler1.removeCallbacks(bombHamsterRunnableShow);
                    }
                }else {
                    // The penalty is folded into the start value and the rise stamps and cleared,
                    // so the new timer does not deduct it again.
                    counterStartTime -= timeReduceInMillis;
                    hamsterAnimationTimeValue -= timeReduceInMillis;
                    starAnimationTimeValue -= timeReduceInMillis;
                    timeReduceInMillis = 0L;
                    if (counterStartTime > 0) {
                        // A resumed timer ticks every 500 ms, not the 200 ms of a new round. The
                        // 600 ms stay-up window in onTick is still wider than one tick.
                        countDownTimer = new MyCount(counterStartTime, 500);
                        countDownTimer.start();
                        isGamePause = false;
                        playPauseBtn.setImageBitmap(pauseBitmap);
                        // Each frozen runnable is posted with no delay, so its next frame appears
                        // at once instead of after its usual step.
                        if(hamsterMyRunnableShow!=null){
                            handler1.post(hamsterMyRunnableShow);
                        }
                        if(hamsterMyRunnableHide!=null){
                            handler1.post(hamsterMyRunnableHide);
                        }
                        if(starMyRunnableShow!=null){
                            starHandler1.post(starMyRunnableShow);
                        }
                        if(starMyRunnableHide!=null){
                            starHandler1.post(starMyRunnableHide);
                        }
                        if(bombRunnableShow!=null){
                            handler1.post(bombRunnableShow);
                        }
                        if(bombHamsterRunnableShow!=null){
                            handler1.post(bombHamsterRunnableShow);
                        }
                    }
                }
                break;

            case R.id.image1:
                if(!isGamePause) {
                    // boolCheck[0] is true only while hole 0 holds the current hamster, from the
                    // start of its rise to the end of its hide.
                    if (boolCheck[0]) {
                        // A type 2 hamster takes two hits. The first only swaps its frames to
                        // group 10 and plays soundArr[10]. The second finds hamsterDoublePower
                        // set, resets it to 0 and falls through to the kill below.
                        boolean powerCheck = true;
                        if (hamsterTypes == 2) {
                            powerCheck = false;
                            if (hamsterDoublePower == 0) {
                                hamsterDoublePower++;
                                // This keeps the same step within the new group. Type 2 has
                                // firstFrame 12, so at loopIndex 14 this gives 14 + 60 - 12 = 62.
                                // With firstFrame now 60, the running show or hide continues inside
                                // frames 60 to 65.
                                loopIndex = loopIndex + 60 - firstFrame;
                                firstFrame = 60;
                                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterHolesPosition][loopIndex]);
                                holesImageView[hamsterHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterHolesPosition].setImageBitmap(bitmap);
                                if (soundCheck) {
                                    gameMediaController.startPlayingOnceNormally(soundArr[10]);
                                }

                            } else {
                                hamsterDoublePower = 0;
                                powerCheck = true;
                            }
                        }
                        if (powerCheck) {
                            boolCheck[0] = false;
                            hamsterShow = false;
                            // All hamster runnables are removed and set to null, so an interrupted
                            // rise, hide or explosion cannot draw over the reset hole.
                            if (hamsterMyRunnableShow != null) {
                                handler1.removeCallbacks(hamsterMyRunnableShow);
                                hamsterMyRunnableShow = null;
                            }
                            if (hamsterMyRunnableHide != null) {
                                handler1.removeCallbacks(hamsterMyRunnableHide);
                                hamsterMyRunnableHide = null;
                            }
                            if (bombHamsterRunnableShow != null) {
                                handler1.removeCallbacks(bombHamsterRunnableShow);
                                bombHamsterRunnableShow = null;
                            }
                            // One hamster fewer; checkStageCleared wins the stage when this
                            // reaches 0.
                            powerSeekBar.setProgress(--hamsterLife);
                            // The hit hole, and for type 3 the stick hole, go back to frame 0 of
                            // their rows.
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[0][0]);
                            holesImageView[0].setImageBitmap(null);
                            holesImageView[0].setImageBitmap(bitmap);
                            if (hamsterTypes == 3) {
                                Bitmap stickBitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterStickHolesPosition][0]);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(stickBitmap);
                            }

                            if (vibrationCheck) {
                                vibrator.vibrate(50);
                            }
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[hamsterTypes]);
                            }
                            // saveStatistics must run before checkStageCleared, which may call
                            // ShowImage and replace hamsterTypes.
                            saveStatistics();
                            checkStageCleared();
                        }
                    } else {
                        // A star tap puts 0 and 3 back into the type pool and the star hole back
                        // into the hole pool. This undoes what ShowImage removed when it turned a
                        // type 0 draw into this star.
                        if(starBoolCheck[0]) {
                            starBoolCheck[0] = false;
                            starShow = false;
                            hamsterRandomTypeArrayList.add("0");
                            hamsterRandomTypeArrayList.add("3");
                            hamsterRandomHolesArrayList.add(starHolesPosition+"");
                            if(starMyRunnableShow!=null) {
                                starHandler1.removeCallbacks(starMyRunnableShow);
                                starMyRunnableShow = null;
                            }
                            if(starMyRunnableHide!=null) {
                                starHandler1.removeCallbacks(starMyRunnableHide);
                                starMyRunnableHide = null;
                            }
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[0][0]);
                            holesImageView[0].setImageBitmap(null);
                            holesImageView[0].setImageBitmap(bitmap);
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[starTypes]);
                            }
                            // Each star is worth one saved coin and one coin in this run's tally.
                            SharePreferenceData.setCoins(this, SharePreferenceData.getCoins(this) + 1);
                            gameCoins++;
                        }else{
                            // A tap on a type 3 hamster's stick hole is not a hit: it shows the
                            // toast and adds one saved plank. The test reads only hamsterTypes and
                            // the stick hole index.
                            if (hamsterTypes == 3) {
                                if(hamsterStickHolesPosition==0) {
                                    toast.show();
                                    SharePreferenceData.setPlank(this, SharePreferenceData.getPlank(this) + 1);
                                }
                            }
                        }
                    }
                }
                break;

            // Hole 1 follows the same order as hole 0, with index 1 in boolCheck, starBoolCheck,
            // the reset frame and the stick-hole test.
            case R.id.image2:
                if(!isGamePause) {
                    if (boolCheck[1]) {
                        boolean powerCheck = true;
                        if (hamsterTypes == 2) {
                            powerCheck = false;
                            if (hamsterDoublePower == 0) {
                                hamsterDoublePower++;
                                loopIndex = loopIndex + 60 - firstFrame;
                                firstFrame = 60;
                                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterHolesPosition][loopIndex]);
                                holesImageView[hamsterHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterHolesPosition].setImageBitmap(bitmap);
                                if (soundCheck) {
                                    gameMediaController.startPlayingOnceNormally(soundArr[10]);
                                }
                            } else {
                                hamsterDoublePower = 0;
                                powerCheck = true;
                            }
                        }
                        if (powerCheck) {
                            boolCheck[1] = false;
                            hamsterShow = false;
                            if (hamsterMyRunnableShow != null) {
                                handler1.removeCallbacks(hamsterMyRunnableShow);
                                hamsterMyRunnableShow = null;
                            }
                            if (hamsterMyRunnableHide != null) {
                                handler1.removeCallbacks(hamsterMyRunnableHide);
                                hamsterMyRunnableHide = null;
                            }
                            if (bombHamsterRunnableShow != null) {
                                handler1.removeCallbacks(bombHamsterRunnableShow);
                                bombHamsterRunnableShow = null;
                            }
                            powerSeekBar.setProgress(--hamsterLife);
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[1][0]);
                            holesImageView[1].setImageBitmap(null);
                            holesImageView[1].setImageBitmap(bitmap);
                            if (hamsterTypes == 3) {
                                Bitmap stickBitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterStickHolesPosition][0]);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(stickBitmap);
                            }

                            if (vibrationCheck) {
                                vibrator.vibrate(50);
                            }
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[hamsterTypes]);
                            }
                            saveStatistics();
                            checkStageCleared();
                        }
                    } else {
                        if(starBoolCheck[1]) {
                            starBoolCheck[1] = false;
                            starShow = false;
                            hamsterRandomTypeArrayList.add("0");
                            hamsterRandomTypeArrayList.add("3");
                            hamsterRandomHolesArrayList.add(starHolesPosition+"");
                            if(starMyRunnableShow!=null) {
                                starHandler1.removeCallbacks(starMyRunnableShow);
                                starMyRunnableShow = null;
                            }
                            if(starMyRunnableHide!=null) {
                                starHandler1.removeCallbacks(starMyRunnableHide);
                                starMyRunnableHide = null;
                            }
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[1][0]);
                            holesImageView[1].setImageBitmap(null);
                            holesImageView[1].setImageBitmap(bitmap);
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[starTypes]);
                            }
                            SharePreferenceData.setCoins(this, SharePreferenceData.getCoins(this) + 1);
                            gameCoins++;
                        }else {
                            if (hamsterTypes == 3) {
                                if (hamsterStickHolesPosition == 1) {
                                    toast.show();
                                    SharePreferenceData.setPlank(this, SharePreferenceData.getPlank(this) + 1);
                                }
                            }
                        }
                    }

                }
                break;

            // Hole 2 follows the same order, with index 2 throughout; only the hole index differs
            // from the hole 0 case.
            case R.id.image3:
                if(!isGamePause) {
                    if (boolCheck[2]) {
                        boolean powerCheck = true;
                        if (hamsterTypes == 2) {
                            powerCheck = false;
                            if (hamsterDoublePower == 0) {
                                hamsterDoublePower++;
                                loopIndex = loopIndex + 60 - firstFrame;
                                firstFrame = 60;
                                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterHolesPosition][loopIndex]);
                                holesImageView[hamsterHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterHolesPosition].setImageBitmap(bitmap);
                                if (soundCheck) {
                                    gameMediaController.startPlayingOnceNormally(soundArr[10]);
                                }
                            } else {
                                hamsterDoublePower = 0;
                                powerCheck = true;
                            }
                        }
                        if (powerCheck) {
                            boolCheck[2] = false;
                            hamsterShow = false;
                            if (hamsterMyRunnableShow != null) {
                                handler1.removeCallbacks(hamsterMyRunnableShow);
                                hamsterMyRunnableShow = null;
                            }
                            if (hamsterMyRunnableHide != null) {
                                handler1.removeCallbacks(hamsterMyRunnableHide);
                                hamsterMyRunnableHide = null;
                            }

                            if (bombHamsterRunnableShow != null) {
                                handler1.removeCallbacks(bombHamsterRunnableShow);
                                bombHamsterRunnableShow = null;
                            }
                            powerSeekBar.setProgress(--hamsterLife);
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[2][0]);
                            holesImageView[2].setImageBitmap(null);
                            holesImageView[2].setImageBitmap(bitmap);
                            if (hamsterTypes == 3) {
                                Bitmap stickBitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterStickHolesPosition][0]);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(stickBitmap);
                            }

                            if (vibrationCheck) {
                                vibrator.vibrate(50);
                            }
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[hamsterTypes]);
                            }
                            saveStatistics();
                            checkStageCleared();
                        }
                    } else {
                        if(starBoolCheck[2]) {
                            starBoolCheck[2] = false;
                            starShow = false;
                            hamsterRandomTypeArrayList.add("0");
                            hamsterRandomTypeArrayList.add("3");
                            hamsterRandomHolesArrayList.add(starHolesPosition+"");
                            if(starMyRunnableShow!=null) {
                                starHandler1.removeCallbacks(starMyRunnableShow);
                                starMyRunnableShow = null;
                            }
                            if(starMyRunnableHide!=null) {
                                starHandler1.removeCallbacks(starMyRunnableHide);
                                starMyRunnableHide = null;
                            }
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[2][0]);
                            holesImageView[2].setImageBitmap(null);
                            holesImageView[2].setImageBitmap(bitmap);
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[starTypes]);
                            }
                            SharePreferenceData.setCoins(this, SharePreferenceData.getCoins(this) + 1);
                            gameCoins++;
                        }else {
                            if (hamsterTypes == 3) {
                                if (hamsterStickHolesPosition == 2) {
                                    toast.show();
                                    SharePreferenceData.setPlank(this, SharePreferenceData.getPlank(this) + 1);
                                }
                            }
                        }
                    }

                }
                break;

            // Hole 3 follows the same order, with index 3 throughout. The type 2 branch swaps
            // frames at hamsterHolesPosition, which equals 3 here since boolCheck[3] is set.
            case R.id.image4:
                if(!isGamePause) {
                    if (boolCheck[3]) {
                        boolean powerCheck = true;
                        if (hamsterTypes == 2) {
                            powerCheck = false;
                            if (hamsterDoublePower == 0) {
                                hamsterDoublePower++;
                                loopIndex = loopIndex + 60 - firstFrame;
                                firstFrame = 60;
                                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterHolesPosition][loopIndex]);
                                holesImageView[hamsterHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterHolesPosition].setImageBitmap(bitmap);
                                if (soundCheck) {
                                    gameMediaController.startPlayingOnceNormally(soundArr[10]);
                                }
                            } else {
                                hamsterDoublePower = 0;
                                powerCheck = true;
                            }
                        }
                        if (powerCheck) {
                            boolCheck[3] = false;
                            hamsterShow = false;
                            if (hamsterMyRunnableShow != null) {
                                handler1.removeCallbacks(hamsterMyRunnableShow);
                                hamsterMyRunnableShow = null;
                            }
                            if (hamsterMyRunnableHide != null) {
                                handler1.removeCallbacks(hamsterMyRunnableHide);
                                hamsterMyRunnableHide = null;
                            }
                            if (bombHamsterRunnableShow != null) {
                                handler1.removeCallbacks(bombHamsterRunnableShow);
                                bombHamsterRunnableShow = null;
                            }
                            powerSeekBar.setProgress(--hamsterLife);
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[3][0]);
                            holesImageView[3].setImageBitmap(null);
                            holesImageView[3].setImageBitmap(bitmap);
                            if (hamsterTypes == 3) {
                                Bitmap stickBitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterStickHolesPosition][0]);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(stickBitmap);
                            }

                            if (vibrationCheck) {
                                vibrator.vibrate(50);
                            }
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[hamsterTypes]);
                            }
                            saveStatistics();
                            checkStageCleared();
                        }
                    } else {
                        if(starBoolCheck[3]) {
                            starBoolCheck[3] = false;
                            starShow = false;
                            hamsterRandomTypeArrayList.add("0");
                            hamsterRandomTypeArrayList.add("3");
                            hamsterRandomHolesArrayList.add(starHolesPosition+"");
                            if(starMyRunnableShow!=null) {
                                starHandler1.removeCallbacks(starMyRunnableShow);
                                starMyRunnableShow = null;
                            }
                            if(starMyRunnableHide!=null) {
                                starHandler1.removeCallbacks(starMyRunnableHide);
                                starMyRunnableHide = null;
                            }
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[3][0]);
                            holesImageView[3].setImageBitmap(null);
                            holesImageView[3].setImageBitmap(bitmap);
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[starTypes]);
                            }
                            SharePreferenceData.setCoins(this, SharePreferenceData.getCoins(this) + 1);
                            gameCoins++;
                        }else {
                            if (hamsterTypes == 3) {
                                if (hamsterStickHolesPosition == 3) {
                                    toast.show();
                                    SharePreferenceData.setPlank(this, SharePreferenceData.getPlank(this) + 1);
                                }
                            }
                        }
                    }

                }
                break;

            // Hole 4 follows the same order, with index 4 in the flags, the reset frame and the
            // stick-hole test.
            case R.id.image5:
                if(!isGamePause) {
                    if (boolCheck[4]) {
                        boolean powerCheck = true;
                        if (hamsterTypes == 2) {
                            powerCheck = false;
                            if (hamsterDoublePower == 0) {
                                hamsterDoublePower++;
                                loopIndex = loopIndex + 60 - firstFrame;
                                firstFrame = 60;
                                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterHolesPosition][loopIndex]);
                                holesImageView[hamsterHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterHolesPosition].setImageBitmap(bitmap);
                                if (soundCheck) {
                                    gameMediaController.startPlayingOnceNormally(soundArr[10]);
                                }
                            } else {
                                hamsterDoublePower = 0;
                                powerCheck = true;
                            }
                        }
                        if (powerCheck) {
                            boolCheck[4] = false;
                            hamsterShow = false;
                            if (hamsterMyRunnableShow != null) {
                                handler1.removeCallbacks(hamsterMyRunnableShow);
                                hamsterMyRunnableShow = null;
                            }
                            if (hamsterMyRunnableHide != null) {
                                handler1.removeCallbacks(hamsterMyRunnableHide);
                                hamsterMyRunnableHide = null;
                            }
                            if (bombHamsterRunnableShow != null) {
                                handler1.removeCallbacks(bombHamsterRunnableShow);
                                bombHamsterRunnableShow = null;
                            }
                            powerSeekBar.setProgress(--hamsterLife);
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[4][0]);
                            holesImageView[4].setImageBitmap(null);
                            holesImageView[4].setImageBitmap(bitmap);
                            if (hamsterTypes == 3) {
                                Bitmap stickBitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterStickHolesPosition][0]);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(stickBitmap);
                            }

                            if (vibrationCheck) {
                                vibrator.vibrate(50);
                            }
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[hamsterTypes]);
                            }
                            saveStatistics();
                            checkStageCleared();
                        }
                    } else {
                        if(starBoolCheck[4]) {
                            starBoolCheck[4] = false;
                            starShow = false;
                            hamsterRandomTypeArrayList.add("0");
                            hamsterRandomTypeArrayList.add("3");
                            hamsterRandomHolesArrayList.add(starHolesPosition+"");
                            if(starMyRunnableShow!=null) {
                                starHandler1.removeCallbacks(starMyRunnableShow);
                                starMyRunnableShow = null;
                            }
                            if(starMyRunnableHide!=null) {
                                starHandler1.removeCallbacks(starMyRunnableHide);
                                starMyRunnableHide = null;
                            }
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[4][0]);
                            holesImageView[4].setImageBitmap(null);
                            holesImageView[4].setImageBitmap(bitmap);
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[starTypes]);
                            }
                            SharePreferenceData.setCoins(this, SharePreferenceData.getCoins(this) + 1);
                            gameCoins++;
                        }else {
                            if (hamsterTypes == 3) {
                                if (hamsterStickHolesPosition == 4) {
                                    toast.show();
                                    SharePreferenceData.setPlank(this, SharePreferenceData.getPlank(this) + 1);
                                }
                            }
                        }
                    }

                }
                break;

            // Hole 5 follows the same order, with index 5 throughout, including the coin and plank
            // counters it adds to.
            case R.id.image6:
                if(!isGamePause) {
                    if (boolCheck[5]) {
                        boolean powerCheck = true;
                        if (hamsterTypes == 2) {
                            powerCheck = false;
                            if (hamsterDoublePower == 0) {
                                hamsterDoublePower++;
                                loopIndex = loopIndex + 60 - firstFrame;
                                firstFrame = 60;
                                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterHolesPosition][loopIndex]);
                                holesImageView[hamsterHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterHolesPosition].setImageBitmap(bitmap);
                                if (soundCheck) {
                                    gameMediaController.startPlayingOnceNormally(soundArr[10]);
                                }
                            } else {
                                hamsterDoublePower = 0;
                                powerCheck = true;
                            }
                        }
                        if (powerCheck) {
                            boolCheck[5] = false;
                            hamsterShow = false;
                            if (hamsterMyRunnableShow != null) {
                                handler1.removeCallbacks(hamsterMyRunnableShow);
                                hamsterMyRunnableShow = null;
                            }
                            if (hamsterMyRunnableHide != null) {
                                handler1.removeCallbacks(hamsterMyRunnableHide);
                                hamsterMyRunnableHide = null;
                            }

                            if (bombHamsterRunnableShow != null) {
                                handler1.removeCallbacks(bombHamsterRunnableShow);
                                bombHamsterRunnableShow = null;
                            }
                            powerSeekBar.setProgress(--hamsterLife);
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[5][0]);
                            holesImageView[5].setImageBitmap(null);
                            holesImageView[5].setImageBitmap(bitmap);
                            if (hamsterTypes == 3) {
                                Bitmap stickBitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterStickHolesPosition][0]);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(stickBitmap);
                            }

                            if (vibrationCheck) {
                                vibrator.vibrate(50);
                            }
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[hamsterTypes]);
                            }
                            saveStatistics();
                            checkStageCleared();
                        }
                    } else {
                        if(starBoolCheck[5]) {
                            starBoolCheck[5] = false;
                            starShow = false;
                            hamsterRandomTypeArrayList.add("0");
                            hamsterRandomTypeArrayList.add("3");
                            hamsterRandomHolesArrayList.add(starHolesPosition+"");
                            if(starMyRunnableShow!=null) {
                                starHandler1.removeCallbacks(starMyRunnableShow);
                                starMyRunnableShow = null;
                            }
                            if(starMyRunnableHide!=null) {
                                starHandler1.removeCallbacks(starMyRunnableHide);
                                starMyRunnableHide = null;
                            }
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[5][0]);
                            holesImageView[5].setImageBitmap(null);
                            holesImageView[5].setImageBitmap(bitmap);
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[starTypes]);
                            }
                            SharePreferenceData.setCoins(this, SharePreferenceData.getCoins(this) + 1);
                            gameCoins++;
                        }else {
                            if (hamsterTypes == 3) {
                                if (hamsterStickHolesPosition == 5) {
                                    toast.show();
                                    SharePreferenceData.setPlank(this, SharePreferenceData.getPlank(this) + 1);
                                }
                            }
                        }
                    }

                }
                break;

            // Hole 6 follows the same order, with index 6 in boolCheck, starBoolCheck, the reset
            // frame and the stick-hole test.
            case R.id.image7:
                if(!isGamePause) {
                    if (boolCheck[6]) {
                        boolean powerCheck = true;
                        if (hamsterTypes == 2) {
                            powerCheck = false;
                            if (hamsterDoublePower == 0) {
                                hamsterDoublePower++;
                                loopIndex = loopIndex + 60 - firstFrame;
                                firstFrame = 60;
                                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterHolesPosition][loopIndex]);
                                holesImageView[hamsterHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterHolesPosition].setImageBitmap(bitmap);
                                if (soundCheck) {
                                    gameMediaController.startPlayingOnceNormally(soundArr[10]);
                                }
                            } else {
                                hamsterDoublePower = 0;
                                powerCheck = true;
                            }
                        }
                        if (powerCheck) {
                            boolCheck[6] = false;
                            hamsterShow = false;
                            if (hamsterMyRunnableShow != null) {
                                handler1.removeCallbacks(hamsterMyRunnableShow);
                                hamsterMyRunnableShow = null;
                            }
                            if (hamsterMyRunnableHide != null) {
                                handler1.removeCallbacks(hamsterMyRunnableHide);
                                hamsterMyRunnableHide = null;
                            }

                            if (bombHamsterRunnableShow != null) {
                                handler1.removeCallbacks(bombHamsterRunnableShow);
                                bombHamsterRunnableShow = null;
                            }
                            powerSeekBar.setProgress(--hamsterLife);
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[6][0]);
                            holesImageView[6].setImageBitmap(null);
                            holesImageView[6].setImageBitmap(bitmap);
                            if (hamsterTypes == 3) {
                                Bitmap stickBitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterStickHolesPosition][0]);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(stickBitmap);
                            }

                            if (vibrationCheck) {
                                vibrator.vibrate(50);
                            }
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[hamsterTypes]);
                            }
                            saveStatistics();
                            checkStageCleared();
                        }
                    } else {
                        if(starBoolCheck[6]) {
                            starBoolCheck[6] = false;
                            starShow = false;
                            hamsterRandomTypeArrayList.add("0");
                            hamsterRandomTypeArrayList.add("3");
                            hamsterRandomHolesArrayList.add(starHolesPosition+"");
                            if(starMyRunnableShow!=null) {
                                starHandler1.removeCallbacks(starMyRunnableShow);
                                starMyRunnableShow = null;
                            }
                            if(starMyRunnableHide!=null) {
                                starHandler1.removeCallbacks(starMyRunnableHide);
                                starMyRunnableHide = null;
                            }
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[6][0]);
                            holesImageView[6].setImageBitmap(null);
                            holesImageView[6].setImageBitmap(bitmap);
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[starTypes]);
                            }
                            SharePreferenceData.setCoins(this, SharePreferenceData.getCoins(this) + 1);
                            gameCoins++;
                        }else {
                            if (hamsterTypes == 3) {
                                if (hamsterStickHolesPosition == 6) {
                                    toast.show();
                                    SharePreferenceData.setPlank(this, SharePreferenceData.getPlank(this) + 1);
                                }
                            }
                        }
                    }

                }
                break;

            // Hole 7 follows the same order, with index 7 throughout; a hit also ends in
            // saveStatistics and then checkStageCleared.
            case R.id.image8:
                if(!isGamePause) {
                    if (boolCheck[7]) {
                        boolean powerCheck = true;
                        if (hamsterTypes == 2) {
                            powerCheck = false;
                            if (hamsterDoublePower == 0) {
                                hamsterDoublePower++;
                                loopIndex = loopIndex + 60 - firstFrame;
                                firstFrame = 60;
                                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterHolesPosition][loopIndex]);
                                holesImageView[hamsterHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterHolesPosition].setImageBitmap(bitmap);
                                if (soundCheck) {
                                    gameMediaController.startPlayingOnceNormally(soundArr[10]);
                                }
                            } else {
                                hamsterDoublePower = 0;
                                powerCheck = true;
                            }
                        }
                        if (powerCheck) {
                            boolCheck[7] = false;
                            hamsterShow = false;
                            if (hamsterMyRunnableShow != null) {
                                handler1.removeCallbacks(hamsterMyRunnableShow);
                                hamsterMyRunnableShow = null;
                            }
                            if (hamsterMyRunnableHide != null) {
                                handler1.removeCallbacks(hamsterMyRunnableHide);
                                hamsterMyRunnableHide = null;
                            }

                            if (bombHamsterRunnableShow != null) {
                                handler1.removeCallbacks(bombHamsterRunnableShow);
                                bombHamsterRunnableShow = null;
                            }
                            powerSeekBar.setProgress(--hamsterLife);
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[7][0]);
                            holesImageView[7].setImageBitmap(null);
                            holesImageView[7].setImageBitmap(bitmap);
                            if (hamsterTypes == 3) {
                                Bitmap stickBitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterStickHolesPosition][0]);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(stickBitmap);
                            }

                            if (vibrationCheck) {
                                vibrator.vibrate(50);
                            }
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[hamsterTypes]);
                            }
                            saveStatistics();
                            checkStageCleared();
                        }
                    } else {
                        if(starBoolCheck[7]) {
                            starBoolCheck[7] = false;
                            starShow = false;
                            hamsterRandomTypeArrayList.add("0");
                            hamsterRandomTypeArrayList.add("3");
                            hamsterRandomHolesArrayList.add(starHolesPosition+"");
                            if(starMyRunnableShow!=null) {
                                starHandler1.removeCallbacks(starMyRunnableShow);
                                starMyRunnableShow = null;
                            }
                            if(starMyRunnableHide!=null) {
                                starHandler1.removeCallbacks(starMyRunnableHide);
                                starMyRunnableHide = null;
                            }
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[7][0]);
                            holesImageView[7].setImageBitmap(null);
                            holesImageView[7].setImageBitmap(bitmap);
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[starTypes]);
                            }
                            SharePreferenceData.setCoins(this, SharePreferenceData.getCoins(this) + 1);
                            gameCoins++;
                        }else {
                            if (hamsterTypes == 3) {
                                if (hamsterStickHolesPosition == 7) {
                                    toast.show();
                                    SharePreferenceData.setPlank(this, SharePreferenceData.getPlank(this) + 1);
                                }
                            }
                        }
                    }

                }
                break;

            // Hole 8 follows the same order, with index 8 throughout, the last of the nine holes
            // wired in onCreate.
            case R.id.image9:
                if(!isGamePause) {
                    if (boolCheck[8]) {
                        boolean powerCheck = true;
                        if (hamsterTypes == 2) {
                            powerCheck = false;
                            if (hamsterDoublePower == 0) {
                                hamsterDoublePower++;
                                loopIndex = loopIndex + 60 - firstFrame;
                                firstFrame = 60;
                                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterHolesPosition][loopIndex]);
                                holesImageView[hamsterHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterHolesPosition].setImageBitmap(bitmap);
                                if (soundCheck) {
                                    gameMediaController.startPlayingOnceNormally(soundArr[10]);
                                }
                            } else {
                                hamsterDoublePower = 0;
                                powerCheck = true;
                            }
                        }
                        if (powerCheck) {
                            boolCheck[8] = false;
                            hamsterShow = false;
                            if (hamsterMyRunnableShow != null) {
                                handler1.removeCallbacks(hamsterMyRunnableShow);
                                hamsterMyRunnableShow = null;
                            }
                            if (hamsterMyRunnableHide != null) {
                                handler1.removeCallbacks(hamsterMyRunnableHide);
                                hamsterMyRunnableHide = null;
                            }

                            if (bombHamsterRunnableShow != null) {
                                handler1.removeCallbacks(bombHamsterRunnableShow);
                                bombHamsterRunnableShow = null;
                            }
                            powerSeekBar.setProgress(--hamsterLife);
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[8][0]);
                            holesImageView[8].setImageBitmap(null);
                            holesImageView[8].setImageBitmap(bitmap);
                            if (hamsterTypes == 3) {
                                Bitmap stickBitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterStickHolesPosition][0]);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(null);
                                holesImageView[hamsterStickHolesPosition].setImageBitmap(stickBitmap);
                            }

                            if (vibrationCheck) {
                                vibrator.vibrate(50);
                            }
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[hamsterTypes]);
                            }
                            saveStatistics();
                            checkStageCleared();
                        }
                    } else {
                        if(starBoolCheck[8]) {
                            starBoolCheck[8] = false;
                            starShow = false;
                            hamsterRandomTypeArrayList.add("0");
                            hamsterRandomTypeArrayList.add("3");
                            hamsterRandomHolesArrayList.add(starHolesPosition+"");
                            if(starMyRunnableShow!=null) {
                                starHandler1.removeCallbacks(starMyRunnableShow);
                                starMyRunnableShow = null;
                            }
                            if(starMyRunnableHide!=null) {
                                starHandler1.removeCallbacks(starMyRunnableHide);
                                starMyRunnableHide = null;
                            }
                            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[8][0]);
                            holesImageView[8].setImageBitmap(null);
                            holesImageView[8].setImageBitmap(bitmap);
                            if (soundCheck) {
                                gameMediaController.startPlayingOnceNormally(soundArr[starTypes]);
                            }
                            SharePreferenceData.setCoins(this, SharePreferenceData.getCoins(this) + 1);
                            gameCoins++;
                        }else {
                            if (hamsterTypes == 3) {
                                if (hamsterStickHolesPosition == 8) {
                                    toast.show();
                                    SharePreferenceData.setPlank(this, SharePreferenceData.getPlank(this) + 1);
                                }
                            }
                        }
                    }

                }

                break;
        }
    }

    /**
     * Adds one to the saved counter for the type just hit; type 0 also adds a coin to the saved
     * total and the run tally. Other values change nothing. It reads hamsterTypes, so it must run
     * before anything replaces the current type.
     */
    private void saveStatistics(){
        switch (hamsterTypes){
            case 0:
                SharePreferenceData.setCoins(this,SharePreferenceData.getCoins(this)+ 1);
                gameCoins++;

                break;
            case 1:
                SharePreferenceData.setHamBumb(this,SharePreferenceData.getHamBumb(this)+1);
                break;
            case 2:
                SharePreferenceData.setTopiHamster(this,SharePreferenceData.getTopiHamster(this)+ 1);
                break;
            case 3:
                SharePreferenceData.setHamster(this,SharePreferenceData.getHamster(this)+ 1);
                break;
            case 4:
                SharePreferenceData.setKeera(this,SharePreferenceData.getKeera(this)+ 1);

                break;
            case 5:
                SharePreferenceData.setKeekra(this,SharePreferenceData.getKeekra(this)+ 1);

                break;
            case 6:
                SharePreferenceData.setRangdarKerra(this,SharePreferenceData.getRangdarKerra(this)+ 1);

                break;
            case 7:
                SharePreferenceData.setSapp(this,SharePreferenceData.getSapp(this)+1);
                break;
            case 8:
                SharePreferenceData.setSundi(this,SharePreferenceData.getSundi(this)+ 1);
                break;
            default:
                break;
        }
    }

    /**
     * Returns a random entry of the type pool parsed back to an int. Every entry is equally
     * likely, so a type held twice is drawn twice as often. An empty pool makes Random.nextInt
     * throw IllegalArgumentException.
     */
    private int randomNumberType() {
        Random rand = new Random();
        int randomIndex = rand.nextInt(hamsterRandomTypeArrayList.size());
        return Integer.parseInt(hamsterRandomTypeArrayList.get(randomIndex));
    }

    /**
     * Same draw for the hole pool. Entries are hole indexes 0 to 8 stored as strings.
     */
    private int randomNumberHoles() {
        Random rand = new Random();
        int randomIndex = rand.nextInt(hamsterRandomHolesArrayList.size());
        return Integer.parseInt(hamsterRandomHolesArrayList.get(randomIndex));
    }

    /**
     * Previous hamster's hole and type, or -1 before the first. ShowImage keeps them out of the
     * pools, so the draws that follow pick a different hole and type.
     */
    private final int[] lastSavedPositions = {-1,-1};

    /**
     * Starts the next hamster. It draws a hole and a type, updates the pools, marks the hole
     * hittable, sets the frame group and posts the rise. A type 0 draw becomes the star at that
     * hole, and a second hole and type are drawn for the hamster. The lastSavedPositions
     * bookkeeping runs only in the type 3 and other branches, not after that second draw.
     */
    private void ShowImage() {
       hamsterHolesPosition = randomNumberHoles();
       hamsterTypes = randomNumberType();
            if (hamsterTypes == 0) {
                // E.g. open holes {1, 4, 7} after a hamster at 4 of type 5: the hole pool is {1,
                // 7}. Drawing 7 with type 0 puts the star on 7 and leaves {1}, so the hamster goes
                // to hole 1 with a type other than 0, 3 and 5.
                starHolesPosition = hamsterHolesPosition;
                starTypes = hamsterTypes;
                hamsterRandomTypeArrayList.remove("0");
                hamsterRandomTypeArrayList.remove("3");
                hamsterRandomHolesArrayList.remove(starHolesPosition+"");
                hamsterHolesPosition = randomNumberHoles();
                hamsterTypes = randomNumberType();
                showStar();


            }else if(hamsterTypes==3){
                    // The previous hole and type go back into the pools and the current ones come
                    // out. E.g. last hole 2, now hole 6: 2 is added and 6 removed.
                    if(lastSavedPositions[0]!=-1){
                        hamsterRandomHolesArrayList.add(lastSavedPositions[0]+"");
                    }
                    lastSavedPositions[0] = hamsterHolesPosition;
                    hamsterRandomHolesArrayList.remove(lastSavedPositions[0]+"");
                    if(lastSavedPositions[1]!=-1){
                        hamsterRandomTypeArrayList.add(lastSavedPositions[1]+"");
                    }
                    lastSavedPositions[1] = hamsterTypes;
                    hamsterRandomTypeArrayList.remove(lastSavedPositions[1]+"");
                    // The stick hole is drawn from the pool without the hamster's own hole, and
                    // without the star's hole while a star is up, so it differs from both.
                    hamsterStickHolesPosition = randomNumberHoles();
            }else{
                // Same bookkeeping as the type 3 branch, without a stick hole.
                if(lastSavedPositions[0]!=-1){
                    hamsterRandomHolesArrayList.add(lastSavedPositions[0]+"");
                }
                lastSavedPositions[0] = hamsterHolesPosition;
                hamsterRandomHolesArrayList.remove(lastSavedPositions[0]+"");
                if(lastSavedPositions[1]!=-1){
                    hamsterRandomTypeArrayList.add(lastSavedPositions[1]+"");
                }
                lastSavedPositions[1] = hamsterTypes;
                hamsterRandomTypeArrayList.remove(lastSavedPositions[1]+"");
            }
            // Set before the rise, so a tap during the rise already counts as a hit.
            boolCheck[hamsterHolesPosition] = true;
            // Type n uses frames 6n to 6n + 4, e.g. type 3 shows frames 18 to 22 while its stick
            // hole shows 54 to 58 through the +36 offset. A type 2 drawn while hamsterDoublePower
            // is still 1 starts in group 10 instead.
            firstFrame = hamsterTypes * 6;
            if(hamsterTypes==2 && hamsterDoublePower!=0){
                firstFrame = 60;
            }
            Log.e("firstFrame","firstFrame"+firstFrame);
            loopIndex = firstFrame;

            // Rise: one frame every threadInterval ms from firstFrame to firstFrame+4. Then the
            // time is stamped and hamsterShow arms the hide check in onTick.
            hamsterMyRunnableShow = () -> {
                if(loopIndex<firstFrame+5) {
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterHolesPosition][loopIndex]);
                    holesImageView[hamsterHolesPosition].setImageBitmap(null);
                    holesImageView[hamsterHolesPosition].setImageBitmap(bitmap);
                    if (hamsterTypes == 3) {
                        // loopIndex + 36 keeps the stick hole in step with the hamster, mapping
                        // frames 18 to 22 onto group 9's frames 54 to 58.
                        Bitmap stickBitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterStickHolesPosition][loopIndex + 36]);
                        holesImageView[hamsterStickHolesPosition].setImageBitmap(null);
                        holesImageView[hamsterStickHolesPosition].setImageBitmap(stickBitmap);
                    }
                    ++loopIndex;
                }
                if(loopIndex<firstFrame+5) {
                    handler1.postDelayed(hamsterMyRunnableShow,threadInterval);
                }else{
                    // The stamp is the raw time left at the last tick, the same value onTick
                    // compares it with.
                    hamsterAnimationTimeValue = counterStartTime;
                    hamsterShow = true;
                    handler1.removeCallbacks(hamsterMyRunnableShow);
                    hamsterMyRunnableShow = null;
                }
            };
            // The first frame appears one step after this call, not at once.
            handler1.postDelayed(hamsterMyRunnableShow,threadInterval);

    }

    /**
     * Lowers the hamster from frame firstFrame+4 back to firstFrame, then starts the next one. A
     * missed hamster costs no power, only time.
     */
    private void HideImage() {
            // Starting at firstFrame + 4 replays the rise in reverse, so the first run draws the
            // frame the rise ended on.
            loopIndex = firstFrame+4;

            Log.e("HideImage","HideImage" + loopIndex);

            hamsterMyRunnableHide = () -> {
                if(loopIndex>= firstFrame) {
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterHolesPosition][loopIndex]);
                    holesImageView[hamsterHolesPosition].setImageBitmap(null);
                    holesImageView[hamsterHolesPosition].setImageBitmap(bitmap);

                    // The stick hole lowers in step using the same +36 offset.
                    if (hamsterTypes == 3) {
                        Bitmap stickBitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterStickHolesPosition][loopIndex + 36]);
                        holesImageView[hamsterStickHolesPosition].setImageBitmap(null);
                        holesImageView[hamsterStickHolesPosition].setImageBitmap(stickBitmap);
                    }
                    --loopIndex;
                }
                if(loopIndex>= firstFrame){
                    handler1.postDelayed(hamsterMyRunnableHide,threadInterval);
                }else{
                    // The hole stops being hittable only after the last frame, so taps during the
                    // whole hide still count.
                    boolCheck[hamsterHolesPosition] = false;
                    hamsterShow = false;

                    handler1.removeCallbacks(hamsterMyRunnableHide);
                    hamsterMyRunnableHide = null;
                    // A missed hamster is followed at once by the next one.
                    ShowImage();
                }
            };
            handler1.postDelayed(hamsterMyRunnableHide,threadInterval);
    }

    /**
     * Raises the star at starHolesPosition with the hamster's frame step, on starHandler1 with its
     * own index. The hamster cycle keeps running beside it, and no ShowImage is called when the
     * rise ends. The stamp and starShow then hand control to onTick, which calls hideStar.
     */
    private void showStar() {
            starBoolCheck[starHolesPosition] = true;
            // starTypes is 0, so the star shows frames 0 to 4 of its row.
            starLoopIndex = starFirstFrame = starTypes * 6;
            starMyRunnableShow = () -> {
                if(starLoopIndex<starFirstFrame+5) {
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[starHolesPosition][starLoopIndex]);
                    holesImageView[starHolesPosition].setImageBitmap(null);
                    holesImageView[starHolesPosition].setImageBitmap(bitmap);
                   ++starLoopIndex;
                }
                if(starLoopIndex<starFirstFrame+5) {
                    starHandler1.postDelayed(starMyRunnableShow, threadInterval);
                }else{
                    // Stamped on the same scale as the hamster's, for the same stay-up check in
                    // onTick.
                    starAnimationTimeValue = counterStartTime;
                    starShow = true;
                    starHandler1.removeCallbacks(starMyRunnableShow);
                    starMyRunnableShow = null;
                }
            };
            starHandler1.postDelayed(starMyRunnableShow,threadInterval);
    }

    /**
     * Lowers the star through frames 4 to 0. When done it makes the hole untappable and returns
     * types 0 and 3 and the star hole to the pools, as a star tap does.
     */
    private void hideStar(){
            starLoopIndex = starFirstFrame+4;
            starMyRunnableHide = () -> {
                if(starLoopIndex>= starFirstFrame) {
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[starHolesPosition][starLoopIndex]);
                    holesImageView[starHolesPosition].setImageBitmap(null);
                    holesImageView[starHolesPosition].setImageBitmap(bitmap);
                    --starLoopIndex;
                }
                if(starLoopIndex>= starFirstFrame){
                    starHandler1.postDelayed(starMyRunnableHide,threadInterval);
                }else{
                    starBoolCheck[starHolesPosition] = false;
                    starShow = false;

                    starHandler1.removeCallbacks(starMyRunnableHide);
                    starMyRunnableHide = null;
                    // Until these are added back, no new star can appear and type 3 cannot be
                    // drawn.
                    hamsterRandomTypeArrayList.add("0");
                    hamsterRandomTypeArrayList.add("3");
                    hamsterRandomHolesArrayList.add(starHolesPosition+"");
                }
            };
            starHandler1.postDelayed(starMyRunnableHide,threadInterval);
    }

    /**
     * Player's bomb: five frames 150 ms apart over the current hamster's hole. Then the hamster is
     * removed and the power bar drops by 4, floored at 0. So 6 left becomes 2, and 3 left becomes
     * 0, which lets checkStageCleared win the stage.
     */
    private void BombAction(){
        // The index restarts at 0 for each bomb, and the first frame appears 150 ms after the
        // call.
        bombIndex = 0;
        bombRunnableShow = () -> {
            // Each run draws bombFrames[bombIndex] and advances. The run that moves the index from
            // 4 to 5 also finishes, so the last frame is hidden in that same run.
            if(bombIndex<=4) {
                Log.e("BombActionImageShow", "loopIndex" +  bombIndex );
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), bombFrames[bombIndex]);
                bombImageViews[hamsterHolesPosition].setImageBitmap(null);
                bombImageViews[hamsterHolesPosition].setImageBitmap(bitmap);
                ++bombIndex;
            }
            if (bombIndex < 5) {
                Log.e("BombActionStart", "loopIndex" +  bombIndex);
                handler1.postDelayed(bombRunnableShow, 150);
            }else {
                Log.e("BombActionEnd", "loopIndex" +  bombIndex);
                // isBombClicked is cleared first so onTick can again hide or explode later
                // hamsters.
                isBombClicked = false;
                hamsterShow = false;
                boolCheck[hamsterHolesPosition] = false;
                if (soundCheck) {
                    gameMediaController.startPlayingOnceNormally(R.raw.bomb);
                }
                 Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterHolesPosition][0]);
                holesImageView[hamsterHolesPosition].setImageBitmap(null);
                holesImageView[hamsterHolesPosition].setImageBitmap(bitmap);
                if (hamsterTypes == 3) {
                    Bitmap stickBitmap = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterStickHolesPosition][0]);
                    holesImageView[hamsterStickHolesPosition].setImageBitmap(null);
                    holesImageView[hamsterStickHolesPosition].setImageBitmap(stickBitmap);
                }
                 // Hiding the bomb view lets the next bomb click start a new BombAction from
                 // onTick.
                 bombImageViews[hamsterHolesPosition].setVisibility(View.INVISIBLE);
                // The hamster's runnables are removed because the bomb can end it during its rise
                // or its hide.
                if (hamsterMyRunnableShow != null) {
                    handler1.removeCallbacks(hamsterMyRunnableShow);
                    hamsterMyRunnableShow = null;
                }
                if (hamsterMyRunnableHide != null) {
                    handler1.removeCallbacks(hamsterMyRunnableHide);
                    hamsterMyRunnableHide = null;
                }
                if (bombRunnableShow != null) {
                    handler1.removeCallbacks(bombRunnableShow);
                    bombRunnableShow = null;
                }
                if (bombHamsterRunnableShow != null) {
                    handler1.removeCallbacks(bombHamsterRunnableShow);
                    bombHamsterRunnableShow = null;
                }
                // Hits needed drop by 4, floored at 0: 6 left becomes 2, 3 left becomes 0.
                if (hamsterLife > 4) {
                    hamsterLife = hamsterLife - 4;
                } else {
                    hamsterLife = 0;
                }
                powerSeekBar.setProgress(hamsterLife);
                // checkStageCleared either ends the stage or shows the next hamster, as after a
                // hit.
                checkStageCleared();
            }
        };
        handler1.postDelayed(bombRunnableShow, 150);
    }

    /**
     * Explodes a type 1 hamster that stayed up past its stay time. After 100 ms its hole shows the
     * bombed picture; 100 ms later the hole is reset, a crack covers the screen and a time penalty
     * is set. After the first explosion of a round the next hamster starts. The second leaves the
     * penalty larger than any time left, so MyCount finishes the round.
     */
    private void HamsterBombAction() {
        // Cycles 0, 1, 2, 0; starting from -1 after a clear, the first explosion uses index 0.
        if(++crackImageIndex==3){
             crackImageIndex = 0;
        }
            // Step 0 shows the bombed picture and step 1 explodes; the runnable reposts itself
            // until the index reaches 2.
            hamsterBombLoopIndex = 0;
            bombHamsterRunnableShow = () -> {
                if (hamsterBombLoopIndex <= 0) {
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), imageBombedHamster[hamsterHolesPosition]);
                    holesImageView[hamsterHolesPosition].setImageBitmap(null);
                    holesImageView[hamsterHolesPosition].setImageBitmap(bitmap);
                    ++hamsterBombLoopIndex;
                }else if(hamsterBombLoopIndex==1){
                    // The hole stops being hittable only at the explosion. A tap during the first
                    // 100 ms still kills the hamster and removes this runnable.
                    boolCheck[hamsterHolesPosition] = false;
                    ++bombExplodeCount;
                    if (soundCheck) {
                        gameMediaController.startPlayingOnceNormally(R.raw.bomb);
                    }
                    // The crack stays visible for the rest of the round, until a clear method
                    // hides it.
                    Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), screenCrackedImage[crackImageIndex]);
                    crackImgView.setImageBitmap(null);
                    crackImgView.setImageBitmap(bitmap);
                    crackImgView.setVisibility(View.VISIBLE);
                    Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(), imageFiles[hamsterHolesPosition][0]);
                    holesImageView[hamsterHolesPosition].setImageBitmap(null);
                    holesImageView[hamsterHolesPosition].setImageBitmap(bitmap1);
                    // an exploding hamster costs playing time
                    long reduceTime = (threadInterval*30)+(hamsterShowStartInterval*3)+600;
                    // Stage 0: 95 × 30 + 610 × 3 + 600 = 2850 + 1830 + 600 = 5280 ms. The value
                    // replaces any penalty not yet folded in rather than adding to it.
                    timeReduceInMillis = reduceTime;
                    // The bar drops right away instead of waiting for the next tick.
                    timeSeekBar.setProgress((int) (counterStartTime-reduceTime));
                    ++hamsterBombLoopIndex;
                }
                if (hamsterBombLoopIndex < 2) {
                    handler1.postDelayed(bombHamsterRunnableShow, 100);
                }else {
                    hamsterShow = false;
                    handler1.removeCallbacks(bombHamsterRunnableShow);
                    bombHamsterRunnableShow = null;
                    // After the first explosion the cycle continues with ShowImage. At the second
                    // no new hamster is raised.
                    if(bombExplodeCount<2) {
                        ShowImage();
                    }else{
                        /* the second explosion uses up all remaining time */
                        timeReduceInMillis = Long.MAX_VALUE;
                    }
                }
            };
            handler1.postDelayed(bombHamsterRunnableShow, 100);
    }

    /**
     * Fetched in onCreate; each hit vibrates for 50 ms when the setting allows.
     */
    private Vibrator vibrator;

    /**
     * Called after each hit and each player bomb. While hits are still needed it only raises the
     * next hamster. At zero it stops the timer and the star and bomb animations, rates the run by
     * elapsed time, saves the rating, unlocks the next stage and opens the completion dialog.
     */
    private void checkStageCleared(){
     if (hamsterLife <= 0) {
            // Set first, so MyCount.onFinish, if it still runs, does nothing and no game-over
            // dialog appears.
            isGamePopUp = true;
            if(this.countDownTimer!=null){
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // A star still rising or hiding is stopped, and its types and hole are returned to the
            // pools.
            if(starMyRunnableShow!=null){
                starHandler1.removeCallbacks(starMyRunnableShow);
                starMyRunnableShow = null;
                hamsterRandomTypeArrayList.add("0");
                hamsterRandomTypeArrayList.add("3");
                hamsterRandomHolesArrayList.add(starHolesPosition+"");
            }
            if(starMyRunnableHide!=null){
                starHandler1.removeCallbacks(starMyRunnableHide);
                starMyRunnableHide = null;
                hamsterRandomTypeArrayList.add("0");
                hamsterRandomTypeArrayList.add("3");
                hamsterRandomHolesArrayList.add(starHolesPosition+"");
            }
            if (bombRunnableShow != null) {
                handler1.removeCallbacks(bombRunnableShow);
                bombRunnableShow = null;
            }
            // Elapsed time since the run's start, penalty included. counterStartTime holds the raw
            // value at the last tick, so any penalty not yet folded in is added here.
            long elapsedTime = (gameTotalTime-counterStartTime)+timeReduceInMillis;
            // Three stars when elapsed is within K × (5 × step + stay + 200), where K is the
            // starting target. Two stars within K × (10 × step + stay + 200), which is half the
            // stage length. One star otherwise. Stage 0: 6 × (475 + 610 + 200) = 7710 ms for three
            // and 6 × (950 + 610 + 200) = 10560 ms for two.
            if ((elapsedTime) <= ((totalHamsterKill * 5)*threadInterval)+(totalHamsterKill*hamsterShowStartInterval)+(totalHamsterKill*200)) {
                stageStar = 3;
                // A three-star run is always saved. Two and one stars are saved only when better
                // than the stored rating.
                SharePreferenceData.saveArray(stageLevel, stageStar, this);
                // The next stage unlocks only when this is the furthest stage reached; replaying
                // an earlier stage leaves progress alone.
                if(SharePreferenceData.getCurrentStage(this)==stageLevel){
                    SharePreferenceData.setCurrentStage(this,stageLevel+1);
               }
                gameCompletedDialog();
            }else {
                if ((elapsedTime) <= ((totalHamsterKill * 10)*threadInterval)+(totalHamsterKill*hamsterShowStartInterval)+(totalHamsterKill*200)) {
                    stageStar = 2;
                    if(checkPreScore(stageStar)) {
                        SharePreferenceData.saveArray(stageLevel, stageStar, this);
                    }
                    if(SharePreferenceData.getCurrentStage(this)==stageLevel){
                        SharePreferenceData.setCurrentStage(this,stageLevel+1);
                    }
                    gameCompletedDialog();
                }else {
                    stageStar = 1;
                    if(checkPreScore(stageStar)) {
                        SharePreferenceData.saveArray(stageLevel, stageStar, this);
                    }
                    if(SharePreferenceData.getCurrentStage(this)==stageLevel){
                        SharePreferenceData.setCurrentStage(this,stageLevel+1);
                    }
                    gameCompletedDialog();
                }
            }
        } else {
            // Not cleared yet: the next hamster starts at once.
            ShowImage();
        }
    }

    /**
     * True when stars beats the saved rating of this stage, e.g. 2 against a saved 1; equal
     * ratings return false.
     */
    private boolean checkPreScore(int stars){
        return (SharePreferenceData.loadStageStar(this, stageLevel) < stars);
    }

    /**
     * Set to true by gameCompletedDialog. It becomes false only after a tenth stage whose block of
     * ten stages holds fewer than 25 stars.
     */
    private boolean checkNewStageEligible = true;

    /**
     * Shows the stage-complete popup with coins, the 1-based stage number and stars. Its buttons
     * lead to the next stage, the end-of-phase panel or the warning, a replay, or leaving the
     * activity.
     */
    private void gameCompletedDialog() {
        checkNewStageEligible = true;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.level_completed);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView levelCoinText = dialog.findViewById(R.id.levelCoinText);
        levelCoinText.setTypeface(typeface);
        levelCoinText.setText(String.valueOf(gameCoins));
        TextView stageLevelTxt = dialog.findViewById(R.id.stageLevelTxt);
        stageLevelTxt.setTypeface(stageLevelTypeFace);
        stageLevelTxt.setText("STAGE LEVEL " + (stageLevel + 1));

        ImageView popupStar1 = dialog.findViewById(R.id.popupStar1);
        ImageView popupStar2 = dialog.findViewById(R.id.popupStar2);
        ImageView popupStar3 = dialog.findViewById(R.id.popupStar3);

        ImageView levelNextBtn = dialog.findViewById(R.id.levelNextBtn);
        ImageView levelReloadBtn = dialog.findViewById(R.id.levelReloadBtn);
        ImageView levelCanceldBtn = dialog.findViewById(R.id.levelCanceldBtn);
        showAnimation = -1;
        // Every tenth stage (stageLevel 9, 19, 29, 39, 49) closes a phase, and the next needs 25
        // stars over those ten stages. When that is met, the panel is chosen: for phases 1 to 4
        // only while the next stage has no saved stars, and always for the last phase. E.g.
        // stageLevel 19 gives showAnimation 2 and stageLevel 49 gives 5.
        if(((1+stageLevel)%10==0)) {
            checkNewStageEligible = checkNextStageEligible(stageLevel+1);
            if(checkNewStageEligible){
                if(stageLevel+1<50) {
                    if (SharePreferenceData.loadStageStar(this, stageLevel+1) == 0) {
                        showAnimation = (stageLevel + 1) / 10;
                    }
                }else{
                    showAnimation = (stageLevel + 1) / 10;
                }
            }
        }
        // checkStageCleared sets only 1 to 3, so the default case is not reached from there.
        switch (stageStar) {
            case 3:
                popupStar1.setImageBitmap(starFull);
                popupStar2.setImageBitmap(starFull);
                popupStar3.setImageBitmap(starFull);
                break;
            case 2:
                popupStar1.setImageBitmap(starFull);
                popupStar2.setImageBitmap(starFull);
                popupStar3.setImageBitmap(starEmpty);
                break;
            case 1:
                popupStar1.setImageBitmap(starFull);
                popupStar2.setImageBitmap(starEmpty);
                popupStar3.setImageBitmap(starEmpty);
                break;
            default:
                break;
        }

        levelNextBtn.setOnClickListener(v -> {
            dialog.dismiss();
            // A failed phase check comes first, then the panel, then a plain advance. At
            // stageLevel 49 the advance branch cannot run.
            if(!checkNewStageEligible){
                gameStageWarningDialogue(stageLevel+1);
            }else if(showAnimation!=-1){
                // clearAllData runs before the panel so the panel's replay and next buttons find
                // an empty board and empty pools.
                clearAllData();
                isGameEnd =  true;
                isGamePopUp = false;
                initialLastStage(showAnimation);
            }else if(stageLevel<49) {
                SharePreferenceData.getCurrentStage(this);
                ++stageLevel;
                // The penalty is cleared before initialValue and the new timer, so the next stage
                // starts at full length.
                timeReduceInMillis = 0L;
                clearAllData();
                initialValue();
                initialLifeStar();
                holesPos();
                ShowImage();
                isGamePopUp = false;
                countDownTimer = new MyCount(counterStartTime, 200);
                countDownTimer.start();
            }
        });
        levelCanceldBtn.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        // Replay resets everything, gameCoins included, and starts the same stage again.
        levelReloadBtn.setOnClickListener(v -> {
            dialog.dismiss();
            timeReduceInMillis = 0L;
            clearAllData();
            initialValue();
            initialLifeStar();
            holesPos();
            ShowImage();
            isGamePopUp = false;
            countDownTimer = new MyCount(counterStartTime, 200);
            countDownTimer.start();
        });
        dialog.show();
    }

    /**
     * Lists the ten stages stageL-10 to stageL-1 with their saved stars and shows a check mark
     * only for three stars, then says 25 stars are needed. E.g. stageL 20 lists "Stage 11" to
     * "Stage 20" from saved indexes 10 to 19. Closing the popup ends the activity.
     */
    private void gameStageWarningDialogue(int stageL) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lessstars_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView[] stageTextView = new TextView[10];
        ImageView[] starImageView = new ImageView[10];
        ImageView[] starCheckView = new ImageView[10];

        stageTextView[0] = dialog.findViewById(R.id.stage1TxtView);
        stageTextView[1] = dialog.findViewById(R.id.stage2TxtView);
        stageTextView[2] = dialog.findViewById(R.id.stage3TxtView);
        stageTextView[3] = dialog.findViewById(R.id.stage4TxtView);
        stageTextView[4] = dialog.findViewById(R.id.stage5TxtView);
        stageTextView[5] = dialog.findViewById(R.id.stage6TxtView);
        stageTextView[6] = dialog.findViewById(R.id.stage7TxtView);
        stageTextView[7] = dialog.findViewById(R.id.stage8TxtView);
        stageTextView[8] = dialog.findViewById(R.id.stage9TxtView);
        stageTextView[9] = dialog.findViewById(R.id.stage10TxtView);

        starImageView[0] = dialog.findViewById(R.id.starStage1);
        starImageView[1] = dialog.findViewById(R.id.starStage2);
        starImageView[2] = dialog.findViewById(R.id.starStage3);
        starImageView[3] = dialog.findViewById(R.id.starStage4);
        starImageView[4] = dialog.findViewById(R.id.starStage5);
        starImageView[5] = dialog.findViewById(R.id.starStage6);
        starImageView[6] = dialog.findViewById(R.id.starStage7);
        starImageView[7] = dialog.findViewById(R.id.starStage8);
        starImageView[8] = dialog.findViewById(R.id.starStage9);
        starImageView[9]=  dialog.findViewById(R.id.starStage10);

        starCheckView[0] = dialog.findViewById(R.id.checkStage1);
        starCheckView[1] = dialog.findViewById(R.id.checkStage2);
        starCheckView[2] = dialog.findViewById(R.id.checkStage3);
        starCheckView[3] = dialog.findViewById(R.id.checkStage4);
        starCheckView[4] = dialog.findViewById(R.id.checkStage5);
        starCheckView[5] = dialog.findViewById(R.id.checkStage6);
        starCheckView[6] = dialog.findViewById(R.id.checkStage7);
        starCheckView[7] = dialog.findViewById(R.id.checkStage8);
        starCheckView[8] = dialog.findViewById(R.id.checkStage9);
        starCheckView[9]=  dialog.findViewById(R.id.checkStage10);

        ImageView closeImage = dialog.findViewById(R.id.closePopBtn);
        TextView warningTxtView = dialog.findViewById(R.id.warningTxtView);

        Typeface typeface = Typeface.createFromAsset(getBaseContext().getAssets(), "HoboStd.otf");

        warningTxtView.setTypeface(typeface);
        // Writes this stage back as the current one, undoing the advance to stageLevel+1 that
        // checkStageCleared may have saved.
        SharePreferenceData.setCurrentStage(this,stageLevel);
        int[] stageStateArr = SharePreferenceData.loadArray(this);
        // Both tables are indexed by a saved star count, which must stay within 0 to 3.
        int[] starArr = {R.drawable.sno,R.drawable.s1,R.drawable.s2,R.drawable.s3};
        int[] starNoArr = {R.drawable.no,R.drawable.no,R.drawable.no,R.drawable.yes1};
        int index = stageL-10;

        warningTxtView.setText("You have to get at least 25 stars from stage "+(index+1)+" to "
                + stageL+" to unlock next phase "+(stageL+1)+".");

        // index walks from stageL-10 up to stageL-1, one stage per row of the popup.
        for(int i=0;i<10;i++){
            starImageView[i].setBackgroundResource(starArr[stageStateArr[index]]);
            stageTextView[i].setTypeface(typeface);
            stageTextView[i].setText("Stage "+(index+1));
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), starNoArr[stageStateArr[index]]);
            starCheckView[i].setImageBitmap(bitmap);
            index++;
        }
        closeImage.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    /**
     * Sums the saved stars of the ten stages before stageL. E.g. stageL 10 adds indexes 0 to 9,
     * and 25 or more of the possible 30 passes.
     */
    private boolean checkNextStageEligible(int stageL){
        int[] stageStateArr = SharePreferenceData.loadArray(this);
        int index = stageL-10;
        int stars = 0;
        for(int i=index;i<stageL;i++){
            stars = stars + stageStateArr[i];
        }
        if(stars>=25){
            return true;
        }
        return false;
    }

    /**
     * Time-out popup: use a life to continue this stage, replay it, or leave.
     */
    private void gameOverDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.over_pop2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView cointext =dialog.findViewById(R.id.cointext);
        cointext.setTypeface(typeface);
        cointext.setText(String.valueOf(gameCoins));
        TextView stageCompleteLevelTxt=dialog.findViewById(R.id.stageCompleteLevelTxt);
        stageCompleteLevelTxt.setTypeface(stageLevelTypeFace);
        stageCompleteLevelTxt.setText("STAGE LEVEL "+(stageLevel+1));

        ImageView lifeBtn = dialog.findViewById(R.id.lifeBtn);
        ImageView reloadBtn = dialog.findViewById(R.id.reloadBtn);
        ImageView canceldBtn = dialog.findViewById(R.id.canceldBtn);

        // The locked button means saved lives exist but this stage allows no more.
        if (gameLife <= 0) {
            if(totalLifeCount>0){
                lifeBtn.setImageBitmap(BitmapFactory.decodeResource(this.getResources(),R.drawable.use_life_btn_lock1));
            }else{
                lifeBtn.setImageBitmap(BitmapFactory.decodeResource(this.getResources(),R.drawable.use_life_btn));
            }
        }else{
            lifeBtn.setImageBitmap(BitmapFactory.decodeResource(this.getResources(),R.drawable.use_life_btn));
        }

        lifeBtn.setOnClickListener(v -> {
            // Using a life clears the board but keeps gameCoins and hamsterLife. It takes one from
            // both the stage allowance and the saved lives, and gives the full stage time again.
            if(gameLife>0) {
                dialog.dismiss();
                timeReduceInMillis = 0L;
                clearLifePopUpData();
                // A new set of holes is drawn; the board and pools were just emptied.
                holesPos();
                totalLifeCount--;
                gameLife--;
                SharePreferenceData.setLifes(this, totalLifeCount);
                isGamePopUp = false;
                initialLifeStar();
                // Same length formula as initialValue with the stage's starting target, e.g. 21120
                // ms on stage 0, however many hits are left. gameTotalTime is reset too, so the
                // star rating counts from here.
                counterStartTime = (((totalHamsterKill*10*threadInterval)+(hamsterShowStartInterval*totalHamsterKill)+
                        (totalHamsterKill*200))*2);
                gameTotalTime = counterStartTime;
                timeSeekBar.setMax((int)counterStartTime);
                ShowImage();
                countDownTimer = new MyCount(counterStartTime, 200);
                countDownTimer.start();

            }else if( totalLifeCount>0){
                Toast.makeText(this, "Could,t Use Any Life For This Stage.", Toast.LENGTH_LONG).show();
            } else{
                Toast.makeText(this, "No More Life...", Toast.LENGTH_LONG).show();
            }
        });

        canceldBtn.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        // Replay starts the stage from scratch, restoring its target, lives and bombs from the
        // saved data.
        reloadBtn.setOnClickListener(v -> {
            dialog.dismiss();
            timeReduceInMillis = 0L;
            clearAllData();
            initialValue();
            initialLifeStar();
            holesPos();
            ShowImage();
            isGamePopUp = false;
            countDownTimer = new MyCount(counterStartTime, 200);
            countDownTimer.start();
        });
        dialog.show();
    }

    /**
     * Popup for the back key, shown after onKeyDown has frozen the round. Cancel resumes the round
     * unless the pause button had paused it; OK stops the timer and ends the activity.
     */
    private  void gameBackDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.back_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ImageView okBtn = dialog.findViewById(R.id.okdBtn);
        ImageView canceldBtn = dialog.findViewById(R.id.canceldBtn);

        canceldBtn.setOnClickListener(v -> {
            dialog.dismiss();
            isGamePopUp = false;
            // The penalty is folded into the start value and the rise stamps and cleared
            // before the new timer is built.
            counterStartTime -= timeReduceInMillis;
            hamsterAnimationTimeValue -= timeReduceInMillis;
            starAnimationTimeValue -= timeReduceInMillis;
            timeReduceInMillis = 0L;
            // A round paused with the button stays paused, and the button's own resume path
            // restarts it later.
            if (counterStartTime > 0 && !isGamePause) {
                countDownTimer = new MyCount(counterStartTime, 200);
                countDownTimer.start();
                if (hamsterMyRunnableShow != null) {
                    handler1.post(hamsterMyRunnableShow);
                }
                if (hamsterMyRunnableHide != null) {
                    handler1.post(hamsterMyRunnableHide);
                }
                if (starMyRunnableShow != null) {
                    starHandler1.post(starMyRunnableShow);
                }
                if (starMyRunnableHide != null) {
                    starHandler1.post(starMyRunnableHide);
                }
                if (bombRunnableShow != null) {
                    handler1.post(bombRunnableShow);
                }
                if (bombHamsterRunnableShow != null) {
                    handler1.post(bombHamsterRunnableShow);
                }
            }
        });
        okBtn.setOnClickListener(v -> {
            dialog.dismiss();
            isGamePopUp = false;
            // When the game is paused, the timer was already cancelled by the pause button.
            if(!isGamePause) {
                if (this.countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = null;
            }
            finish();
        });
        dialog.show();
    }

    /**
     * Empties the board for a continue after a life: hole flags, the no-repeat memory, both pools,
     * all hole, bomb and icon pictures, the explosion count, the crack and the penalty. Unlike
     * clearAllData it keeps gameCoins and the rise stamps.
     */
    private void clearLifePopUpData(){
        currentShowHoles[0] = false;
        currentShowHoles[1] = false;
        currentShowHoles[2] = false;
        currentShowHoles[3] = false;
        currentShowHoles[4] = false;
        currentShowHoles[5] = false;
        currentShowHoles[6] = false;
        currentShowHoles[7] = false;
        currentShowHoles[8] = false;

        boolCheck[0] = false;
        boolCheck[1] = false;
        boolCheck[2] = false;
        boolCheck[3] = false;
        boolCheck[4] = false;
        boolCheck[5] = false;
        boolCheck[6] = false;
        boolCheck[7] = false;
        boolCheck[8] = false;

        starBoolCheck[0] = false;
        starBoolCheck[1] = false;
        starBoolCheck[2] = false;
        starBoolCheck[3] = false;
        starBoolCheck[4] = false;
        starBoolCheck[5] = false;
        starBoolCheck[6] = false;
        starBoolCheck[7] = false;
        starBoolCheck[8] = false;

        // -1 tells ShowImage there is no previous hole or type to return to the pools.
        lastSavedPositions[0]=-1;
        lastSavedPositions[1]=-1;

        if(hamsterRandomTypeArrayList!=null) {
            hamsterRandomTypeArrayList.clear();
        }
        if(hamsterRandomHolesArrayList!=null){
        hamsterRandomHolesArrayList.clear();
        }
        holesImageView[0].setImageBitmap(null);
        holesImageView[1].setImageBitmap(null);
        holesImageView[2].setImageBitmap(null);
        holesImageView[3].setImageBitmap(null);
        holesImageView[4].setImageBitmap(null);
        holesImageView[5].setImageBitmap(null);
        holesImageView[6].setImageBitmap(null);
        holesImageView[7].setImageBitmap(null);
        holesImageView[8].setImageBitmap(null);

        bombImageViews[0].setImageBitmap(null);
        bombImageViews[1].setImageBitmap(null);
        bombImageViews[2].setImageBitmap(null);
        bombImageViews[3].setImageBitmap(null);
        bombImageViews[4].setImageBitmap(null);
        bombImageViews[5].setImageBitmap(null);
        bombImageViews[6].setImageBitmap(null);
        bombImageViews[7].setImageBitmap(null);
        bombImageViews[8].setImageBitmap(null);

        // Hearts and stars are cleared here and redrawn by initialLifeStar.
        lifeStar1.setImageBitmap(null);
        lifeStar2.setImageBitmap(null);
        lifeStar3.setImageBitmap(null);
        star1.setImageBitmap(null);
        star2.setImageBitmap(null);
        star3.setImageBitmap(null);

        // Zero explosions and index -1 restart the two-explosion limit and the crack cycle.
        bombExplodeCount = 0;
        crackImageIndex = -1;
        timeReduceInMillis = 0;
        if (crackImgView.getVisibility() == View.VISIBLE) {
            crackImgView.setImageBitmap(null);
            crackImgView.setVisibility(View.GONE);
        }
        hamsterDoublePower = 0;
    }

    /**
     * Full reset before a replay, a next stage or the end-of-phase panel. Besides what
     * clearLifePopUpData clears, it zeroes gameCoins and both rise stamps.
     */
    private void clearAllData(){

        // Cleared stamps mean onTick finds no stale rise time from the previous run.
        hamsterAnimationTimeValue=0L;
        starAnimationTimeValue=0L;
        gameCoins = 0;
        currentShowHoles[0] = false;
        currentShowHoles[1] = false;
        currentShowHoles[2] = false;
        currentShowHoles[3] = false;
        currentShowHoles[4] = false;
        currentShowHoles[5] = false;
        currentShowHoles[6] = false;
        currentShowHoles[7] = false;
        currentShowHoles[8] = false;

        boolCheck[0] = false;
        boolCheck[1] = false;
        boolCheck[2] = false;
        boolCheck[3] = false;
        boolCheck[4] = false;
        boolCheck[5] = false;
        boolCheck[6] = false;
        boolCheck[7] = false;
        boolCheck[8] = false;

        starBoolCheck[0] = false;
        starBoolCheck[1] = false;
        starBoolCheck[2] = false;
        starBoolCheck[3] = false;
        starBoolCheck[4] = false;
        starBoolCheck[5] = false;
        starBoolCheck[6] = false;
        starBoolCheck[7] = false;
        starBoolCheck[8] = false;

        lastSavedPositions[0]=-1;
        lastSavedPositions[1]=-1;
        if(hamsterRandomTypeArrayList!=null) {
            hamsterRandomTypeArrayList.clear();
        }
        if(hamsterRandomHolesArrayList!=null) {
            hamsterRandomHolesArrayList.clear();
        }
        holesImageView[0].setImageBitmap(null);
        holesImageView[1].setImageBitmap(null);
        holesImageView[2].setImageBitmap(null);
        holesImageView[3].setImageBitmap(null);
        holesImageView[4].setImageBitmap(null);
        holesImageView[5].setImageBitmap(null);
        holesImageView[6].setImageBitmap(null);
        holesImageView[7].setImageBitmap(null);
        holesImageView[8].setImageBitmap(null);

        bombImageViews[0].setImageBitmap(null);
        bombImageViews[1].setImageBitmap(null);
        bombImageViews[2].setImageBitmap(null);
        bombImageViews[3].setImageBitmap(null);
        bombImageViews[4].setImageBitmap(null);
        bombImageViews[5].setImageBitmap(null);
        bombImageViews[6].setImageBitmap(null);
        bombImageViews[7].setImageBitmap(null);
        bombImageViews[8].setImageBitmap(null);

        lifeStar1.setImageBitmap(null);
        lifeStar2.setImageBitmap(null);
        lifeStar3.setImageBitmap(null);
        star1.setImageBitmap(null);
        star2.setImageBitmap(null);
        star3.setImageBitmap(null);

        bombExplodeCount = 0;
        crackImageIndex = -1;
        timeReduceInMillis = 0;
        if (crackImgView.getVisibility() == View.VISIBLE) {
            crackImgView.setImageBitmap(null);
            crackImgView.setVisibility(View.GONE);
        }
        hamsterDoublePower = 0;
    }

    /**
     * Freezes a running round as the pause button does, and sets gameKeyPause so onResume re-posts
     * the frozen runnables. A round already paused or behind a dialog is left alone. With the
     * end-of-phase panel up, the GIF is removed and the music stopped.
     */
    @Override
    protected void onPause() {
        if(!isGamePause && !isGamePopUp && !lastStageOn) {
            if (this.countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (hamsterMyRunnableShow != null) {
                handler1.removeCallbacks(hamsterMyRunnableShow);
            }
            if (hamsterMyRunnableHide != null) {
                handler1.removeCallbacks(hamsterMyRunnableHide);
            }
            if (starMyRunnableShow != null) {
                starHandler1.removeCallbacks(starMyRunnableShow);
            }
            if (starMyRunnableHide != null) {
                starHandler1.removeCallbacks(starMyRunnableHide);
            }
            if (bombRunnableShow != null) {
                handler1.removeCallbacks(bombRunnableShow);
            }
            if (bombHamsterRunnableShow != null) {
                handler1.removeCallbacks(bombHamsterRunnableShow);
            }
            // Only set when something was actually frozen; onResume clears it after re-posting.
            gameKeyPause = true;
        }
        if(lastStageOn){
            lastAnimView.removeAllViews();
            if (soundCheck) {
                if(gameMediaController!=null) {
                    gameMediaController.stopPlaying();
                }
            }
        }
        Log.e("onPause", "onPause");
        super.onPause();
    }

    /**
     * Restarts a running round with a fresh 200 ms MyCount built from counterStartTime. After
     * onPause froze it, the frozen runnables are posted again; otherwise ShowImage raises a new
     * hamster. With the panel up, the GIF and music come back.
     */
    @Override
    protected void onResume() {
        if(!isGamePause && !isGamePopUp && !lastStageOn) {
            // The penalty is folded into the start value and the rise stamps and cleared, so the
            // new timer, built from this value, does not deduct it again.
            counterStartTime -= timeReduceInMillis;
            hamsterAnimationTimeValue -= timeReduceInMillis;
            starAnimationTimeValue -= timeReduceInMillis;
            timeReduceInMillis = 0L;
            // A run whose time is used up, e.g. after a second explosion, is not restarted.
            if(counterStartTime>0) {
                countDownTimer = new MyCount(counterStartTime, 200);
                countDownTimer.start();
                if (gameKeyPause) {
                    if (hamsterMyRunnableShow != null) {
                        handler1.post(hamsterMyRunnableShow);
                    }
                    if (hamsterMyRunnableHide != null) {
                        handler1.post(hamsterMyRunnableHide);
                    }
                    if (starMyRunnableShow != null) {
                        starHandler1.post(starMyRunnableShow);
                    }
                    if (starMyRunnableHide != null) {
                        starHandler1.post(starMyRunnableHide);
                    }
                    if (bombRunnableShow != null) {
                        handler1.post(bombRunnableShow);
                    }
                    if (bombHamsterRunnableShow != null) {
                        handler1.post(bombHamsterRunnableShow);
                    }
                    gameKeyPause = false;
                } else {
                    // On the first start after onCreate nothing has been raised yet, so the first
                    // hamster comes from here.
                    ShowImage();
                }
            }
        }
        // onPause removed the GIF and stopped the music while the panel was up, so both are
        // restored here.
        if(lastStageOn) {
            GifImageView gifView = new GifImageView(this);
            gifView.setBackgroundResource(R.drawable.cr_1_min);
            lastAnimView.addView(gifView);
            if (soundCheck) {
                if(gameMediaController!=null) {
                    gameMediaController.startPlayingRepeatedly(R.raw.story_sound);
                }
            }
        }
        Log.e("onResume", "onResume");
        super.onResume();
    }

    /**
     * The cached pictures and tables are released unless isGameEnd is set, which happens when the
     * end-of-phase panel is reached.
     */
    @Override
    protected void onDestroy() {
        if(!isGameEnd){
            releaseCache();
        }
        super.onDestroy();
    }

    /**
     * The back and home key codes freeze a running round and open gameBackDialog. They also set
     * isGamePopUp so onPause and onResume leave the round alone meanwhile. While the end-of-phase
     * panel is up they do nothing. Every key returns false.
     */
    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        switch (pKeyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                if(!isGamePause && !lastStageOn) {
                    if (this.countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    if (hamsterMyRunnableShow != null) {
                        handler1.removeCallbacks(hamsterMyRunnableShow);
                    }
                    if (hamsterMyRunnableHide != null) {
                        handler1.removeCallbacks(hamsterMyRunnableHide);
                    }
                    if (starMyRunnableShow != null) {
                        starHandler1.removeCallbacks(starMyRunnableShow);
                    }
                    if (starMyRunnableHide != null) {
                        starHandler1.removeCallbacks(starMyRunnableHide);
                    }
                    if (bombRunnableShow != null) {
                        handler1.removeCallbacks(bombRunnableShow);
                    }
                    if (bombHamsterRunnableShow != null) {
                        handler1.removeCallbacks(bombHamsterRunnableShow);
                    }
                }
                // When the round was paused with the button, only the dialog is shown, since
                // nothing is running.
                if (!lastStageOn) {
                    isGamePopUp = true;
                    gameBackDialog();
                }
                return false;
        }
        return false;
    }

    /**
     * At teardown, drops the bitmaps held by every view and sets the frame, sound and per-stage
     * tables to null.
     */
    private void releaseCache(){
        lifeStar1.setImageBitmap(null);
        lifeStar2.setImageBitmap(null);
        lifeStar3.setImageBitmap(null);

        star1.setImageBitmap(null);
        star2.setImageBitmap(null);
        star3.setImageBitmap(null);
        bombIcon.setImageBitmap(null);
        playPauseBtn.setImageBitmap(null);

        holesImageView[0].setImageBitmap(null);
        holesImageView[1].setImageBitmap(null);
        holesImageView[2].setImageBitmap(null);
        holesImageView[3].setImageBitmap(null);
        holesImageView[4].setImageBitmap(null);
        holesImageView[5].setImageBitmap(null);
        holesImageView[6].setImageBitmap(null);
        holesImageView[7].setImageBitmap(null);
        holesImageView[8].setImageBitmap(null);

        bombImageViews[0].setImageBitmap(null);
        bombImageViews[1].setImageBitmap(null);
        bombImageViews[2].setImageBitmap(null);
        bombImageViews[3].setImageBitmap(null);
        bombImageViews[4].setImageBitmap(null);
        bombImageViews[5].setImageBitmap(null);
        bombImageViews[6].setImageBitmap(null);
        bombImageViews[7].setImageBitmap(null);
        bombImageViews[8].setImageBitmap(null);

        imageFiles = null;
        imageBombedHamster = null;
        screenCrackedImage = null;
        bombFrames = null;
        threadTimeArr = null;
        threadIntervalArr = null;
        soundArr = null;
        if (crackImgView.getVisibility() == View.VISIBLE) {
            crackImgView.setImageBitmap(null);
            crackImgView.setVisibility(View.GONE);
        }
        // hamsterDoublePower and the penalty are reset along with the pictures.
        hamsterDoublePower = 0;
        timeReduceInMillis = 0L;
    }
}
