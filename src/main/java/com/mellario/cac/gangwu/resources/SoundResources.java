/*
 * Holds sound file names and string resource ids as public static tables. Numbered voice groups
 * pair a soundFiles array with a stringIds table of the same suffix. Row 0 of each table holds
 * male string ids and row 1 female ones, and column i matches file i. The 101-110 and 201-209
 * groups have files but no string table. Single named files cover table events such as dealing,
 * giving up and the clock, plus room entry sounds.
 */
package com.mellario.cac.gangwu.resources;

import com.mellario.cac.gangwu.R;

/**
 * 声音相关资源定义
 */
public final class SoundResources {
    public static String[] soundFiles1_2 = { "1.ogg", "2.ogg" };
    /**
     * Indexed as [row][column]. Example: stringIds1_2[1][0] is female1, which pairs with
     * soundFiles1_2[0], "1.ogg".
     */
    public static int[][] stringIds1_2 = { 
        { R.string.male1, R.string.male2 },
        { R.string.female1, R.string.female2 } 
    };
    /**
     * Four columns here; each table is exactly as wide as its file array.
     */
    public static String[] soundFiles3_6 = { "3.ogg", "4.ogg", "5.ogg", "6.ogg" };
    public static int[][] stringIds3_6 = { 
        { R.string.male3, R.string.male4, R.string.male5, R.string.male6 },
        { R.string.female3, R.string.female4, R.string.female5, R.string.female6 } 
    };
    public static String[] soundFiles7_8 = { "7.ogg", "8.ogg" };
    public static int[][] stringIds7_8 = { 
        { R.string.male7, R.string.male8 },
        { R.string.female7, R.string.female8 } 
    };
    public static String[] soundFiles9_10 = { "9.ogg", "10.ogg" };
    public static int[][] stringIds9_10 = { 
        { R.string.male9, R.string.male10 },
        { R.string.female9, R.string.female10 } 
    };
    public static String[] soundFiles11_12 = { "11.ogg", "12.ogg" };
    public static int[][] stringIds11_12 = { 
        { R.string.male11, R.string.male12 },
        { R.string.female11, R.string.female12 } 
    };
    /**
     * Five files with 16_5.ogg last, so column 4 pairs male16_5 and female16_5 with it.
     */
    public static String[] soundFiles13_16_5 = { "13.ogg", "14.ogg", "15.ogg", "16.ogg", "16_5.ogg" };
    public static int[][] stringIds13_16_5 = { 
        { R.string.male13, R.string.male14, R.string.male15, R.string.male16, R.string.male16_5 },
        { R.string.female13, R.string.female14, R.string.female15, R.string.female16, R.string.female16_5 } 
    };
    public static String[] soundFiles17_18 = { "17.ogg", "18.ogg" };
    public static int[][] stringIds17_18 = { 
        { R.string.male17, R.string.male18 },
        { R.string.female17, R.string.female18 } 
    };
    public static String[] soundFiles19_20 = { "19.ogg", "20.ogg" };
    public static int[][] stringIds19_20 = { 
        { R.string.male19, R.string.male20 },
        { R.string.female19, R.string.female20 } 
    };
    public static String[] soundFiles21_22 = { "21.ogg", "22.ogg" };
    public static int[][] stringIds21_22 = { 
        { R.string.male21, R.string.male22 },
        { R.string.female21, R.string.female22 } 
    };
    /**
     * Single-file groups keep the two-row shape with one column, so [row][0] is the only valid
     * column.
     */
    public static String[] soundFiles23 = { "23.ogg" };
    public static int[][] stringIds23 = { 
        { R.string.male23 },
        { R.string.female23 } 
    };
    public static String[] soundFiles24 = { "24.ogg" };
    public static int[][] stringIds24 = {
        { R.string.male24 },
        { R.string.female24 }
    };
    public static String[] soundFiles25 = { "25.ogg" };
    public static int[][] stringIds25 = { 
        { R.string.male25 },
        { R.string.female25 } 
    };
    public static String[] soundFiles26_27 = { "26.ogg", "27.ogg" };
    public static int[][] stringIds26_27 = { 
        { R.string.male26, R.string.male27 },
        { R.string.female26, R.string.female27 } 
    };
    public static String[] soundFiles28_29 = { "28.ogg", "29.ogg" };
    public static int[][] stringIds28_29 = { 
        { R.string.male28, R.string.male29 },
        { R.string.female28, R.string.female29 } 
    };
    /**
     * Ten files with no string table, unlike the numbered voice groups above.
     */
    public static String[] soundFiles101_110 = { 
        "101.ogg", "102.ogg", "103.ogg", "104.ogg", "105.ogg", 
        "106.ogg", "107.ogg", "108.ogg", "109.ogg", "110.ogg" 
    };
    /**
     * Nine files, also without a matching string table.
     */
    public static String[] soundFiles201_209 = { 
        "201.ogg", "202.ogg", "203.ogg", "204.ogg", "205.ogg", 
        "206.ogg", "207.ogg", "208.ogg", "209.ogg" 
    };
    
    public static String soundFile210 = "210.ogg";
    public static String soundFile211 = "211.ogg";
    public static String soundFile212 = "212.ogg";
    
    public static String playerAddSound = "player_add.ogg";
    public static String playerRemoveSound = "player_remove.ogg";
    public static String dispatchCardSound = "dispatch_card.ogg";
    public static String quickSwitchTableSound = "quick_switch_table.ogg";
    public static String giveUpSound = "giveup.ogg";
    public static String operateCircleSound = "operate_circle.ogg";
    public static String clockSound = "clock.ogg";
    /**
     * Holds two files, rub_brand1 and rub_brand3, at index 0 and 1.
     */
    public static String[] rubBrandSounds = { "rub_brand1.ogg", "rub_brand3.ogg" };
    public static String victorySound = "victory.ogg";
    /**
     * Shares its base name with the room0To3.mp3 music that GameActivity picks for low lobby
     * positions, but this one is an .ogg file.
     */
    public static String enterRoomSound = "room0To3.ogg";
    public static String enterRoomFiveSound = "presidential_suit.ogg";
    public static String enterRoomFourSound = "cruise_ship.ogg";
    public static String enterRoomSixSound = "haven_earth.ogg";
    public static String enterRoomSevenSound = "live_dead.ogg";
    public static String privateRoomSound = "private_room.ogg";
    
    public static String refuseEnterRoomSound = "refuse_enter_room.ogg";

}
