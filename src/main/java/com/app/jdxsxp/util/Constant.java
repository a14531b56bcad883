package com.app.jdxsxp.util;

/**
 * GDT ad position ids of the wallpaper screens. Like SplashModle's ids, they are placeholders
 * until real ids are filled in.
 */
public class Constant {
    /**
     * A mutable static, so a value assigned at run time is seen by every reader.
     */
    public static String InterteristalPosID = "YOUR_GDT_INTER_POS_ID";

    /** Native ad "内容大图". */
    public static String getNeirongDatu() {
        return "YOUR_GDT_NEIRONG_DATU_ID";
    }

    public static String getNeirongDatuF() {
        return "YOUR_GDT_NEIRONG_DATU_F_ID";
    }

    /** Native ad of the search screen. */
    public static String getSousuoJiemian() {
        return "YOUR_GDT_SOUSUO_JIEMIAN_ID";
    }

    /** A random number from 0 to 9. */
    public static int randNum() {
        // Math.random() is below 1, so the cast gives 0..9 and never 10.
        return (int) (Math.random() * 10);
    }
}
