/*
 * Gives the screen width in pixels and converts dp to pixels, both read from the display metrics.
 */
package cn.vellelor.edu.util;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        // At density 2.75, 10 dp is 27.5, and adding 0.5 before the cast makes it 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
