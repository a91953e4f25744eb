package cn.vellelor.edu.paint.callback;

/**
 * Implemented by the host of a paint layout, which is told the path of each saved image.
 */
public interface PaintCallBack {
    void onPaintOk(String path);
}
