package galmevex.autocam.editor.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.NinePatchDrawable;

/**
 * One photo of a collage. In a collage it is a cell: the photo, moved and zoomed by bitmapMatrix,
 * shows inside the cell's outline, inset by the padding, with rounded corners and an optional
 * mask. In a scrapbook it is a card: the photo with a white border and a shadow, placed freely by
 * bitmapMatrix, with a delete cross and a rotate/scale handle while selected.
 */
public class Shape {
    private static final float ZOOM_STEP = 1.1f;
    private static final float CONTROL_RADIUS = 24;

    public Matrix bitmapMatrix = new Matrix();
    /** The cell's outline bounds in view coordinates. */
    public RectF bounds = new RectF();
    /** The cell's outline, for hit tests. */
    public Region region = new Region();

    private final boolean isScrapBook;
    private final Bitmap maskBitmap;
    private final Bitmap btmScale;
    private Bitmap bitmap;
    private PointF[] outline;
    private int[] exceptionIndex = new int[0];
    private int index;
    private float padding;
    private CornerPathEffect radius;
    private NinePatchDrawable shadow;
    private final Path outlinePath = new Path();
    private final Path drawPath = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * @param exceptionIndex edges of the outline on the drawing area's border (see scalePath)
     * @param fromDelete     the bitmap is one taken from a shape, already a card in a scrapbook
     * @param screenWidth    side of the square drawing area the outline lies in
     */
    public Shape(PointF[] outline, Bitmap bitmap, int[] exceptionIndex, int offsetX, int offsetY, Bitmap maskBitmap,
                 boolean isScrapBook, int index, boolean fromDelete, Bitmap btmScale, int screenWidth) {
        this.isScrapBook = isScrapBook;
        // Drawn from an ARGB_8888 copy: with an ALPHA_8 bitmap, DST_IN leaves the photo whole
        // under the host's renderer.
        this.maskBitmap = maskBitmap == null ? null : maskBitmap.copy(Bitmap.Config.ARGB_8888, false);
        this.btmScale = btmScale;
        this.bitmap = isScrapBook && !fromDelete ? card(bitmap) : bitmap;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        changeRatio(outline, exceptionIndex, offsetX, offsetY, isScrapBook, index, screenWidth, screenWidth);
    }

    public Shape(PointF[] outline, Bitmap bitmap, int[] exceptionIndex, int offsetX, int offsetY,
                 boolean isScrapBook, int index, boolean fromDelete, Bitmap btmScale, int screenWidth) {
        this(outline, bitmap, exceptionIndex, offsetX, offsetY, null, isScrapBook, index, fromDelete, btmScale, screenWidth);
    }

    /** The photo on a white border, the scrapbook card. */
    private static Bitmap card(Bitmap photo) {
        int border = Math.max(4, Math.min(photo.getWidth(), photo.getHeight()) / 25);
        Bitmap card = Bitmap.createBitmap(photo.getWidth() + 2 * border, photo.getHeight() + 2 * border, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(photo, border, border, null);
        return card;
    }

    /**
     * Places the cell on a new outline in a drawing area of areaW by areaH at the offsets; a null
     * exceptionIndex keeps the current one. A collage photo is fitted to fill the new cell again,
     * a scrapbook card moves with its cell.
     */
    public void changeRatio(PointF[] outline, int[] exceptionIndex, int offsetX, int offsetY, boolean isScrapBook,
                            int index, int areaW, int areaH) {
        boolean placed = this.outline != null;
        float oldX = bounds.centerX(), oldY = bounds.centerY();
        if (exceptionIndex != null) {
            this.exceptionIndex = exceptionIndex;
        }
        this.index = index;
        this.outline = new PointF[outline.length];
        outlinePath.reset();
        for (int i = 0; i < outline.length; i++) {
            this.outline[i] = new PointF(outline[i].x + offsetX, outline[i].y + offsetY);
            if (i == 0) outlinePath.moveTo(this.outline[i].x, this.outline[i].y);
            else outlinePath.lineTo(this.outline[i].x, this.outline[i].y);
        }
        outlinePath.close();
        outlinePath.computeBounds(bounds, true);
        region.setPath(outlinePath, new Region(offsetX, offsetY, offsetX + areaW, offsetY + areaH));
        scalePath(padding, areaW, areaH);
        if (isScrapBook && placed) {
            bitmapMatrix.postTranslate(bounds.centerX() - oldX, bounds.centerY() - oldY);
        } else {
            setScaleMatrix(1);
        }
    }

    /** Starts the card tilted inside its cell, with the shadow drawn under it. */
    public void initScrapBook(NinePatchDrawable shadow) {
        this.shadow = shadow;
        float scale = 0.85f * Math.min(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
        bitmapMatrix.setScale(scale, scale);
        bitmapMatrix.postTranslate(bounds.centerX() - bitmap.getWidth() * scale / 2, bounds.centerY() - bitmap.getHeight() * scale / 2);
        bitmapMatrix.postRotate((index % 3 - 1) * 8, bounds.centerX(), bounds.centerY());
    }

    /** The smaller side of the cell. */
    public float smallestDistance() {
        return Math.min(bounds.width(), bounds.height());
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap, boolean isScrapBook) {
        this.bitmap = isScrapBook ? card(bitmap) : bitmap;
        if (isScrapBook) {
            initScrapBook(shadow);
        } else {
            bitmapMatrix.reset();
            setScaleMatrix(1);
        }
    }

    /**
     * Insets the outline by distance: edges on the drawing area's border by all of it, edges
     * shared with a neighbour by half, so every gap is distance wide.
     */
    public void scalePath(float distance, float w, float h) {
        padding = distance;
        int n = outline.length;
        float area = 0;
        for (int i = 0; i < n; i++) {
            PointF p = outline[i], q = outline[(i + 1) % n];
            area += p.x * q.y - q.x * p.y;
        }
        float side = Math.signum(area);
        // Each edge moved inwards along its normal: a point on it and its direction.
        float[] px = new float[n], py = new float[n], dx = new float[n], dy = new float[n];
        for (int i = 0; i < n; i++) {
            PointF p = outline[i], q = outline[(i + 1) % n];
            float len = (float) Math.hypot(q.x - p.x, q.y - p.y);
            dx[i] = (q.x - p.x) / len;
            dy[i] = (q.y - p.y) / len;
            float inset = distance / 2;
            for (int e : exceptionIndex) {
                if (e == i) inset = distance;
            }
            px[i] = p.x - side * dy[i] * inset;
            py[i] = p.y + side * dx[i] * inset;
        }
        drawPath.reset();
        for (int i = 0; i < n; i++) {
            int j = (i + n - 1) % n;
            // Corner i is where the moved edges j and i meet.
            float cross = dx[j] * dy[i] - dy[j] * dx[i];
            float x = px[i], y = py[i];
            if (Math.abs(cross) > 1e-6) {
                float t = ((px[i] - px[j]) * dy[i] - (py[i] - py[j]) * dx[i]) / cross;
                x = px[j] + t * dx[j];
                y = py[j] + t * dy[j];
            }
            if (i == 0) drawPath.moveTo(x, y);
            else drawPath.lineTo(x, y);
        }
        drawPath.close();
        if (radius != null) {
            Path rounded = new Path();
            Paint corner = new Paint();
            corner.setPathEffect(radius);
            corner.getFillPath(drawPath, rounded);
            drawPath.set(rounded);
        }
    }

    public void setRadius(CornerPathEffect radius) {
        this.radius = radius;
        scalePath(padding, 0, 0);
    }

    /**
     * Draws the photo in its cell. doClear first clears the cell's whole outline of the shapes
     * drawn before, so this cell lies over them with its padding as a gap.
     */
    public void drawShape(Canvas canvas, int w, int h, int saveCounter, boolean doClear) {
        if (doClear) {
            canvas.drawPath(outlinePath, clearPaint);
        }
        if (maskBitmap != null) {
            canvas.saveLayer(bounds, null);
        } else {
            canvas.save();
        }
        canvas.clipPath(drawPath);
        canvas.drawBitmap(bitmap, bitmapMatrix, paint);
        if (maskBitmap != null) {
            Matrix maskMatrix = new Matrix();
            maskMatrix.setRectToRect(new RectF(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), bounds, Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(maskBitmap, maskMatrix, maskPaint);
        }
        canvas.restore();
    }

    /** Corners of the card on screen: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float[] pts = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        bitmapMatrix.mapPoints(pts);
        return pts;
    }

    public void drawShapeForScrapBook(Canvas canvas, int w, int h, boolean selected) {
        // The shadow is drawn in the card's frame at screen scale, so its width stays the same.
        float scale = getScale();
        Rect pad = new Rect();
        shadow.getPadding(pad);
        canvas.save();
        canvas.concat(bitmapMatrix);
        canvas.scale(1 / scale, 1 / scale);
        shadow.setBounds(-pad.left, -pad.top, (int) (bitmap.getWidth() * scale) + pad.right, (int) (bitmap.getHeight() * scale) + pad.bottom);
        shadow.draw(canvas);
        canvas.restore();
        canvas.drawBitmap(bitmap, bitmapMatrix, paint);
        if (selected) {
            float[] c = corners();
            Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
            line.setStrokeWidth(3);
            line.setColor(Color.BLUE);
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], line);
            }
            line.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], CONTROL_RADIUS, line);
            line.setColor(Color.WHITE);
            float arm = CONTROL_RADIUS / 2;
            canvas.drawLine(c[0] - arm, c[1] - arm, c[0] + arm, c[1] + arm, line);
            canvas.drawLine(c[0] - arm, c[1] + arm, c[0] + arm, c[1] - arm, line);
            RectF handle = new RectF(c[4] - CONTROL_RADIUS, c[5] - CONTROL_RADIUS, c[4] + CONTROL_RADIUS, c[5] + CONTROL_RADIUS);
            canvas.drawBitmap(btmScale, null, handle, paint);
        }
    }

    public void bitmapMatrixScale(float sx, float sy, float px, float py) {
        bitmapMatrix.postScale(sx, sy, px, py);
    }

    public void bitmapMatrixScaleScrapBook(float sx, float sy) {
        float[] c = getMappedCenter();
        bitmapMatrix.postScale(sx, sy, c[0], c[1]);
    }

    public void bitmapMatrixgGetValues(float[] values) {
        bitmapMatrix.getValues(values);
    }

    public void bitmapMatrixRotate(float degrees) {
        float[] c = getMappedCenter();
        bitmapMatrix.postRotate(degrees, c[0], c[1]);
    }

    public void bitmapMatrixTranslate(float dx, float dy) {
        bitmapMatrix.postTranslate(dx, dy);
    }

    /** Whether the point lies on the card. */
    public boolean isScrapBookSelected(float x, float y) {
        Matrix inverse = new Matrix();
        bitmapMatrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    /**
     * Tools: 0 fit inside the cell, 1 fill the cell, 2 rotate right, 3 rotate left, 4 flip
     * horizontally, 5 flip vertically, 8 zoom in, 9 zoom out. A collage photo turns about its
     * cell's centre, a card about its own.
     */
    public void setScaleMatrix(int code) {
        float[] c = isScrapBook ? getMappedCenter() : new float[]{bounds.centerX(), bounds.centerY()};
        switch (code) {
            case 0:
            case 1:
                RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                bitmapMatrix.mapRect(shown);
                float sx = bounds.width() / shown.width(), sy = bounds.height() / shown.height();
                float k = code == 0 ? Math.min(sx, sy) : Math.max(sx, sy);
                bitmapMatrix.postScale(k, k, shown.centerX(), shown.centerY());
                bitmapMatrix.postTranslate(bounds.centerX() - shown.centerX(), bounds.centerY() - shown.centerY());
                break;
            case 2:
                bitmapMatrix.postRotate(90, c[0], c[1]);
                break;
            case 3:
                bitmapMatrix.postRotate(-90, c[0], c[1]);
                break;
            case 4:
                bitmapMatrix.postScale(-1, 1, c[0], c[1]);
                break;
            case 5:
                bitmapMatrix.postScale(1, -1, c[0], c[1]);
                break;
            case 8:
                bitmapMatrix.postScale(ZOOM_STEP, ZOOM_STEP, c[0], c[1]);
                break;
            case 9:
                bitmapMatrix.postScale(1 / ZOOM_STEP, 1 / ZOOM_STEP, c[0], c[1]);
                break;
        }
    }

    public float[] getMappedCenter() {
        float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        bitmapMatrix.mapPoints(c);
        return c;
    }

    /** On the rotate/scale handle at the card's bottom-right corner. */
    public boolean isInCircle(float x, float y) {
        float[] c = corners();
        return Math.hypot(x - c[4], y - c[5]) <= CONTROL_RADIUS;
    }

    /** On the delete cross at the card's top-left corner. */
    public boolean isOnCross(float x, float y) {
        float[] c = corners();
        return Math.hypot(x - c[0], y - c[1]) <= CONTROL_RADIUS;
    }

    /** How much the photo is enlarged on screen. */
    public float getScale() {
        float[] v = new float[9];
        bitmapMatrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }
}
