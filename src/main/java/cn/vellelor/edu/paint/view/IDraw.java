/*
 * Actions a drawing surface offers to its toolbar: undo and redo, scaling of the drawn items,
 * clearing, and exporting the current picture as a bitmap.
 */
package cn.vellelor.edu.paint.view;

import android.graphics.Bitmap;

public interface IDraw {
    /**
     * on click action
     */
    void onUndo();

    void onRedo();

    void onNarrow();

    void onEnlarge();

    void onEnlargeMax();

    void onClear();

    Bitmap onBuildBitmap();
}
