/*
 * Stores the game's settings, currency, items and counters as static getter and setter pairs over
 * SharedPreferences. Most pairs use the app's default preferences, with keys taken from Constant.
 * Setters write with apply, and getters return a fixed default when a key is missing. Stage stars
 * live apart in a private file named "preferencename", keyed by stage number and written with
 * commit. Every method needs an Activity because the preferences are reached through it.
 */
package com.daltelix.hamster.attack.hamstermazer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class SharePreferenceData {
    /**
     * Every method except the star methods goes through this, so they all share the one default
     * preferences file.
     */
    public static SharedPreferences getSharedPreferences(Activity ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }
    /**
     * apply schedules the write in the background and returns at once. A getSound right after it
     * still sees the new value, because the in-memory copy updates immediately.
     */
    public static void setSound(Activity ctx, Boolean soundval)
    {
        SharedPreferences settings;
        Editor editor;
        settings = getSharedPreferences(ctx);
        editor = settings.edit();
        editor.putBoolean(Constant.BG_SOUND, soundval);
        editor.apply();
    }

    /**
     * Returns true when nothing is stored, so sound starts on for a new install. The primitive
     * result is autoboxed and is never null.
     */
    public static Boolean getSound(Activity ctx)
    {
        Boolean soundval;
        SharedPreferences settings;
        settings = getSharedPreferences(ctx);
        soundval = settings.getBoolean(Constant.BG_SOUND, true);
        return soundval;
    }
    public static void setVibration(Activity ctx, Boolean vibration)
    {
        SharedPreferences settings;
        Editor editor;
        settings = getSharedPreferences(ctx);
        editor = settings.edit();
        editor.putBoolean(Constant.BG_VIBRATION, vibration);
        editor.apply();
    }
    /**
     * Defaults to false, so vibration starts off.
     */
    public static Boolean getVibration(Activity ctx)
    {
        Boolean vibration;
        SharedPreferences settings;
        settings = getSharedPreferences(ctx);
        vibration = settings.getBoolean(Constant.BG_VIBRATION, false);
        return vibration;
    }
    /**
     * Overwrites the total rather than adding, so callers must compute the new value first, as the
     * store does.
     */
    public static void setCoins(Activity ctx, int coins){
        SharedPreferences settings;
        Editor editor;
        settings = getSharedPreferences(ctx);
        editor = settings.edit();
        editor.putInt(Constant.GAME_COIN, coins);
        editor.apply();
    }

    /**
     * A new player starts with 0 coins.
     */
    public static int getCoins (Activity ctx){
        int coins;
        SharedPreferences settings;
        settings = getSharedPreferences(ctx);
        coins = settings.getInt(Constant.GAME_COIN, 0);
        return coins;
    }

    public static void setBomb(Activity ctx, int bomb){
        SharedPreferences settings;
        Editor editor;
        settings = getSharedPreferences(ctx);
        editor = settings.edit();
        editor.putInt(Constant.BOMB_COUNT, bomb);
        editor.apply();
    }
    /**
     * Defaults to 1, so a new player already has one bomb.
     */
    public static int getBomb (Activity ctx){
        int bomb;
        SharedPreferences settings;
        settings = getSharedPreferences(ctx);
        bomb = settings.getInt(Constant.BOMB_COUNT, 1);
        return bomb;
    }
    public static void setLifes(Activity ctx, int lifes){
        SharedPreferences settings;
        Editor editor;
        settings = getSharedPreferences(ctx);
        editor = settings.edit();
        editor.putInt(Constant.LIFE_COUNT, lifes);
        editor.apply();
    }
    /**
     * Also defaults to 1, giving a new player one life.
     */
    public static int getLifes (Activity ctx){
        int life;
        SharedPreferences settings;
        settings = getSharedPreferences(ctx);
        life = settings.getInt(Constant.LIFE_COUNT, 1);
        return life;
    }
    public static void setCurrentStage (Activity ctx, int stage){
        SharedPreferences settings;
        Editor editor;
        settings = getSharedPreferences(ctx);
        editor = settings.edit();
        editor.putInt(Constant.CURRENT_LEVEL, stage);
        editor.apply();
    }
    /**
     * Defaults to 0 when no stage has been saved.
     */
    public static int getCurrentStage (Activity ctx){
        int stage;
        SharedPreferences settings;
        settings = getSharedPreferences(ctx);
        stage = settings.getInt(Constant.CURRENT_LEVEL, 0);
        return stage;
    }

    /**
     * Stores the stars for one stage under "StageStars_" plus the stage number, e.g. stage 3 uses
     * "StageStars_3". Unlike the other setters this uses commit, which
     * writes synchronously and returns whether the write succeeded.
     */
    public static boolean saveArray(int stage, int stars, Activity ctx) {
        // A separate private file keeps the star entries apart from the default preferences used
        // by every other method here.
        SharedPreferences settings = ctx.getSharedPreferences("preferencename", Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putInt("StageStars_" + stage, stars);
        return editor.commit();
    }

    /**
     * Reads a fixed 50 entries, stages 0 to 49. A missing entry reads as 0. Stars saved for stage
     * 50 or higher are left out of the array, though loadStageStar can still read them.
     */
    public static int[] loadArray(Activity ctx) {
        SharedPreferences settings = ctx.getSharedPreferences("preferencename", Context.MODE_PRIVATE);
        int size = 50;
        int []stageStars = new int[size];
        for(int i=0; i<size; i++)
            stageStars[i] = settings.getInt("StageStars_" + i, 0);

        return stageStars;
    }
    /**
     * Reads a single stage's stars from the same file and key pattern as saveArray. Returns 0 if
     * none were saved.
     */
    public static int loadStageStar(Activity ctx, int i){
        int stars;
         SharedPreferences settings = ctx.getSharedPreferences("preferencename", Context.MODE_PRIVATE);
         stars = settings.getInt("StageStars_" + i, 0);
        return stars;
    }

    /**
     * The creature counters from here down all follow one pattern. The setter overwrites a single
     * int under its Constant key, and the getter returns 0 when unset.
     */
    public static void setHamster(Activity ctx, int hm){
        SharedPreferences settings;
        Editor editor;
        settings = getSharedPreferences(ctx);
        editor = settings.edit();
        editor.putInt(Constant.HAMSTER_KEY, hm);
        editor.apply();
    }
    public static int getHamster (Activity ctx){
        int k;
        SharedPreferences settings;
        settings = getSharedPreferences(ctx);
        k = settings.getInt(Constant.HAMSTER_KEY, 0);
        return k;
    }
    public static void setKeekra(Activity ctx, int kk){
        SharedPreferences settings;
        Editor editor;
        settings = getSharedPreferences(ctx);
        editor = settings.edit();
        editor.putInt(Constant.KEEKRA_KEY, kk);
        editor.apply();
    }
    public static int getKeekra (Activity ctx){
        int k;
        SharedPreferences settings;
        settings = getSharedPreferences(ctx);
        k = settings.getInt(Constant.KEEKRA_KEY, 0);
        return k;
    }
    public static void setTopiHamster(Activity ctx, int hm){
        SharedPreferences settings;
        Editor editor;
        settings = getSharedPreferences(ctx);
        editor = settings.edit();
        editor.putInt(Constant.TOPI_HAMSTER_KEY, hm);
        editor.apply();
    }
    public static int getTopiHamster (Activity ctx){
        int k;
        SharedPreferences settings;
        settings = getSharedPreferences(ctx);
        k = settings.getInt(Constant.TOPI_HAMSTER_KEY, 0);
        return k;
    }
    public static void setRangdarKerra(Activity ctx, int rk){
        SharedPreferences settings;
        Editor editor;
        settings = getSharedPreferences(ctx);
        editor = settings.edit();
        editor.putInt(Constant.RANGDAR_KERRA, rk);
        editor.apply();
    }
    public static int getRangdarKerra (Activity ctx){
        int k;
        SharedPreferences settings;
        settings = getSharedPreferences(ctx);
        k = settings.getInt(Constant.RANGDAR_KERRA, 0);
        return k;
    }
    public static void setKeera(Activity ctx, int rk){
        SharedPreferences settings;
        Editor editor;
        settings = getSharedPreferences(ctx);
        editor = settings.edit();
        editor.putInt(Constant.KEERA, rk);
        editor.apply();
    }
    public static int getKeera (Activity ctx){
        int k;
        SharedPreferences settings;
        settings = getSharedPreferences(ctx);
        k = settings.getInt(Constant.KEERA, 0);
        return k;
    }
    public static void setSundi(Activity ctx, int rk){
        SharedPreferences settings;
        Editor editor;
        settings = getSharedPreferences(ctx);
        editor = settings.edit();
        editor.putInt(Constant.SUNDI, rk);
        editor.apply();
    }
    public static int getSundi (Activity ctx){
        int k;
        SharedPreferences settings;
        settings = getSharedPreferences(ctx);
        k = settings.getInt(Constant.SUNDI, 0);
        return k;
    }
    public static void setSapp(Activity ctx, int rk){
        SharedPreferences settings;
        Editor editor;
        settings = getSharedPreferences(ctx);
        editor = settings.edit();
        editor.putInt(Constant.SAPP, rk);
        editor.apply();
    }
    public static int getSapp (Activity ctx){
        int k;
        SharedPreferences settings;
        settings = getSharedPreferences(ctx);
        k = settings.getInt(Constant.SAPP, 0);
        return k;
    }
    public static void setPlank(Activity ctx, int rk){
        SharedPreferences settings;
        Editor editor;
        settings = getSharedPreferences(ctx);
        editor = settings.edit();
        editor.putInt(Constant.PLANK, rk);
        editor.apply();
    }
    public static int getPlank(Activity ctx){
        int k;
        SharedPreferences settings;
        settings = getSharedPreferences(ctx);
        k = settings.getInt(Constant.PLANK, 0);
        return k;
    }

    public static void setHamBumb(Activity ctx, int rk){
        SharedPreferences settings;
        Editor editor;
        settings = getSharedPreferences(ctx);
        editor = settings.edit();
        editor.putInt(Constant.HAM_BUMB, rk);
        editor.apply();
    }
    /**
     * This is the last counter pair. Its getter feeds the hambumb text on the statistics screen.
     */
    public static int getHamBumb(Activity ctx){
        int k;
        SharedPreferences settings;
        settings = getSharedPreferences(ctx);
        k = settings.getInt(Constant.HAM_BUMB, 0);
        return k;
    }
}
