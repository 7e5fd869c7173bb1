/*
 * Holds the preference keys that SharePreferenceData reads and writes for sound, vibration, bombs,
 * lives, coins, current stage and the per-creature counters. Each value is used whole as the key,
 * with nothing appended.
 */
package com.daltelix.hamster.attack.hamstermazer;

/**
 * The fields are static but not final, so assigning a new value at runtime changes which stored
 * entry every later read or write uses.
 */
public class Constant {
    public static String BG_SOUND ="ON_OFF_Sound";
    public static String BG_VIBRATION = "ON_OFF_Vibration";
    public static String BOMB_COUNT = "bomb";
    public static String LIFE_COUNT = "lifecount";
    public static String GAME_COIN = "coins";
    public static String CURRENT_LEVEL= "currentlevel";
    public static String HAMSTER_KEY= "Hamster_";
    public static String KEEKRA_KEY = "Keekra_";
    public  static String TOPI_HAMSTER_KEY = "TopiHamster_";
    public  static String RANGDAR_KERRA = "RangdarKerra_";
    public  static String KEERA = "Keera_";
    public  static String SUNDI = "Sundi_";
    public  static String SAPP = "Sapp_";
    public  static String PLANK = "Plank_";
    public  static String HAM_BUMB = "HamBumb_";
}
