/*
 * Holds two colour strings, which GradAdapter parses as the top and bottom ends of a gradient,
 * plus an image resource id.
 */
package galmevex.autocam.editor.Editor;

public class Item2 {

    String colorList1, colorList2;
    int gradListImage;

    public Item2(String s,String s1, int i) {
        this.gradListImage = i;
        this.colorList1 = s;
        this.colorList2 = s1;
    }



    public String getcolor1() {
        return colorList1;
    }

    public int getGradImage() {
        return gradListImage;
    }

    public String getcolor2() {
        return colorList2;
    }

}
