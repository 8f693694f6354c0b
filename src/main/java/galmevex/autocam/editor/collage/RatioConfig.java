/*
 * Integer codes for aspect ratios, named and documented as width over height. The codes run from 0
 * to 10 with no gaps.
 */
package galmevex.autocam.editor.collage;

/**
 * The codes are not in name order. Within each pair, the wider form comes first: 2/1 is 1 and 1/2
 * is 2, while 16/9 is 9 and 9/16 is 10.
 */
public class RatioConfig {
    /**
     * 1/1
     */
    public static final int RATIO_11 = 0;
    /**
     * 1/2
     */
    public static final int RATIO_12 = 2;
    /**
     * 2/1
     */
    public static final int RATIO_21 = 1;
    /**
     * 2/3
     */
    public static final int RATIO_23 = 4;
    /**
     * 3/2
     */
    public static final int RATIO_32 = 3;
    /**
     * 3/4
     */
    public static final int RATIO_34 = 6;
    /**
     * 4/3
     */
    public static final int RATIO_43 = 5;
    /**
     * 4/5
     */
    public static final int RATIO_45 = 7;
    /**
     * 5/7
     */
    public static final int RATIO_57 = 8;
    /**
     * 16/9
     */
    public static final int RATIO_169 = 9;
    /**
     * 9/16
     */
    public static final int RATIO_916 = 10;
}
