/*
 * Carries the state of one element placed on a template: position, size, two rotation angles, a
 * resource by id, Uri or Bitmap, a type and draw order, sticker colour, hue and opacity, four
 * slider progress values, a sticker path and four generic extra fields. It has no logic, since
 * every member is a plain getter or setter, so values are never checked or clamped here. Objects
 * are built either empty and filled by setters, or in one call by the long constructor.
 */
package galmevex.autocam.editor.Utils;

import android.graphics.Bitmap;
import android.net.Uri;

public class ElementInfo {
    /**
     * This is not a constructor parameter, so it stays 0 until setCOMP_ID is called.
     */
    private int COMP_ID;
    private int TEMPLATE_ID;
    private float POS_X;
    private float POS_Y;
    private float ROTATION;
    private int WIDTH;
    private int HEIGHT;
    private float Y_ROTATION;
    private String RES_ID;
    private Uri RES_URI;
    private Bitmap BITMAP;
    /**
     * The "" defaults on the String fields hold only for the no-arg constructor; the full
     * constructor overwrites them with whatever is passed, null included. RES_ID and COLORTYPE
     * start as null.
     */
    private String TYPE = "";
    private int ORDER;
    private int STC_COLOR;
    private int STC_HUE;
    private String COLORTYPE;
    private int STC_OPACITY;
    /**
     * The four progress values and FIELD_ONE have no access modifier, so classes in this package
     * can read or write them directly, bypassing the setters.
     */
    int XRotateProg;
    int YRotateProg;
    int ZRotateProg;
    int ScaleProg;
    int FIELD_ONE = 0;
    private String FIELD_TWO = "";
    private String FIELD_THREE = "";
    private String FIELD_FOUR = "";
    private String STKR_PATH = "";

    public ElementInfo() {

    }

    /**
     * Parameter order differs from field order: WIDTH and HEIGHT come before ROTATION and
     * Y_ROTATION, STC_OPACITY follows STC_COLOR, STKR_PATH, COLORTYPE and STC_HUE sit between
     * ScaleProg and FIELD_ONE, and RES_URI and BITMAP are last. Positional calls must follow this
     * signature exactly.
     */
    public ElementInfo(int TEMPLATE_ID, float POS_X, float POS_Y, int WIDTH, int HEIGHT, float ROTATION, float Y_ROTATION, String RES_ID, String type, int order, int STC_COLOR, int STC_OPACITY, int XRotateProg, int YRotateProg, int ZRotateProg, int ScaleProg, String STKR_PATH, String COLORTYPE, int STC_HUE, int FIELD_ONE, String FIELD_TWO, String FIELD_THREE, String FIELD_FOUR, Uri RES_URI, Bitmap BITMAP) {
        this.TEMPLATE_ID = TEMPLATE_ID;
        this.POS_X = POS_X;
        this.POS_Y = POS_Y;
        this.WIDTH = WIDTH;
        this.HEIGHT = HEIGHT;
        this.ROTATION = ROTATION;
        this.Y_ROTATION = Y_ROTATION;
        this.RES_ID = RES_ID;
        this.RES_URI = RES_URI;
        // Only the Bitmap reference is stored, so this element and the caller share the same
        // Bitmap object.
        this.BITMAP = BITMAP;
        this.TYPE = type;
        this.ORDER = order;
        this.STC_COLOR = STC_COLOR;
        this.COLORTYPE = COLORTYPE;
        this.STC_OPACITY = STC_OPACITY;
        this.XRotateProg = XRotateProg;
        this.YRotateProg = YRotateProg;
        this.ZRotateProg = ZRotateProg;
        this.ScaleProg = ScaleProg;
        this.STKR_PATH = STKR_PATH;
        this.STC_HUE = STC_HUE;
        this.FIELD_ONE = FIELD_ONE;
        this.FIELD_TWO = FIELD_TWO;
        this.FIELD_THREE = FIELD_THREE;
        this.FIELD_FOUR = FIELD_FOUR;
    }

    public int getCOMP_ID() {
        return COMP_ID;
    }

    public void setCOMP_ID(int COMP_ID) {
        this.COMP_ID = COMP_ID;
    }

    public int getTEMPLATE_ID() {
        return TEMPLATE_ID;
    }

    public void setTEMPLATE_ID(int TEMPLATE_ID) {
        this.TEMPLATE_ID = TEMPLATE_ID;
    }

    public float getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public float getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public String getRES_ID() {
        return RES_ID;
    }

    public void setRES_ID(String RES_ID) {
        this.RES_ID = RES_ID;
    }

    public String getTYPE() {
        return TYPE;
    }

    /**
     * Accepts null, which replaces the "" default.
     */
    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public int getORDER() {
        return ORDER;
    }

    public void setORDER(int ORDER) {
        this.ORDER = ORDER;
    }

    public float getROTATION() {
        return ROTATION;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public float getY_ROTATION() {
        return Y_ROTATION;
    }

    public void setY_ROTATION(float Y_ROTATION) {
        this.Y_ROTATION = Y_ROTATION;
    }

    public Uri getRES_URI() {
        return RES_URI;
    }

    public void setRES_URI(Uri RES_URI) {
        this.RES_URI = RES_URI;
    }

    /**
     * Returns the stored reference itself, not a copy.
     */
    public Bitmap getBITMAP() {
        return BITMAP;
    }

    public void setBITMAP(Bitmap BITMAP) {
        this.BITMAP = BITMAP;
    }

    public int getSTC_COLOR() {
        return STC_COLOR;
    }

    public void setSTC_COLOR(int STC_COLOR) {
        this.STC_COLOR = STC_COLOR;
    }

    public String getCOLORTYPE() {
        return COLORTYPE;
    }

    public void setCOLORTYPE(String COLORTYPE) {
        this.COLORTYPE = COLORTYPE;
    }

    public int getSTC_OPACITY() {
        return STC_OPACITY;
    }

    public void setSTC_OPACITY(int STC_OPACITY) {
        this.STC_OPACITY = STC_OPACITY;
    }

    public int getXRotateProg() {
        return XRotateProg;
    }

    public void setXRotateProg(int XRotateProg) {
        this.XRotateProg = XRotateProg;
    }

    public int getYRotateProg() {
        return YRotateProg;
    }

    public void setYRotateProg(int YRotateProg) {
        this.YRotateProg = YRotateProg;
    }

    public int getZRotateProg() {
        return ZRotateProg;
    }

    public void setZRotateProg(int ZRotateProg) {
        this.ZRotateProg = ZRotateProg;
    }

    public int getScaleProg() {
        return ScaleProg;
    }

    public void setScaleProg(int ScaleProg) {
        this.ScaleProg = ScaleProg;
    }

    public int getFIELD_ONE() {
        return FIELD_ONE;
    }

    public void setFIELD_ONE(int FIELD_ONE) {
        this.FIELD_ONE = FIELD_ONE;
    }

    public String getFIELD_TWO() {
        return FIELD_TWO;
    }

    public void setFIELD_TWO(String FIELD_TWO) {
        this.FIELD_TWO = FIELD_TWO;
    }

    public String getFIELD_THREE() {
        return FIELD_THREE;
    }

    public void setFIELD_THREE(String FIELD_THREE) {
        this.FIELD_THREE = FIELD_THREE;
    }

    public String getFIELD_FOUR() {
        return FIELD_FOUR;
    }

    public void setFIELD_FOUR(String FIELD_FOUR) {
        this.FIELD_FOUR = FIELD_FOUR;
    }

    /**
     * Returns "" unless a path was set here or passed to the constructor.
     */
    public String getSTKR_PATH() {
        return STKR_PATH;
    }

    public void setSTKR_PATH(String STKR_PATH) {
        this.STKR_PATH = STKR_PATH;
    }

    /**
     * The hue is an int like colour and opacity, and no range is enforced here.
     */
    public int getSTC_HUE() {
        return STC_HUE;
    }

    public void setSTC_HUE(int STC_HUE) {
        this.STC_HUE = STC_HUE;
    }
}
