/*
 * Robolectric tests of the text layout in PaintExampleActivity, started with "text" set to true.
 * They cover the hint, the bold, stroke and italic styles, alignment, drag resizing, the font
 * pager and its picker, saving, and selection rules. setUp idles the main looper so the views and
 * pager cells exist, then keeps the edit text and the pager. Pager cells are found by their
 * integer tag, and the size handle is driven by raw touch events on text_controller.
 */
package cn.vellelor.edu.paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.vellelor.edu.paint.adapter.FontsAdapter;
import cn.vellelor.edu.ui.activity.FontsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintTextLayoutTest {
    private PaintExampleActivity host;
    private EditText edit;
    private ViewPager pager;

    @Before
    public void setUp() {
        Intent intent = new Intent().putExtra("text", true);
        host = Robolectric.buildActivity(PaintExampleActivity.class, intent).setup().get();
        idle();
        edit = host.findViewById(R.id.edit_text);
        pager = host.findViewById(R.id.viewPager);
    }

    private View view(int id) {
        return host.findViewById(id);
    }

    /**
     * The pager cell of the font at this index of FontsManager's page list: its tag.
     */
    private TextView cell(int index) {
        // findViewWithTag compares with equals, so the boxed int must match an Integer tag; when
        // no cell has that tag, the result is null.
        return pager.findViewWithTag(index);
    }

    private void drag(int action, float x) {
        view(R.id.text_controller).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 0, 0));
    }

    @Test
    public void hintStylesAlignmentAndResizing() {
        edit.setText("Hi");
        // Any text clears the hint, and emptying the field brings the paint_can_edit hint back.
        assertEquals("", edit.getHint().toString());
        edit.setText("");
        assertEquals(host.getString(R.string.paint_can_edit), edit.getHint().toString());

        view(R.id.tv_type1).performClick();
        assertEquals(Typeface.BOLD, edit.getTypeface().getStyle());
        view(R.id.tv_type2).performClick();
        // Selecting a style deselects the previous one. Switching to stroke also drops the bold
        // typeface back to NORMAL.
        assertFalse(view(R.id.tv_type1).isSelected());
        assertEquals(Paint.Style.STROKE, edit.getPaint().getStyle());
        assertEquals(Typeface.NORMAL, edit.getTypeface().getStyle());
        view(R.id.tv_type3).performClick();
        assertFalse(view(R.id.tv_type2).isSelected());
        // Switching from stroke to italic restores FILL as well as setting the italic style.
        assertEquals(Paint.Style.FILL, edit.getPaint().getStyle());
        assertEquals(Typeface.ITALIC, edit.getTypeface().getStyle());

        View box = view(R.id.text_layout);
        int width = view(R.id.ll_image).getWidth();
        view(R.id.tv_gravity1).performClick();
        // Idling after each click lets the box be laid out again before its edges are read.
        idle();
        assertEquals(0, box.getLeft());
        view(R.id.tv_gravity3).performClick();
        idle();
        assertEquals(width, box.getRight());
        assertTrue(view(R.id.tv_gravity3).isSelected() && !view(R.id.tv_gravity2).isSelected());
        view(R.id.tv_gravity2).performClick();
        idle();
        // Centred means the left and right gaps differ by at most 1 px, which allows for an odd
        // leftover width.
        assertEquals(width - box.getRight(), box.getLeft(), 1);

        // A drag of 20 px changes the size by 1 px; sizes outside 20 to 300 px are dropped.
        edit.setText("i");
        float size = edit.getTextSize();
        drag(MotionEvent.ACTION_DOWN, 0);
        // Each move adds x / 20 to the size, with x measured from the down point at 0. So each
        // move to 2000 adds 100, and two such moves give size + 200.
        drag(MotionEvent.ACTION_MOVE, 2000);
        drag(MotionEvent.ACTION_MOVE, 2000);
        assertEquals(size + 200, edit.getTextSize(), 0.01);
        // A third +100 would give size + 300, which is above 300, so it is dropped and the size
        // stays at size + 200.
        drag(MotionEvent.ACTION_MOVE, 2000);
        // This move subtracts size + 181, which would give 19; that is below 20, so it is dropped
        // as well.
        drag(MotionEvent.ACTION_MOVE, -(size + 200 - 19) * 20);
        assertEquals(size + 200, edit.getTextSize(), 0.01);
        // Subtracting size + 180 lands exactly on 20, the smallest size that is kept.
        drag(MotionEvent.ACTION_MOVE, -(size + 200 - 20) * 20);
        assertEquals(20, edit.getTextSize(), 0.01);
    }

    @Test
    public void fontPagerChangesTheTypefaceAndPages() {
        assertEquals(2, pager.getAdapter().getCount());
        view(R.id.tv_type1).performClick();
        Typeface before = edit.getTypeface();
        cell(1).performClick();
        assertNotEquals(before, edit.getTypeface());
        // Picking a font keeps the bold style already chosen and moves the selection from the
        // default cell to the picked one.
        assertEquals(Typeface.BOLD, edit.getTypeface().getStyle());
        assertTrue(cell(1).isSelected() && !cell(0).isSelected());

        // The arrows stop at the ends of the two pages: left on page 0 and right on page 1 change
        // nothing.
        view(R.id.iv_left).performClick();
        assertEquals(0, pager.getCurrentItem());
        view(R.id.iv_right).performClick();
        assertEquals(1, pager.getCurrentItem());
        view(R.id.iv_right).performClick();
        assertEquals(1, pager.getCurrentItem());
        view(R.id.iv_left).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void moreFontsPicksAFontThatThePagerSelects() {
        cell(1).performClick();
        // Cell 7 is the "more" cell. It opens FontsActivity for request 10001, carrying the
        // currently chosen font, which here is cell 1's.
        cell(7).performClick();
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(FontsActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(10001, request.requestCode);
        assertEquals("fonts/zhengfangfangsong.ttf", request.intent.getStringExtra("selectedFontName"));

        FontsActivity fonts = Robolectric.buildActivity(FontsActivity.class, request.intent).setup().get();
        RecyclerView list = fonts.findViewById(R.id.rvFonts);
        // The list has 11 rows, and the check mark shows on the row of the font passed in, here
        // row 1.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSelected).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivSelected).getVisibility());
        // A holder that showed an asset font shows the default row in the default typeface.
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(1);
        ((FontsAdapter) list.getAdapter()).onBindViewHolder(recycled, 0);
        assertEquals(Typeface.DEFAULT, ((TextView) recycled.itemView.findViewById(R.id.tvName)).getTypeface());
        // Scrolling and then idling lays out row 9, so its holder can be found and clicked.
        list.scrollToPosition(9);
        idle();
        list.findViewHolderForAdapterPosition(9).itemView.performClick();
        // A pick answers with result code 10002 and the picked asset path in selectedFontName.
        assertEquals(10002, shadowOf(fonts).getResultCode());
        Intent result = shadowOf(fonts).getResultIntent();
        assertEquals("fonts/Didot Bold.ttf", result.getStringExtra("selectedFontName"));

        FontsActivity back = Robolectric.buildActivity(FontsActivity.class, request.intent).setup().get();
        back.findViewById(R.id.btn_back).performClick();
        assertEquals(10002, shadowOf(back).getResultCode());
        // Back also answers 10002, returning the font it was given unchanged.
        assertEquals("fonts/zhengfangfangsong.ttf", shadowOf(back).getResultIntent().getStringExtra("selectedFontName"));

        // A font that is not on the pager marks the last cell and loads from assets.
        Typeface before = edit.getTypeface();
        shadowOf(host).receiveResult(request.intent, 10002, result);
        assertTrue(cell(7).isSelected() && !cell(1).isSelected());
        assertNotEquals(before, edit.getTypeface());
        // A font that is on the pager, at cell 3, moves the mark there from the last cell.
        shadowOf(host).receiveResult(request.intent, 10002, new Intent().putExtra("selectedFontName", "fonts/kuaileziti.ttf"));
        assertTrue(cell(3).isSelected() && !cell(7).isSelected());
    }

    @Test
    public void saveNeedsTheStoragePermissionAndLeavesOutTheHandle() {
        File folder = new File(host.getFilesDir(), "paint");
        edit.setText("Laser");
        save();
        // Without storage permission, the save shows a dialog and writes nothing. listFiles is
        // null because the paint folder does not exist yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(folder.listFiles());

        // Granting only READ_EXTERNAL_STORAGE is enough for the save to go ahead.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        save();
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertEquals(files[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // After saving, the resize handle is GONE and the cursor hidden, so neither appears in the
        // image.
        assertEquals(View.GONE, view(R.id.text_controller).getVisibility());
        assertFalse(edit.isCursorVisible());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(files[0].getAbsolutePath(), options);
        // Decoding bounds reads only the image size, not its pixels; the saved image is as wide as
        // ll_image.
        assertEquals(view(R.id.ll_image).getWidth(), options.outWidth);
    }

    private void save() {
        ((android.view.ViewGroup) host.textLayout.getParent()).getChildAt(0).performClick();
    }

    @Test
    public void styleAndFontSelectionRules() {
        View bold = view(R.id.tv_type1);
        bold.performClick();
        bold.performClick();
        // A second click on bold turns it off and returns the typeface to NORMAL.
        assertFalse(bold.isSelected());
        assertEquals(Typeface.NORMAL, edit.getTypeface().getStyle());

        // "default" starts selected; "more" and a null or unchanged name keep the selection.
        assertTrue(cell(0).isSelected());
        cell(7).performClick();
        host.textLayout.onFontChanged(null);
        host.textLayout.onFontChanged("default");
        assertTrue(cell(0).isSelected() && !cell(7).isSelected());
    }

    @Test
    public void fontListWithoutANameMarksTheDefault() {
        // Started with no intent, so no selectedFontName reaches the list, and row 0, the default,
        // gets the check mark.
        FontsActivity fonts = Robolectric.buildActivity(FontsActivity.class).setup().get();
        RecyclerView list = fonts.findViewById(R.id.rvFonts);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSelected).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivSelected).getVisibility());
    }

    private static void idle() {
        // Runs every task due now on the main looper, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
