package cn.vellelor.edu.fonts;

/**
 * A font as the pickers show it: text is its display name, name is "default", "more" or the asset
 * path of its file.
 */
public class Font {
    public String text;
    public String name;

    public Font(String text, String name) {
        this.text = text;
        this.name = name;
    }
}
