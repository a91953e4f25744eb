/*
 * Keeps one lazily created shared instance whose constructor lists eleven Font entries, each
 * pairing display text with either "default" or an asset path under fonts/. The adapters pass
 * those paths to Typeface.createFromAsset. getFontsPage builds a shorter list once, from the first
 * seven fonts plus a "more" entry, which FontsHorizontalAdapter treats as a button that opens the
 * full list rather than as a font.
 */
package cn.vellelor.edu.fonts;

import java.util.ArrayList;
import java.util.List;

public class FontsManager {
    private List<Font> fonts = null;
    private List<Font> fontsPage = null;

    private static FontsManager instance;

    public static FontsManager getInstance() {
        if (instance == null) {
            instance = new FontsManager();
        }
        return instance;
    }

    private FontsManager() {
        fonts = new ArrayList<>();
        // The adapters never pass "default" to createFromAsset; the view either keeps or is reset
        // to the platform default typeface.
        fonts.add(new Font("默认字体", "default"));
        fonts.add(new Font("正方仿宋", "fonts/zhengfangfangsong.ttf"));
        fonts.add(new Font("中山行书", "fonts/zhongshanxingshu.ttf"));
        fonts.add(new Font("快乐字体", "fonts/kuaileziti.ttf"));
        fonts.add(new Font("BazaarNeo-Italic", "fonts/BazaarNeo-Italic.otf"));
        fonts.add(new Font("BazaarNeo-Roman", "fonts/BazaarNeo-Roman.otf"));
        fonts.add(new Font("BazaarNeo-Text", "fonts/BazaarNeo-Text.otf"));
        fonts.add(new Font("BazaarNeo-TextItalic", "fonts/BazaarNeo-TextItalic.otf"));
        fonts.add(new Font("Didot", "fonts/Didot.ttf"));
        fonts.add(new Font("Didot Bold", "fonts/Didot Bold.ttf"));
        fonts.add(new Font("Didot Italic", "fonts/Didot Italic.ttf"));
    }

    public List<Font> getFonts() {
        return fonts;
    }

    /**
     * Cached after the first call with 8 entries, which FontsHorizontalAdapter splits into 8 / 4 =
     * 2 pages. The "more" entry at index 7 lands in slot tv3 of the second page.
     */
    public List<Font> getFontsPage() {
        if (fontsPage == null) {
            fontsPage = new ArrayList<>();
            fontsPage.add(fonts.get(0));
            fontsPage.add(fonts.get(1));
            fontsPage.add(fonts.get(2));
            fontsPage.add(fonts.get(3));
            fontsPage.add(fonts.get(4));
            fontsPage.add(fonts.get(5));
            fontsPage.add(fonts.get(6));
            fontsPage.add(new Font("更多字体", "more"));
        }
        return fontsPage;
    }
}
