package cn.vellelor.edu.paint.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;

/**
 * A freehand canvas that also accepts placed images. Every stroke and image is kept as an item in
 * mTargetDraw, in drawing order, and is painted onto an off-screen buffer bitmap that onDraw
 * copies to the screen. Undo moves the last item to mCacheDraw and redo moves it back, while any
 * new stroke or image empties mCacheDraw. Scaling changes the stored items themselves and then
 * repaints the buffer. An image can be dragged by pressing on it; a press anywhere else starts a
 * new stroke.
 */
public class PaintDrawView extends View implements IDraw {

    private Paint mPaint;
    /**
     * Items that are shown, oldest first, so later items are painted over earlier ones.
     */
    private final LinkedList<AbstractDraw> mTargetDraw = new LinkedList<>();
    /**
     * Undone items, with the most recent undo last, so redo restores them in reverse order of
     * undoing.
     */
    private final LinkedList<AbstractDraw> mCacheDraw = new LinkedList<>();
    /**
     * The stroke being drawn now; it is copied into a DrawPath on finger up and then reset for
     * reuse.
     */
    private Path mPath;
    /**
     * Bounding box of the current stroke, used to give the stroke a center that scaling pivots on.
     */
    private float minX, maxX, minY, maxY;
    /**
     * Image under the finger at touch down, or null while a stroke is being drawn.
     */
    private AbstractDraw mFocusDraw;
    /**
     * Created lazily at the view's current size, because getWidth and getHeight are only non-zero
     * after layout.
     */
    private Bitmap mBufferBitmap;
    private Canvas mBufferCanvas;

    public PaintDrawView(Context context) {
        this(context, null);
    }

    public PaintDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawingCacheEnabled(true);
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setFilterBitmap(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(16);
        mPaint.setColor(Color.BLACK);
    }

    private void initCanvas() {
        // Throws if the view has not been laid out yet, since a zero width or height is not a
        // valid bitmap size.
        mBufferBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mBufferCanvas = new Canvas(mBufferBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBufferBitmap == null)
            return;
        canvas.drawBitmap(mBufferBitmap, 0, 0, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBufferBitmap == null) {
            initCanvas();
        }
        if (mPath == null) {
            mPath = new Path();
        }
        float x = event.getX();
        float y = event.getY();
        // Returning true below keeps the MOVE and UP events coming after DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A stroke starts only when no image was hit.
                mFocusDraw = focusDraw(x, y);
                if (mFocusDraw == null) {
                    minX = x;
                    maxX = x;
                    minY = y;
                    maxY = y;
                    mPath.moveTo(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mFocusDraw != null) {
                    // The cast holds because only DrawBitmap can report a hit in focusDraw.
                    DrawBitmap bitmap = (DrawBitmap) mFocusDraw;
                    // Recenters the image on the finger while keeping its size, and updates its
                    // center so later scaling pivots on the new spot.
                    bitmap.rectF.set(
                            x - bitmap.rectF.width() / 2, y - bitmap.rectF.height() / 2,
                            x + bitmap.rectF.width() / 2, y + bitmap.rectF.height() / 2);
                    bitmap.centerX = bitmap.rectF.centerX();
                    bitmap.centerY = bitmap.rectF.centerY();
                    reDraw();
                } else {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                    mPath.lineTo(x, y);
                    // The whole growing path is drawn again over the buffer on each move, so a
                    // stroke appears while it is still being made.
                    drawPath(mPath);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mFocusDraw == null) {
                    // Stores a copy because mPath is reset and reused; for example, a stroke from
                    // (10,20) to (50,80) gets the center (30,50).
                    mTargetDraw.add(new DrawPath(
                            (minX + maxX) / 2,
                            (minY + maxY) / 2,
                            new Path(mPath)));
                    // A new item ends the redo history.
                    mCacheDraw.clear();
                    mPath.reset();
                }
                mFocusDraw = null;
                break;
        }
        return true;
    }

    @Override
    public void onUndo() {
        // Removes the newest item, then repaints the rest from a blank buffer, since pixels
        // already painted cannot be taken back one by one.
        AbstractDraw drawFun = mTargetDraw.pollLast();
        if (drawFun == null)
            return;
        mCacheDraw.add(drawFun);
        reDraw();
    }

    @Override
    public void onRedo() {
        AbstractDraw drawFun = mCacheDraw.pollLast();
        if (drawFun == null)
            return;
        mTargetDraw.add(drawFun);
        // Painting just the restored item is enough, because it is now last in the list and
        // belongs on top.
        draw(drawFun);
    }

    @Override
    public void onNarrow() {
        // The empty check also means the buffer exists, since items are only added after
        // initCanvas has run.
        if (mTargetDraw.isEmpty())
            return;
        // 0.8 and 1.25 cancel each other out, so one narrow followed by one enlarge restores the
        // original size.
        scale(0.8f);
    }

    @Override
    public void onEnlarge() {
        if (mTargetDraw.isEmpty())
            return;
        scale(1.25f);
    }

    @Override
    public void onEnlargeMax() {
        if (mTargetDraw.isEmpty())
            return;
        // Each click multiplies by 5, so repeated clicks compound, for example 25 times after two
        // clicks.
        scale(5f);
    }

    @Override
    public void onClear() {
        // Recycling covers undone items too, so nothing can be redone after a clear.
        for (AbstractDraw drawFun : mTargetDraw) {
            drawFun.recycle();
        }
        for (AbstractDraw drawFun : mCacheDraw) {
            drawFun.recycle();
        }
        mTargetDraw.clear();
        mCacheDraw.clear();
        // the buffer is only created on the first touch or drawn bitmap
        if (mBufferBitmap != null)
            mBufferBitmap.eraseColor(Color.WHITE);
        invalidate();
    }

    @Override
    public Bitmap onBuildBitmap() {
        // Copies the drawing cache enabled in the constructor, then drops the cache so the next
        // export rebuilds it from the current content.
        Bitmap bitmap = Bitmap.createBitmap(getDrawingCache());
        destroyDrawingCache();
        return bitmap;
    }

    public void drawBitmap(int resId) {
        if (mBufferBitmap == null) {
            initCanvas();
        }
        // The image keeps its pixel size and is placed with its top-left corner at (100,100); a
        // 200x150 image gets the rect (100,100,300,250) and the center (200,175).
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        RectF dstRect = new RectF(100, 100, 100f + bitmap.getWidth(), 100f + bitmap.getHeight());
        drawBitmap(bitmap, dstRect);
        mTargetDraw.add(new DrawBitmap(dstRect.centerX(), dstRect.centerY(), bitmap, dstRect));
        // A new item ends the redo history, as it does for strokes.
        mCacheDraw.clear();
    }

    private void reDraw() {
        // The explicit invalidate is needed only for an empty list, because each draw call below
        // already invalidates.
        mBufferBitmap.eraseColor(Color.WHITE);
        if (mTargetDraw.isEmpty()) {
            invalidate();
            return;
        }
        for (AbstractDraw drawPath : mTargetDraw) {
            draw(drawPath);
        }
    }

    private void draw(AbstractDraw drawFun) {
        if (drawFun instanceof DrawPath) {
            drawPath(((DrawPath) drawFun).path);
        }
        if (drawFun instanceof DrawBitmap) {
            DrawBitmap bitmap = (DrawBitmap) drawFun;
            drawBitmap(bitmap.bitmap, bitmap.rectF);
        }
    }

    private void drawPath(Path path) {
        // Every item is painted with the shared stroke paint, which also sets bitmap filtering for
        // images.
        mBufferCanvas.drawPath(path, mPaint);
        invalidate();
    }

    private void drawBitmap(Bitmap bitmap, RectF dstRect) {
        mBufferCanvas.drawBitmap(bitmap, null, dstRect, mPaint);
        invalidate();
    }

    private AbstractDraw focusDraw(float x, float y) {
        AbstractDraw focus = null;
        // Keeps the last match rather than the first, so the topmost of any overlapping images is
        // picked.
        for (AbstractDraw drawFun : mTargetDraw) {
            if (drawFun.contains(x, y)) {
                focus = drawFun;
            }
        }
        return focus;
    }

    /**
     * Each item scales about its own center, not the view center, and the change stays in the
     * item, so later undo and redo show the scaled version.
     */
    private void scale(float scale) {
        mBufferBitmap.eraseColor(Color.WHITE);
        for (AbstractDraw drawFun : mTargetDraw) {
            drawFun.scale(scale);
            if (drawFun instanceof DrawPath) {
                drawPath(((DrawPath) drawFun).path);
            }
            if (drawFun instanceof DrawBitmap) {
                DrawBitmap drawBitmap = (DrawBitmap) drawFun;
                drawBitmap(drawBitmap.bitmap, drawBitmap.rectF);
            }
        }
    }


    private static abstract class AbstractDraw {
        /**
         * The pivot for scale; it is set when the item is made and updated only while an image is
         * dragged.
         */
        float centerX, centerY;

        public AbstractDraw(float centerX, float centerY) {
            this.centerX = centerX;
            this.centerY = centerY;
        }

        abstract void scale(float factor);

        abstract void recycle();

        abstract boolean contains(float x, float y);
    }

    private static class DrawPath extends AbstractDraw {
        Path path;

        public DrawPath(float centerX, float centerY, Path path) {
            super(centerX, centerY);
            this.path = path;
        }

        @Override
        void scale(float factor) {
            Matrix matrix = new Matrix();
            // Scales about the stored center; with factor 2 about (30,50), the point (10,20) moves
            // to (-10,-10).
            matrix.postScale(factor, factor, centerX, centerY);
            path.transform(matrix);
            matrix.reset();
        }

        @Override
        void recycle() {
            path = null;
        }

        @Override
        boolean contains(float x, float y) {
            // Strokes never report a hit, so only images can be dragged.
            return false;
        }
    }


    private static class DrawBitmap extends AbstractDraw {
        Bitmap bitmap;
        RectF rectF;

        public DrawBitmap(float centerX, float centerY, Bitmap bitmap, RectF rectF) {
            super(centerX, centerY);
            this.bitmap = bitmap;
            this.rectF = rectF;
        }

        @Override
        void scale(float factor) {
            // Rebuilds the rect around the stored center; 200x150 centered at (200,175) scaled by
            // 1.25 becomes 250x187.5 with left 75 and top 81.25.
            float w = rectF.width() * factor;
            float h = rectF.height() * factor;
            rectF.left = centerX - w / 2;
            rectF.top = centerY - h / 2;
            rectF.right = centerX + w / 2;
            rectF.bottom = centerY + h / 2;
        }

        @Override
        boolean contains(float x, float y) {
            return rectF.contains(x, y);
        }

        @Override
        void recycle() {
            // Frees the pixel data, so this item can no longer be painted after a clear.
            bitmap.recycle();
            rectF = null;
        }
    }
}
