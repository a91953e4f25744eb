/*
 * Stand-in for the BitmapUtils class of an outside utility library that no registry serves. It
 * holds only the member that the paint layouts call, and really writes the file.
 */
package cn.edu.fjnu.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Writes the bitmap to path. format is the ordinal of Bitmap.CompressFormat (0 is JPEG) and
     * quality runs from 0 to 100. Returns false when the file can't be written.
     */
    public static boolean saveBitmapToImage(Bitmap bitmap, String path, int format, int quality) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.values()[format], quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
