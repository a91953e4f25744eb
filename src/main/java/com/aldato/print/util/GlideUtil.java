/*
 * Loads the image at path into imageView with Glide, tied to the context's lifecycle.
 */
package com.aldato.print.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    public static void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
