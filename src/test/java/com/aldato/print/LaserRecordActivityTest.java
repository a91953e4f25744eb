/*
 * Drives LaserRecordActivity and CarvingSetActivity under Robolectric with native graphics, so
 * real bitmaps are encoded and decoded. The first test stores one record whose image exists and
 * one whose path does not, then waits for the list to fill. It then checks the row time text,
 * opening a record, the missing-files toast, long-press selection, deletion of both the row and
 * its image file, and leaving selection mode. The second test checks that the carving screen
 * decodes the record's image. idle() runs queued main-looper work after each UI action so the
 * views reflect it before they are asserted on.
 */
package com.aldato.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldato.database.data.LaserRecord;
import com.aldato.database.manager.DatabaseManager;
import com.aldato.print.activity.CarvingSetActivity;
import com.aldato.print.activity.record.LaserRecordActivity;
import com.aldato.print.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaserRecordActivityTest {

    /**
     * Returns the item view bound at the position. findViewHolderForAdapterPosition gives null for
     * a row that is not laid out, which would throw here, so this is used only on positions 0 and
     * 1 once the list is filled.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void recordsAreListedOpenedAndDeleted() throws Exception {
        DatabaseManager db = DatabaseManager.INSTANCE;
        // DatabaseManager.INSTANCE persists across tests, so all earlier records are cleared
        // first.
        db.loadLaserRecords().forEach(db::deleteLaserRecord);
        // A 20 px wide PNG in the app's files folder, written by MaterialActivityTest.image.
        File image = MaterialActivityTest.image(RuntimeEnvironment.getApplication().getFilesDir(), "r1.png", 20);
        db.insertLaserRecord(new LaserRecord(1L, image.getAbsolutePath(), 1000L));
        // Points at a file that does not exist, so clicking this row below triggers the
        // missing-files toast instead of opening a screen.
        db.insertLaserRecord(new LaserRecord(2L, "/missing.png", 2000L));

        LaserRecordActivity activity = Robolectric.buildActivity(LaserRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.tvRecord);
        // The records are loaded off the main thread.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) {
            // Polls at most 500 times, 10 ms apart (about 5 s). Each pass sleeps so the background
            // load can finish, then idles so its posted result reaches the adapter; the loop stops
            // once any item appears.
            Thread.sleep(10);
            idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 must show the time of the record created at 1000, formatted with the same
        // DateUtils.format.
        assertEquals(DateUtils.format(1000L), ((TextView) row(list, 0).findViewById(R.id.tvTime)).getText().toString());

        row(list, 0).performClick();
        // getNextStartedActivity pops the recorded intent, so a later call only sees starts made
        // after this one.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarvingSetActivity.class.getName(), open.getComponent().getClassName());
        // The record travels as a Serializable extra under "laserRecord", together with the
        // isRecord flag.
        assertEquals(image.getAbsolutePath(), ((LaserRecord) open.getSerializableExtra("laserRecord")).getImagePath());
        assertTrue(open.getBooleanExtra("isRecord", false));
        row(list, 1).performClick();
        assertEquals(activity.getString(R.string.necessary_files_are_missing), ShadowToast.getTextOfLatestToast());

        // A long press enters selection mode with only the pressed row checked.
        row(list, 0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llDelete).getVisibility());
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.checkBox)).isChecked());
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.checkBox)).isChecked());
        // Deleting removes the checked record (id 1) from the database and also deletes its image
        // file, leaving only id 2.
        activity.findViewById(R.id.tvDelete).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, db.loadLaserRecords().size());
        assertEquals(Long.valueOf(2L), db.loadLaserRecords().get(0).getId());
        assertFalse(image.exists());

        // Cancel leaves selection mode, hiding the delete bar and the row checkboxes.
        activity.findViewById(R.id.tvCancel).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.llDelete).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.checkBox).getVisibility());
    }

    @Test
    public void carvingSettingsShowTheRecordImage() throws IOException {
        File image = MaterialActivityTest.image(RuntimeEnvironment.getApplication().getFilesDir(), "r2.png", 40);
        // Record id 3 is never stored; it is handed straight to the carving screen in the intent.
        Intent intent = new Intent().putExtra("laserRecord", new LaserRecord(3L, image.getAbsolutePath(), 0L))
                .putExtra("isRecord", true);
        ImageView view = Robolectric.buildActivity(CarvingSetActivity.class, intent).setup().get().findViewById(R.id.iv_image);
        // The 40 px width matches the file written above, so the view holds that decoded image.
        assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    /**
     * Runs every task queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
