/*
 * Lists carving records by their formatted creation time and has two modes. In normal mode a tap
 * goes to onItemClick. A long press enters check mode, ticks that row, and makes later taps toggle
 * check boxes. Checked records are removed from the database, their image file and the list
 * together.
 */
package com.aldato.print.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.aldato.database.data.LaserRecord
import com.aldato.database.manager.DatabaseManager
import com.aldato.print.R
import com.aldato.print.util.DateUtils
import com.aldato.print.util.FileUtil
import kotlinx.android.synthetic.main.item_laser_record.view.*
import java.util.ArrayList

class LaserRecordAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var datas: ArrayList<LaserRecord> = ArrayList()
    /**
     * Both callbacks must be assigned before any row is clicked, otherwise reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (LaserRecord) -> Unit
    lateinit var onItemLongClick: (LaserRecord) -> Unit
    /**
     * True while rows show check boxes; the long press sets it and only cancelCheckState clears
     * it.
     */
    private var isCheckState = false
    /**
     * Copies into the adapter's own list, so later deletions leave the caller's list untouched.
     */
    fun setData(data: List<LaserRecord>) {
        datas.clear()
        datas.addAll(data)
        notifyDataSetChanged()
    }


    /**
     * 删除选中的记录
     */
    fun deleteCheckedRecords() {
        // Removing through the iterator avoids ConcurrentModificationException while deleting
        // during the walk.
        val iterator = datas.iterator()
        while (iterator.hasNext()) {
            val laserRecord = iterator.next()
            if (laserRecord.isChecked) {
                DatabaseManager.deleteLaserRecord(laserRecord)
                FileUtil.deleteFile(laserRecord.imagePath)
                iterator.remove()
            }
        }
        notifyDataSetChanged()
    }

    fun cancelCheckState() {
        isCheckState = false
        for (laserRecord in datas) {
            laserRecord.isChecked = false
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflateRootView =
            LayoutInflater.from(context).inflate(R.layout.item_laser_record, viewGroup, false)
        return ViewHolder(inflateRootView)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as ViewHolder
        val data = datas[position]
        viewHolder.itemView.tvTime.text = DateUtils.format(data.createTime)
        viewHolder.itemView.setOnClickListener {
            // In check mode a tap flips the box and stores the result on the record, so rebinding
            // below restores it after view recycling.
            if (isCheckState) {
                viewHolder.itemView.checkBox.isChecked = !viewHolder.itemView.checkBox.isChecked
                data.isChecked = viewHolder.itemView.checkBox.isChecked
            } else {
                onItemClick(data)
            }
        }
        viewHolder.itemView.checkBox.visibility = if (isCheckState) View.VISIBLE else View.GONE
        viewHolder.itemView.checkBox.isChecked = data.isChecked
        viewHolder.itemView.setOnLongClickListener {
            if (isCheckState) return@setOnLongClickListener true
            onItemLongClick(data)
            isCheckState = true
            data.isChecked = true
            // A full refresh is needed because every visible row must now show its check box.
            notifyDataSetChanged()
            true
        }

    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
