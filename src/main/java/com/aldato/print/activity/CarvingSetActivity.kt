package com.aldato.print.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import com.aldato.database.data.LaserRecord
import com.aldato.print.R
import kotlinx.android.synthetic.main.activity_image.*

/**
 * Carving settings of a record: shows the image file of the "laserRecord" it was given.
 */
class CarvingSetActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image)
        tv_title.setText(R.string.carving_set)
        btn_back.setOnClickListener { finish() }
        val laserRecord = intent.getSerializableExtra("laserRecord") as LaserRecord
        iv_image.setImageBitmap(BitmapFactory.decodeFile(laserRecord.imagePath))
    }
}
