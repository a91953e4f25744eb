/*
 * Shows the saved carving records in a list and lets the user reopen one or delete several at
 * once. The adapter reports taps and long presses back through its callbacks. A long press reveals
 * the delete bar, and its two buttons either remove the checked records or leave selection mode.
 * The list is refilled from the database on every resume, so changes made elsewhere appear when
 * the user returns.
 */
package com.aldato.print.activity.record

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aldato.database.manager.DatabaseManager
import com.aldato.print.R
import com.aldato.print.activity.BaseActivity
import com.aldato.print.activity.CarvingSetActivity
import com.aldato.print.adapter.LaserRecordAdapter
import com.aldato.print.ext.addDivider
import com.aldato.print.ext.load
import com.aldato.print.ext.then
import com.aldato.print.util.FileUtil
import com.aldato.print.util.ToastUtil
import kotlinx.android.synthetic.main.activity_laser_record.*

class LaserRecordActivity : BaseActivity() {
    private val laserRecordAdapter: LaserRecordAdapter by lazy { LaserRecordAdapter(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_laser_record)
        tv_title.text = resources.getString(R.string.my_carving_record)
        btn_back.setOnClickListener {
            finish()
        }
        tvRecord.layoutManager = LinearLayoutManager(this)
        tvRecord.adapter = laserRecordAdapter
        tvRecord.addDivider(this, R.drawable.shape_divider)

        // A record is reopened only when its image file still exists; otherwise a toast says
        // necessary files are missing and the carving screen is not started.
        laserRecordAdapter.onItemClick = { laserRecord ->
            if (FileUtil.isExists(laserRecord.imagePath)) {
                val intent = Intent(this, CarvingSetActivity::class.java)
                intent.putExtra("laserRecord", laserRecord)
                intent.putExtra("isRecord", true)
                startActivity(intent)
            } else {
                ToastUtil.showToast(this, resources.getString(R.string.necessary_files_are_missing))
            }
        }
        laserRecordAdapter.onItemLongClick = {
            llDelete.visibility = View.VISIBLE
        }
        tvDelete.setOnClickListener {
            laserRecordAdapter.deleteCheckedRecords()
        }
        tvCancel.setOnClickListener {
            llDelete.visibility = View.GONE
            laserRecordAdapter.cancelCheckState()
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloading here rather than in onCreate refreshes the list each time the activity comes
        // back to the foreground.
        load {
            DatabaseManager.loadLaserRecords()
        } then { laserRecords ->
            laserRecordAdapter.setData(laserRecords)
        }
    }

}
