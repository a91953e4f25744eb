/*
 * Robolectric tests of the drawing layout inside PaintExampleActivity. They judge results by
 * reading pixels of the bitmap the canvas view builds. setUp starts the host and idles the main
 * looper before finding the canvas and the stamp strip. Helpers send raw touch events to the
 * canvas, click controls by id and tap stamp cells by adapter position. The tests cover strokes,
 * stamp dragging, undo, redo, clear, scaling, saving and the stamp picker's round trip.
 */
package cn.vellelor.edu.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.vellelor.edu.paint.view.PaintDrawView;
import cn.vellelor.edu.ui.activity.DrawsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintDrawLayoutTest {
    private PaintExampleActivity host;
    private PaintDrawView canvas;
    private RecyclerView strip;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(PaintExampleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        canvas = host.findViewById(R.id.draw_layout);
        strip = host.findViewById(R.id.recyclerView);
    }

    private void touch(int action, float x, float y) {
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void stroke() {
        // Draws a horizontal line from (20, 20) to (60, 20), so (40, 20) lies on it.
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_MOVE, 60, 20);
        touch(MotionEvent.ACTION_UP, 60, 20);
    }

    private int pixel(int x, int y) {
        return canvas.onBuildBitmap().getPixel(x, y);
    }

    private void click(int id) {
        host.findViewById(id).performClick();
    }

    private void tapStamp(int position) {
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void strokesDrawAndStampsArePlacedAndDragged() {
        stroke();
        assertEquals(Color.BLACK, pixel(40, 20));
        // ic_draw1 is a 48 px square shape placed with its corner at (100, 100).
        tapStamp(0);
        assertNotEquals(Color.WHITE, pixel(124, 124));
        touch(MotionEvent.ACTION_DOWN, 124, 124);
        touch(MotionEvent.ACTION_MOVE, 220, 200);
        touch(MotionEvent.ACTION_UP, 220, 200);
        // Dragging from inside the stamp moves it: its old centre turns white, (220, 200) becomes
        // covered, and the earlier stroke stays.
        assertEquals(Color.WHITE, pixel(124, 124));
        assertNotEquals(Color.WHITE, pixel(220, 200));
        assertEquals(Color.BLACK, pixel(40, 20));
    }

    @Test
    public void undoRedoClearAndScaleChangeTheCanvas() {
        stroke();
        click(R.id.ivUndo);
        assertEquals(Color.WHITE, pixel(40, 20));
        click(R.id.ivRedo);
        assertEquals(Color.BLACK, pixel(40, 20));
        click(R.id.ivClear);
        assertEquals(Color.WHITE, pixel(40, 20));
        click(R.id.ivRedo);
        // After clear, redo brings nothing back, neither the cleared stroke nor anything undone
        // earlier.
        assertEquals(Color.WHITE, pixel(40, 20));

        // The square of ic_draw1 spans 106 to 141: shrinking about its centre 124 uncovers 108.
        tapStamp(0);
        assertNotEquals(Color.WHITE, pixel(108, 124));
        click(R.id.ivNarrow);
        // Shrinking pulls the stamp's left edge in past 108, so that pixel turns white; enlarging
        // covers it again.
        assertEquals(Color.WHITE, pixel(108, 124));
        click(R.id.ivEnlarge);
        assertNotEquals(Color.WHITE, pixel(108, 124));
        assertEquals(Color.WHITE, pixel(60, 124));
        click(R.id.max);
        assertNotEquals(Color.WHITE, pixel(60, 124));
    }

    @Test
    public void saveWritesATimestampedJpegAndReportsIt() {
        File folder = new File(host.getFilesDir(), "paint");
        stroke();
        saveButton().performClick();
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        // The name must be exactly fourteen digits followed by .jpg. The host toasts the full path
        // it receives through onPaintOk.
        assertTrue(files[0].getName().matches("\\d{14}\\.jpg"));
        assertEquals(files[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // With no save folder set, saving gives no toast at all.
        host.drawLayout.setImageSavePath(null);
        saveButton().performClick();
        assertNull(ShadowToast.getLatestToast());

        // When the save path names a file rather than a folder, the save ends in the failure toast
        // instead of a path.
        host.drawLayout.setImageSavePath(files[0].getAbsolutePath());
        saveButton().performClick();
        assertEquals(host.getString(R.string.paint_save_fail), ShadowToast.getTextOfLatestToast());
    }

    private View saveButton() {
        // The host's root LinearLayout holds the Save button at index 0, with the layout after it.
        return ((android.view.ViewGroup) host.drawLayout.getParent()).getChildAt(0);
    }

    @Test
    public void moreStampsOpensTheFullListAndPlacesThePick() {
        click(R.id.iv_right);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tapStamp(7);
        // The "more" cell opens DrawsActivity for a result with request code 10001, the code the
        // host's onActivityResult checks.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(DrawsActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(10001, request.requestCode);

        DrawsActivity draws = Robolectric.buildActivity(DrawsActivity.class, request.intent).setup().get();
        RecyclerView list = draws.findViewById(R.id.rvDraws);
        assertEquals(15, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent result = shadowOf(draws).getResultIntent();
        // A pick finishes the list with result code 10003 and the stamp's drawable id in "id".
        assertEquals(10003, shadowOf(draws).getResultCode());
        assertEquals(R.drawable.ic_draw3, result.getIntExtra("id", 0));
        assertTrue(draws.isFinishing());

        DrawsActivity back = Robolectric.buildActivity(DrawsActivity.class, request.intent).setup().get();
        back.findViewById(R.id.btn_back).performClick();
        assertEquals(10003, shadowOf(back).getResultCode());
        // Back also answers 10003, but with no data, which the host ignores.
        assertNull(shadowOf(back).getResultIntent());

        assertEquals(Color.WHITE, pixel(124, 124));
        shadowOf(host).receiveResult(request.intent, 10003, result);
        // Passing the pick back to the host places the stamp over (124, 124), and the host stays
        // open.
        assertNotEquals(Color.WHITE, pixel(124, 124));
        assertFalse(host.isFinishing());
    }

    @Test
    public void editingAnEmptyCanvasChangesNothing() {
        canvas.onUndo();
        canvas.onRedo();
        canvas.onNarrow();
        canvas.onEnlarge();
        canvas.onEnlargeMax();
        canvas.onClear();
        assertEquals(Color.WHITE, pixel(10, 10));
    }
}
