/*
 * Exercises the shared DatabaseManager singleton against the Robolectric application's database.
 * The test empties the laser record table, inserts two records, and checks their order and fields.
 * It then inserts again with an existing id to show that this replaces the row rather than adding
 * one, and finally deletes a record.
 */
package com.aldato.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldato.database.data.LaserRecord;
import com.aldato.database.manager.DatabaseManager;
import com.aldato.print.PrintApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void recordsAreStoredReplacedAndDeleted() {
        // Fails early if Robolectric did not start the manifest's PrintApplication, so the
        // database assertions below run under the app's own setup.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PrintApplication);
        // INSTANCE keeps its rows across test methods, so every existing record is deleted first
        // and the counts below start from zero.
        for (LaserRecord record : DatabaseManager.INSTANCE.loadLaserRecords()) {
            DatabaseManager.INSTANCE.deleteLaserRecord(record);
        }
        assertFalse(DatabaseManager.INSTANCE.hasLaserRecord());

        assertTrue(DatabaseManager.INSTANCE.insertLaserRecord(new LaserRecord(1L, "/a.jpg", 1000L)));
        assertTrue(DatabaseManager.INSTANCE.insertLaserRecord(new LaserRecord(2L, "/b.jpg", 2000L)));
        List<LaserRecord> records = DatabaseManager.INSTANCE.loadLaserRecords();
        assertEquals(2, records.size());
        // Position 0 holds the record with id 1 and position 1 the one with id 2, so the list is
        // expected in insertion order.
        assertEquals("/a.jpg", records.get(0).getImagePath());
        assertEquals(2000L, records.get(1).getCreateTime());
        assertTrue(DatabaseManager.INSTANCE.hasLaserRecord());

        // Reuses id 1 with a new path and time, so the row is replaced in place: the count stays 2
        // and position 0 now reads /c.jpg and 3000.
        DatabaseManager.INSTANCE.insertLaserRecord(new LaserRecord(1L, "/c.jpg", 3000L));
        records = DatabaseManager.INSTANCE.loadLaserRecords();
        assertEquals(2, records.size());
        assertEquals("/c.jpg", records.get(0).getImagePath());
        assertEquals(3000L, records.get(0).getCreateTime());

        // Removes the record at position 1 (id 2), which leaves only id 1.
        DatabaseManager.INSTANCE.deleteLaserRecord(records.get(1));
        records = DatabaseManager.INSTANCE.loadLaserRecords();
        assertEquals(1, records.size());
        // getId yields a boxed Long, so the expected value is boxed too and the Object overload of
        // assertEquals is used.
        assertEquals(Long.valueOf(1L), records.get(0).getId());
    }
}
