package galmevex.autocam.editor.PhotoFrame;

/**
 * Holds the house-ad description (JSON) that FrameView's ADSAsyncTask reads; nothing fills it.
 */
public class PhotoFrameActivity {
    public static String myadsData;
}
