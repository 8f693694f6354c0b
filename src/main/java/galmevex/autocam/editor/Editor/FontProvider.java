/*
 * Maps twenty short font names to .ttf files in the fonts/ asset folder and hands out Typeface
 * objects for them. Each font is loaded from assets the first time it is requested, and the cached
 * instance is returned after that. getFontNames exposes the name list so a picker can show every
 * font, and getTypeface turns a chosen name back into a Typeface.
 */
package galmevex.autocam.editor.Editor;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is used for provides Fonts in our library
 */
public class FontProvider {

  private final Resources resources;
  private final Map<String, String> fontNameToTypefaceFile;
  /**
   * Cache filled lazily by getTypeface, keyed by font name.
   */
  private final Map<String, Typeface> typefaces = new HashMap<>();
  private final List<String> fontNames;

  private final static String DEFAULT_FONT_NAME = "font12";

  public FontProvider(Resources resources) {
    this.resources = resources;
    fontNameToTypefaceFile = new HashMap<>();
    fontNameToTypefaceFile.put("font1", "font1.ttf");
    fontNameToTypefaceFile.put("font2", "font2.ttf");
    fontNameToTypefaceFile.put("font3", "font3.ttf");
    fontNameToTypefaceFile.put("font4", "font4.ttf");
    fontNameToTypefaceFile.put("font5", "font5.ttf");
    fontNameToTypefaceFile.put("font6", "font6.ttf");
    fontNameToTypefaceFile.put("font7", "font7.ttf");
    fontNameToTypefaceFile.put("font8", "font8.ttf");
    fontNameToTypefaceFile.put("font9", "font9.ttf");
    fontNameToTypefaceFile.put("font10", "font10.ttf");
    fontNameToTypefaceFile.put("font11", "font11.ttf");
    fontNameToTypefaceFile.put("font12", "font12.ttf");
    fontNameToTypefaceFile.put("font13", "font13.ttf");
    fontNameToTypefaceFile.put("font14", "font14.ttf");
    fontNameToTypefaceFile.put("font15", "font15.ttf");
    fontNameToTypefaceFile.put("font16", "font16.ttf");
    fontNameToTypefaceFile.put("font17", "font17.ttf");
    fontNameToTypefaceFile.put("font18", "font18.ttf");
    fontNameToTypefaceFile.put("font19", "font19.ttf");
    fontNameToTypefaceFile.put("font20", "font20.ttf");
    // The list is built from the map's key set, so its order follows HashMap iteration rather than
    // font1 to font20.
    fontNames = new ArrayList<>(fontNameToTypefaceFile.keySet());
  }

  public Typeface getTypeface(String fontName) {
    // Null or empty names return the system default Typeface without touching the cache.
    if (TextUtils.isEmpty(fontName)) {
      return Typeface.DEFAULT;
    }
    // The name must be a key of fontNameToTypefaceFile; otherwise the lookup yields null and the
    // asset path becomes "fonts/null".
    if (typefaces.get(fontName) == null) {
      typefaces.put(fontName,
          Typeface.createFromAsset(resources.getAssets(), "fonts/" + fontNameToTypefaceFile.get(fontName)));
    }
    return typefaces.get(fontName);
  }

  public List<String> getFontNames() {
    // Returns the internal list itself, so any change a caller makes to it shows up in later
    // calls.
    return fontNames;
  }


  public String getDefaultFontName() {
    return DEFAULT_FONT_NAME;
  }
}
