/*
 * Tests the material library screen and the image screen it opens. MaterialActivity shows two
 * pages in a ViewPager linked to a TabLayout. Page 0 lists image files from the folder that
 * FileUtil.getMaterialPath returns; page 1 is expected to hold 58 built-in items. The tests check
 * which files are listed, the intents each page starts, that selection and deletion exist only on
 * the local page, and that ImageProcessingActivity loads either a mipmap resource or a file
 * depending on from_material. image() is shared with LaserRecordActivityTest to write test
 * pictures.
 */
package com.aldato.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldato.print.activity.ImageProcessingActivity;
import com.aldato.print.activity.material.MaterialActivity;
import com.aldato.print.util.FileUtil;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialActivityTest {

    /**
     * Writes a PNG image of the given width, 10 px high.
     */
    static File image(File dir, String name, int width) throws IOException {
        // Creates the folder if needed; the result is ignored because the folder may already
        // exist.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is always PNG whatever the name's extension, so a.jpg below is a PNG
            // file under a .jpg name. The quality of 100 does not matter for lossless PNG.
            Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Finds a child view inside the item at the position; throws if that item is not laid out.
     */
    private static View cell(RecyclerView grid, int position, int id) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void libraryListsOpensAndDeletesMaterials() throws IOException {
        File dir = new File(FileUtil.getMaterialPath(RuntimeEnvironment.getApplication()));
        File b = image(dir, "b.png", 20);
        File a = image(dir, "a.jpg", 20);
        // A non-image file. The local count of 2 below shows that it is left out.
        new File(dir, "notes.txt").createNewFile();
        MaterialActivity activity = Robolectric.buildActivity(MaterialActivity.class).setup().get();
        // Lets the pages finish loading their items before the grids are read.
        idle();
        // Relies on the manager listing the local page first and the built-in page second.
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        View local = pages.get(0).getView();
        RecyclerView localGrid = local.findViewById(R.id.recyclerView);
        View builtIn = pages.get(1).getView();
        RecyclerView builtInGrid = builtIn.findViewById(R.id.recyclerView);
        assertEquals(2, localGrid.getAdapter().getItemCount());
        assertEquals(58, builtInGrid.getAdapter().getItemCount());

        ViewPager pager = activity.findViewById(R.id.viewPager);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Selecting tab 1 must move the pager, and moving the pager must select tab 0, so the link
        // works both ways.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());

        // Position 0 is a.jpg even though b.png was written first, so the local order is not the
        // order of writing.
        cell(localGrid, 0, R.id.icon).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageProcessingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(a.getAbsolutePath(), open.getStringExtra("path"));
        // The default of true makes a missing extra fail this check; the built-in check below uses
        // false for the same reason.
        assertFalse(open.getBooleanExtra("from_material", true));
        cell(builtInGrid, 2, R.id.icon).performClick();
        open = shadowOf(activity).getNextStartedActivity();
        // The built-in item at position 2 opens by the resource name m_f3 rather than by a file
        // path.
        assertEquals("m_f3", open.getStringExtra("path"));
        assertTrue(open.getBooleanExtra("from_material", false));

        // A long press on a built-in item must neither show the delete bar nor reveal checkboxes.
        cell(builtInGrid, 0, R.id.icon).performLongClick();
        idle();
        assertEquals(View.GONE, builtIn.findViewById(R.id.llDelete).getVisibility());
        assertEquals(View.GONE, cell(builtInGrid, 0, R.id.checkView).getVisibility());

        // Position 1 is b.png, the file that the deletion below must remove.
        cell(localGrid, 1, R.id.icon).performLongClick();
        idle();
        assertEquals(View.VISIBLE, local.findViewById(R.id.llDelete).getVisibility());
        assertTrue(((CheckBox) cell(localGrid, 1, R.id.checkView)).isChecked());
        assertFalse(((CheckBox) cell(localGrid, 0, R.id.checkView)).isChecked());
        local.findViewById(R.id.tvDelete).performClick();
        idle();
        // Only the checked file is removed from disk; a.jpg stays and the grid shrinks to one
        // item.
        assertFalse(b.exists());
        assertTrue(a.exists());
        assertEquals(1, localGrid.getAdapter().getItemCount());

        // Still in selection mode, so a tap checks the cell instead of opening the image screen.
        cell(localGrid, 0, R.id.icon).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(((CheckBox) cell(localGrid, 0, R.id.checkView)).isChecked());
        // Cancel hides the delete bar and the checkboxes and also clears the check.
        local.findViewById(R.id.tvCancel).performClick();
        idle();
        assertEquals(View.GONE, local.findViewById(R.id.llDelete).getVisibility());
        assertEquals(View.GONE, cell(localGrid, 0, R.id.checkView).getVisibility());
        assertFalse(((CheckBox) cell(localGrid, 0, R.id.checkView)).isChecked());
    }

    @Test
    public void imageScreenShowsTheGivenImage() throws IOException {
        // A built-in material is passed as a resource name with from_material set to true.
        Intent builtIn = new Intent().putExtra("path", "m_f3").putExtra("from_material", true);
        ImageView view = Robolectric.buildActivity(ImageProcessingActivity.class, builtIn).setup().get()
                .findViewById(R.id.iv_image);
        // getCreatedFromResId confirms the drawable was loaded from R.mipmap.m_f3.
        assertEquals(R.mipmap.m_f3, shadowOf(view.getDrawable()).getCreatedFromResId());

        File file = image(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png", 30);
        Intent local = new Intent().putExtra("path", file.getAbsolutePath()).putExtra("from_material", false);
        view = Robolectric.buildActivity(ImageProcessingActivity.class, local).setup().get().findViewById(R.id.iv_image);
        // The 30 px width matches the file written above.
        assertEquals(30, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void localMaterialsAreEmptyWithoutTheFolder() {
        // Nothing in this test writes to the material folder, and the local page is expected to
        // show no items.
        MaterialActivity activity = Robolectric.buildActivity(MaterialActivity.class).setup().get();
        RecyclerView local = activity.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.recyclerView);
        assertEquals(0, local.getAdapter().getItemCount());
    }

    /**
     * Runs every task queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
