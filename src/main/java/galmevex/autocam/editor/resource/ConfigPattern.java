/*
 * Groups mipmap resource IDs into four fixed image sets and pairs each set with a thumbnail icon,
 * so a picker can show one thumbnail per set and then that set's images. The arrays are static and
 * built once, and mPatternObjectList hands their references to the PatternObject instances it
 * creates.
 */
package galmevex.autocam.editor.resource;

import galmevex.autocam.editor.R;

import java.util.ArrayList;
import java.util.List;

public class ConfigPattern {


    /**
     * Twelve IDs, cute1 to cute12, shown under the icon2 thumbnail.
     */
    private static final int[] mCute = new int[]{
            R.mipmap.cute1,
            R.mipmap.cute2,
            R.mipmap.cute3,
            R.mipmap.cute4,
            R.mipmap.cute5,
            R.mipmap.cute6,
            R.mipmap.cute7,
            R.mipmap.cute8,
            R.mipmap.cute9,
            R.mipmap.cute10,
            R.mipmap.cute11,
            R.mipmap.cute12,
    };
    /**
     * Thirty-six IDs, tory1 to tory36, the largest set and the first in the built list.
     */
    private static final int[] mStory = new int[]{
            R.mipmap.tory1,
            R.mipmap.tory2,
            R.mipmap.tory3,
            R.mipmap.tory4,
            R.mipmap.tory5,
            R.mipmap.tory6,
            R.mipmap.tory7,
            R.mipmap.tory8,
            R.mipmap.tory9,
            R.mipmap.tory10,
            R.mipmap.tory11,
            R.mipmap.tory12,
            R.mipmap.tory13,
            R.mipmap.tory14,
            R.mipmap.tory15,
            R.mipmap.tory16,
            R.mipmap.tory17,
            R.mipmap.tory18,
            R.mipmap.tory19,
            R.mipmap.tory20,
            R.mipmap.tory21,
            R.mipmap.tory22,
            R.mipmap.tory23,
            R.mipmap.tory24,
            R.mipmap.tory25,
            R.mipmap.tory26,
            R.mipmap.tory27,
            R.mipmap.tory28,
            R.mipmap.tory29,
            R.mipmap.tory30,
            R.mipmap.tory31,
            R.mipmap.tory32,
            R.mipmap.tory33,
            R.mipmap.tory34,
            R.mipmap.tory35,
            R.mipmap.tory36
    };

    /**
     * Fifteen IDs, violet1 to violet15, placed last in the built list.
     */
    private static final int[] mViolet = new int[]{
            R.mipmap.violet1,
            R.mipmap.violet2,
            R.mipmap.violet3,
            R.mipmap.violet4,
            R.mipmap.violet5,
            R.mipmap.violet6,
            R.mipmap.violet7,
            R.mipmap.violet8,
            R.mipmap.violet9,
            R.mipmap.violet10,
            R.mipmap.violet11,
            R.mipmap.violet12,
            R.mipmap.violet13,
            R.mipmap.violet14,
            R.mipmap.violet15,
    };

    /**
     * Fifteen IDs, heart1 to heart15, paired with the icon_heart thumbnail.
     */
    private static final int[] mlove = new int[]{
            R.mipmap.heart1,
            R.mipmap.heart2,
            R.mipmap.heart3,
            R.mipmap.heart4,
            R.mipmap.heart5,
            R.mipmap.heart6,
            R.mipmap.heart7,
            R.mipmap.heart8,
            R.mipmap.heart9,
            R.mipmap.heart10,
            R.mipmap.heart11,
            R.mipmap.heart12,
            R.mipmap.heart13,
            R.mipmap.heart14,
            R.mipmap.heart15,
    };



    /**
     * Builds a new list on each call, always four entries in this order: stories, hearts, cute,
     * violet. An index chosen from this list therefore maps 0 to mStory and 3 to mViolet. Each
     * call returns a new list, but the entries in every list share these same static arrays, so
     * writing into an array seen through one entry changes it for all callers.
     */
    public static List<PatternObject> mPatternObjectList() {
        List<PatternObject> listPatternObjects = new ArrayList<>();
        listPatternObjects.add(new PatternObject(R.mipmap.icon_stories,mStory));

        listPatternObjects.add(new PatternObject(R.mipmap.icon_heart,mlove));
        listPatternObjects.add(new PatternObject(R.mipmap.icon2,mCute));
        listPatternObjects.add(new PatternObject(R.mipmap.icon_violet,mViolet));

        return listPatternObjects;
    }


}
