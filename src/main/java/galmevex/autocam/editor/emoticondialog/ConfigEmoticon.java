/*
 * Holds the resource ids of the sticker images as static int arrays, one per set, and groups them
 * in tabStickers so that a set can be picked by index. The five sets with initializers are built
 * in declaration order when the class is first used. The static block then fills lstTag and builds
 * tabStickers from all six sets. Every field is public, static and non-final, so all callers share
 * the same arrays and a change made by one is seen by the rest.
 */
package galmevex.autocam.editor.emoticondialog;

import galmevex.autocam.editor.R;

/**
 * Has no instance state, and every member is reached through the class name. The first such access
 * runs the field initializers and then the static block, top to bottom.
 */
public class ConfigEmoticon {
    /**
     * Has no initializer, so it keeps the default null until the static block assigns it. Code
     * outside the class reaches it only after class initialization is complete, so it sees the
     * filled array. It is the last row of tabStickers, index 5.
     */
    public static int[] lstTag;

    /**
     * Row 0 of tabStickers. Indices start at zero while the names count from one, so
     * lstStickerSmile[0] is emoticon_smile1 and lstStickerSmile[79] is emoticon_smile80. Java
     * allows the trailing comma after the last id and it adds no element, so the length stays 80
     * rather than 81.
     */
    public static int[] lstStickerSmile = {
            R.mipmap.emoticon_smile1, R.mipmap.emoticon_smile2, R.mipmap.emoticon_smile3,
            R.mipmap.emoticon_smile4, R.mipmap.emoticon_smile5, R.mipmap.emoticon_smile6,
            R.mipmap.emoticon_smile7, R.mipmap.emoticon_smile8, R.mipmap.emoticon_smile9,
            R.mipmap.emoticon_smile10, R.mipmap.emoticon_smile11, R.mipmap.emoticon_smile12,
            R.mipmap.emoticon_smile13, R.mipmap.emoticon_smile14, R.mipmap.emoticon_smile15,
            R.mipmap.emoticon_smile16, R.mipmap.emoticon_smile17, R.mipmap.emoticon_smile18,
            R.mipmap.emoticon_smile19, R.mipmap.emoticon_smile20, R.mipmap.emoticon_smile21,
            R.mipmap.emoticon_smile22, R.mipmap.emoticon_smile23, R.mipmap.emoticon_smile24,
            R.mipmap.emoticon_smile25, R.mipmap.emoticon_smile26, R.mipmap.emoticon_smile27,
            R.mipmap.emoticon_smile28, R.mipmap.emoticon_smile29, R.mipmap.emoticon_smile30,
            R.mipmap.emoticon_smile31, R.mipmap.emoticon_smile32, R.mipmap.emoticon_smile33,
            R.mipmap.emoticon_smile34, R.mipmap.emoticon_smile35, R.mipmap.emoticon_smile36,
            R.mipmap.emoticon_smile37, R.mipmap.emoticon_smile38, R.mipmap.emoticon_smile39,
            R.mipmap.emoticon_smile40, R.mipmap.emoticon_smile41, R.mipmap.emoticon_smile42,
            R.mipmap.emoticon_smile43, R.mipmap.emoticon_smile44, R.mipmap.emoticon_smile45,
            R.mipmap.emoticon_smile46, R.mipmap.emoticon_smile47, R.mipmap.emoticon_smile48,
            R.mipmap.emoticon_smile49, R.mipmap.emoticon_smile50, R.mipmap.emoticon_smile51,
            R.mipmap.emoticon_smile52, R.mipmap.emoticon_smile53, R.mipmap.emoticon_smile54,
            R.mipmap.emoticon_smile55, R.mipmap.emoticon_smile56, R.mipmap.emoticon_smile57,
            R.mipmap.emoticon_smile58, R.mipmap.emoticon_smile59, R.mipmap.emoticon_smile60,
            R.mipmap.emoticon_smile61, R.mipmap.emoticon_smile62, R.mipmap.emoticon_smile63,
            R.mipmap.emoticon_smile64, R.mipmap.emoticon_smile65, R.mipmap.emoticon_smile66,
            R.mipmap.emoticon_smile67, R.mipmap.emoticon_smile68, R.mipmap.emoticon_smile69,
            R.mipmap.emoticon_smile70, R.mipmap.emoticon_smile71, R.mipmap.emoticon_smile72,
            R.mipmap.emoticon_smile73, R.mipmap.emoticon_smile74, R.mipmap.emoticon_smile75,
            R.mipmap.emoticon_smile76, R.mipmap.emoticon_smile77, R.mipmap.emoticon_smile78,
            R.mipmap.emoticon_smile79, R.mipmap.emoticon_smile80,};

    /**
     * Row 1 of tabStickers. Index 30 holds emoticon_new31, the last entry, and reading index 31 or
     * above throws ArrayIndexOutOfBoundsException.
     */
    public static int[] lstStickerSmileNew = {R.mipmap.emoticon_new1, R.mipmap.emoticon_new2, R.mipmap.emoticon_new3,
            R.mipmap.emoticon_new4, R.mipmap.emoticon_new5, R.mipmap.emoticon_new6,
            R.mipmap.emoticon_new7, R.mipmap.emoticon_new8, R.mipmap.emoticon_new9,
            R.mipmap.emoticon_new10, R.mipmap.emoticon_new11, R.mipmap.emoticon_new12,
            R.mipmap.emoticon_new13, R.mipmap.emoticon_new14, R.mipmap.emoticon_new15,
            R.mipmap.emoticon_new16, R.mipmap.emoticon_new17, R.mipmap.emoticon_new18,
            R.mipmap.emoticon_new19, R.mipmap.emoticon_new20, R.mipmap.emoticon_new21,
            R.mipmap.emoticon_new22, R.mipmap.emoticon_new23, R.mipmap.emoticon_new24,
            R.mipmap.emoticon_new25, R.mipmap.emoticon_new26, R.mipmap.emoticon_new27,
            R.mipmap.emoticon_new28, R.mipmap.emoticon_new29, R.mipmap.emoticon_new30, R.mipmap.emoticon_new31};

    /**
     * Row 2 of tabStickers. animal_sticker1 through animal_sticker60 sit at indices 0 to 59, so
     * index i holds the image whose name ends in i + 1.
     */
    public static int[] lstStickerAnimals = {
            R.mipmap.animal_sticker1, R.mipmap.animal_sticker2, R.mipmap.animal_sticker3,
            R.mipmap.animal_sticker4, R.mipmap.animal_sticker5, R.mipmap.animal_sticker6,
            R.mipmap.animal_sticker7, R.mipmap.animal_sticker8, R.mipmap.animal_sticker9,
            R.mipmap.animal_sticker10, R.mipmap.animal_sticker11, R.mipmap.animal_sticker12,
            R.mipmap.animal_sticker13, R.mipmap.animal_sticker14, R.mipmap.animal_sticker15,
            R.mipmap.animal_sticker16, R.mipmap.animal_sticker17, R.mipmap.animal_sticker18,
            R.mipmap.animal_sticker19, R.mipmap.animal_sticker20, R.mipmap.animal_sticker21,
            R.mipmap.animal_sticker22, R.mipmap.animal_sticker23, R.mipmap.animal_sticker24,
            R.mipmap.animal_sticker25, R.mipmap.animal_sticker26, R.mipmap.animal_sticker27,
            R.mipmap.animal_sticker28, R.mipmap.animal_sticker29, R.mipmap.animal_sticker30,
            R.mipmap.animal_sticker31, R.mipmap.animal_sticker32, R.mipmap.animal_sticker33,
            R.mipmap.animal_sticker34, R.mipmap.animal_sticker35, R.mipmap.animal_sticker36,
            R.mipmap.animal_sticker37, R.mipmap.animal_sticker38, R.mipmap.animal_sticker39,
            R.mipmap.animal_sticker40, R.mipmap.animal_sticker41, R.mipmap.animal_sticker42,
            R.mipmap.animal_sticker43, R.mipmap.animal_sticker44, R.mipmap.animal_sticker45,
            R.mipmap.animal_sticker46, R.mipmap.animal_sticker47, R.mipmap.animal_sticker48,
            R.mipmap.animal_sticker49, R.mipmap.animal_sticker50, R.mipmap.animal_sticker51,
            R.mipmap.animal_sticker52, R.mipmap.animal_sticker53, R.mipmap.animal_sticker54,
            R.mipmap.animal_sticker55, R.mipmap.animal_sticker56, R.mipmap.animal_sticker57,
            R.mipmap.animal_sticker58, R.mipmap.animal_sticker59, R.mipmap.animal_sticker60};

    /**
     * Row 3 of tabStickers, with foods_sticker1 through foods_sticker80 at indices 0 to 79. Along
     * with the smile set it is one of the two largest sets, at 80 entries each.
     */
    public static int[] lstStickerFoods = {
            R.mipmap.foods_sticker1, R.mipmap.foods_sticker2, R.mipmap.foods_sticker3,
            R.mipmap.foods_sticker4, R.mipmap.foods_sticker5, R.mipmap.foods_sticker6,
            R.mipmap.foods_sticker7, R.mipmap.foods_sticker8, R.mipmap.foods_sticker9,
            R.mipmap.foods_sticker10, R.mipmap.foods_sticker11, R.mipmap.foods_sticker12,
            R.mipmap.foods_sticker13, R.mipmap.foods_sticker14, R.mipmap.foods_sticker15,
            R.mipmap.foods_sticker16, R.mipmap.foods_sticker17, R.mipmap.foods_sticker18,
            R.mipmap.foods_sticker19, R.mipmap.foods_sticker20, R.mipmap.foods_sticker21,
            R.mipmap.foods_sticker22, R.mipmap.foods_sticker23, R.mipmap.foods_sticker24,
            R.mipmap.foods_sticker25, R.mipmap.foods_sticker26, R.mipmap.foods_sticker27,
            R.mipmap.foods_sticker28, R.mipmap.foods_sticker29, R.mipmap.foods_sticker30,
            R.mipmap.foods_sticker31, R.mipmap.foods_sticker32, R.mipmap.foods_sticker33,
            R.mipmap.foods_sticker34, R.mipmap.foods_sticker35, R.mipmap.foods_sticker36,
            R.mipmap.foods_sticker37, R.mipmap.foods_sticker38, R.mipmap.foods_sticker39,
            R.mipmap.foods_sticker40, R.mipmap.foods_sticker41, R.mipmap.foods_sticker42,
            R.mipmap.foods_sticker43, R.mipmap.foods_sticker44, R.mipmap.foods_sticker45,
            R.mipmap.foods_sticker46, R.mipmap.foods_sticker47, R.mipmap.foods_sticker48,
            R.mipmap.foods_sticker49, R.mipmap.foods_sticker50, R.mipmap.foods_sticker51,
            R.mipmap.foods_sticker52, R.mipmap.foods_sticker53, R.mipmap.foods_sticker54,
            R.mipmap.foods_sticker55, R.mipmap.foods_sticker56, R.mipmap.foods_sticker57,
            R.mipmap.foods_sticker58, R.mipmap.foods_sticker59, R.mipmap.foods_sticker60,
            R.mipmap.foods_sticker61, R.mipmap.foods_sticker62, R.mipmap.foods_sticker63,
            R.mipmap.foods_sticker64, R.mipmap.foods_sticker65, R.mipmap.foods_sticker66,
            R.mipmap.foods_sticker67, R.mipmap.foods_sticker68, R.mipmap.foods_sticker69,
            R.mipmap.foods_sticker70, R.mipmap.foods_sticker71, R.mipmap.foods_sticker72,
            R.mipmap.foods_sticker73, R.mipmap.foods_sticker74, R.mipmap.foods_sticker75,
            R.mipmap.foods_sticker76, R.mipmap.foods_sticker77, R.mipmap.foods_sticker78,
            R.mipmap.foods_sticker79, R.mipmap.foods_sticker80
    };

    /**
     * Row 4 of tabStickers and the smallest set, with valid indices 0 to 19. sticker_love20 is at
     * index 19.
     */
    public static int[] lstStickerLove = {
            R.mipmap.sticker_love1, R.mipmap.sticker_love2, R.mipmap.sticker_love3,
            R.mipmap.sticker_love4, R.mipmap.sticker_love5, R.mipmap.sticker_love6,
            R.mipmap.sticker_love7, R.mipmap.sticker_love8, R.mipmap.sticker_love9,
            R.mipmap.sticker_love10, R.mipmap.sticker_love11, R.mipmap.sticker_love12,
            R.mipmap.sticker_love13, R.mipmap.sticker_love14, R.mipmap.sticker_love15,
            R.mipmap.sticker_love16, R.mipmap.sticker_love17, R.mipmap.sticker_love18,
            R.mipmap.sticker_love19, R.mipmap.sticker_love20
    };

    /**
     * Stays null until the final statement of the static block, because it has no initializer of
     * its own. Two indices give one id: the first picks the set and the second picks the image in
     * it. For example, tabStickers[2][5] is animal_sticker6 and tabStickers[5][38] is
     * sticker_tager39. The rows have different lengths, so an image index must be checked against
     * tabStickers[set].length rather than one shared width, and a set index must be below
     * tabStickers.length, which is 6.
     */
    public static int[][] tabStickers;

    static {
        // 39 ids. lstTag is declared at the top of the class but filled here, so it is still null
        // until this block runs. That is why it must be assigned before tabStickers.
        lstTag = new int[]{
                R.mipmap.sticker_tager1, R.mipmap.sticker_tager2, R.mipmap.sticker_tager3,
                R.mipmap.sticker_tager4, R.mipmap.sticker_tager5, R.mipmap.sticker_tager6,
                R.mipmap.sticker_tager7, R.mipmap.sticker_tager8, R.mipmap.sticker_tager9,
                R.mipmap.sticker_tager10, R.mipmap.sticker_tager11, R.mipmap.sticker_tager12,
                R.mipmap.sticker_tager13, R.mipmap.sticker_tager14, R.mipmap.sticker_tager15,
                R.mipmap.sticker_tager16, R.mipmap.sticker_tager17, R.mipmap.sticker_tager18,
                R.mipmap.sticker_tager19, R.mipmap.sticker_tager20, R.mipmap.sticker_tager21,
                R.mipmap.sticker_tager22, R.mipmap.sticker_tager23, R.mipmap.sticker_tager24,
                R.mipmap.sticker_tager25, R.mipmap.sticker_tager26, R.mipmap.sticker_tager27,
                R.mipmap.sticker_tager28, R.mipmap.sticker_tager29, R.mipmap.sticker_tager30,
                R.mipmap.sticker_tager31, R.mipmap.sticker_tager32, R.mipmap.sticker_tager33,
                R.mipmap.sticker_tager34, R.mipmap.sticker_tager35, R.mipmap.sticker_tager36,
                R.mipmap.sticker_tager37, R.mipmap.sticker_tager38, R.mipmap.sticker_tager39
        };

        // Holds references to the six arrays, not copies. Changing an element of lstStickerFoods
        // is seen through tabStickers[3]. Reassigning the field later does not change tabStickers.
        // Index i returns the i-th array listed: smile 80, new 31, animals 60, foods 80, love 20,
        // tag 39, for 310 ids in total. Reordering the list changes which set each index returns.
        tabStickers = new int[][]{
                lstStickerSmile, lstStickerSmileNew, lstStickerAnimals, lstStickerFoods, lstStickerLove, lstTag
        };
    }
}
