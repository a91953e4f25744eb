/*
 * Checks the notice screen in its two modes and the Bluetooth device list it leads to. Without
 * is_from_flash the notice shows a back button, hides the agreement bar, asks for storage read
 * permission, and closes on "no". With is_from_flash it shows the agreement bar and ignores "yes"
 * until the box is ticked; after that it records consent in the "print" preferences and starts
 * BlueListActivity. The device-list tests seed Robolectric's Bluetooth adapter with bonded devices
 * and expect their names to be listed only once BLUETOOTH_CONNECT has been granted.
 */
package com.aldato.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldato.print.activity.blue.BlueListActivity;
import com.aldato.print.activity.notice.NoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Test
    public void noticeAgreementOpensTheDeviceList() {
        NoticeActivity plain = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertEquals(View.VISIBLE, plain.findViewById(R.id.btn_back).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.ll_agree).getVisibility());
        assertTrue(Arrays.asList(shadowOf(plain).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        // In the plain mode, "no" finishes the screen.
        plain.findViewById(R.id.no).performClick();
        assertTrue(plain.isFinishing());

        Intent intent = new Intent().putExtra("is_from_flash", true);
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        assertEquals(View.GONE, notice.findViewById(R.id.btn_back).getVisibility());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.ll_agree).getVisibility());
        // Clears earlier starts so that the null below reflects only the click on "yes".
        shadowOf(notice).clearNextStartedActivities();
        notice.findViewById(R.id.yes).performClick();
        // With the box not yet ticked, "yes" neither starts a screen nor finishes this one.
        assertNull(shadowOf(notice).getNextStartedActivity());
        assertFalse(notice.isFinishing());

        ImageView check = notice.findViewById(R.id.check);
        // The first tap ticks the box: check1 icon, primary colour on the label, white on "yes".
        // The second tap untaps it (check2), and the third ticks it again so that "yes" works
        // below.
        check.performClick();
        assertEquals(R.mipmap.check1, shadowOf(check.getDrawable()).getCreatedFromResId());
        assertEquals(notice.getColor(R.color.colorPrimary), ((TextView) notice.findViewById(R.id.check_text)).getCurrentTextColor());
        assertEquals(notice.getColor(R.color.white), ((TextView) notice.findViewById(R.id.yes)).getCurrentTextColor());
        check.performClick();
        assertEquals(R.mipmap.check2, shadowOf(check.getDrawable()).getCreatedFromResId());
        check.performClick();

        notice.findViewById(R.id.yes).performClick();
        // Consent is stored as true under "Notice" in the private "print" preferences.
        assertTrue(notice.getSharedPreferences("print", Context.MODE_PRIVATE).getBoolean("Notice", false));
        Intent next = shadowOf(notice).getNextStartedActivity();
        assertEquals(BlueListActivity.class.getName(), next.getComponent().getClassName());
        // The is_from_flash flag is passed on to the device list, and the notice finishes.
        assertTrue(next.getBooleanExtra("is_from_flash", false));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void deviceListShowsThePairedDevices() {
        Context app = RuntimeEnvironment.getApplication();
        // Granted before the screen is built, so the list may read the bonded devices.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice first = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        BluetoothDevice second = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(first).setName("Engraver A");
        shadowOf(second).setName("Engraver B");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(first, second)));

        BlueListActivity list = Robolectric.buildActivity(BlueListActivity.class).setup().get();
        ListView devices = list.findViewById(R.id.lvDevices);
        // Bonded devices come as a Set with no fixed order, so the two names are compared as sets.
        assertEquals(new HashSet<>(Arrays.asList("Engraver A", "Engraver B")),
                new HashSet<>(Arrays.asList(devices.getAdapter().getItem(0), devices.getAdapter().getItem(1))));
        assertEquals(2, devices.getAdapter().getCount());
    }

    @Test
    public void pairedDevicesNeedTheConnectPermission() {
        Context app = RuntimeEnvironment.getApplication();
        // No connect permission is granted here, so the one bonded device must not be listed.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter())
                .setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));
        BlueListActivity list = Robolectric.buildActivity(BlueListActivity.class).setup().get();
        assertEquals(0, ((ListView) list.findViewById(R.id.lvDevices)).getAdapter().getCount());
    }
}
