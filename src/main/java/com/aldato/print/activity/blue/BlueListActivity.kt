/*
 * Shows the paired Bluetooth devices in a plain list. onCreate sets up the title bar and back
 * button, then fills lvDevices once with the names from pairedDeviceNames. A device without a name
 * is shown by its address instead.
 */
package com.aldato.print.activity.blue

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.aldato.print.R
import com.aldato.print.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_blue_list.*

/**
 * Lists the names of the paired Bluetooth devices.
 */
class BlueListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blue_list)
        tv_title.setText(R.string.device_list)
        btn_back.setOnClickListener { finish() }
        lvDevices.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, pairedDeviceNames())
    }

    /**
     * None without Bluetooth or, from Android 12 on, without the permission to connect.
     */
    private fun pairedDeviceNames(): List<String> {
        val adapter = (getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // Reading bondedDevices on Android 12 and later needs BLUETOOTH_CONNECT, hence this check
        // before it. Because && binds tighter than ||, older versions return early only when there
        // is no adapter.
        if (adapter == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
        ) {
            return emptyList()
        }
        return adapter.bondedDevices.map { it.name ?: it.address }
    }
}
