package com.aldato.print.mode;

/**
 * An image of the material library. Type 1 is a built-in mipmap whose path is its name, type 2 a
 * file on disk.
 */
public class Material {
    private String name;
    private String path;
    private int type;
    private boolean checked;

    public Material(String name, String path, int type) {
        this.name = name;
        this.path = path;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
