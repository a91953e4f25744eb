package com.aldato.print.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import com.aldato.print.R
import kotlinx.android.synthetic.main.activity_image.*

/**
 * Shows the image picked in the material library: a built-in mipmap named by "path" when
 * "from_material" is true, else the image file at "path".
 */
class ImageProcessingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image)
        tv_title.setText(R.string.image_processing)
        btn_back.setOnClickListener { finish() }
        val path = intent.getStringExtra("path")
        if (intent.getBooleanExtra("from_material", false)) {
            iv_image.setImageResource(resources.getIdentifier(path, "mipmap", packageName))
        } else {
            iv_image.setImageBitmap(BitmapFactory.decodeFile(path))
        }
    }
}
