/*
 * Holds one drawable resource id that ShaderAdapter and ShaderAdapter2 draw as a row background.
 */
package galmevex.autocam.editor.Editor;

public class ShaderItem {
    int ShaderListImage;

    public ShaderItem(int i) {
        this.ShaderListImage = i;
    }

    public int getShadeImage() {
        return ShaderListImage;
    }

}
