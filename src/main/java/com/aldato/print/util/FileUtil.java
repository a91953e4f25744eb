package com.aldato.print.util;

import android.content.Context;

import java.io.File;

public class FileUtil {
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".bmp", ".webp"};

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * The folder of the app's own material images.
     */
    public static String getMaterialPath(Context context) {
        return new File(context.getFilesDir(), "material").getAbsolutePath();
    }

    /**
     * The image files directly in the folder at path, or null when there is no such folder.
     */
    public static File[] loadImageFiles(String path) {
        return new File(path).listFiles(file -> {
            String name = file.getName().toLowerCase();
            for (String suffix : IMAGE_SUFFIXES) {
                if (name.endsWith(suffix)) {
                    return file.isFile();
                }
            }
            return false;
        });
    }
}
