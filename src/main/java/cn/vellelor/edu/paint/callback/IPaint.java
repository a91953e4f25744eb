/*
 * Single-method callback that signals painting is finished, which PaintDrawLayout answers by
 * saving.
 */
package cn.vellelor.edu.paint.callback;

public interface IPaint {
    void postPaintOK();

}
