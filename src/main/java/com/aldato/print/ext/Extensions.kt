package com.aldato.print.ext

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import kotlin.concurrent.thread

/**
 * Draws the given drawable between the rows of a vertical list.
 */
fun RecyclerView.addDivider(context: Context, @DrawableRes drawableRes: Int) {
    val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    ContextCompat.getDrawable(context, drawableRes)?.let { divider.setDrawable(it) }
    addItemDecoration(divider)
}

class Load<T>(val work: () -> T)

/**
 * `load { work } then { result -> ... }`: the work runs on a background thread once then is given,
 * and its result reaches the block on the main thread.
 */
fun <T> load(work: () -> T) = Load(work)

infix fun <T> Load<T>.then(block: (T) -> Unit) {
    val mainHandler = Handler(Looper.getMainLooper())
    thread {
        val result = work()
        mainHandler.post { block(result) }
    }
}
