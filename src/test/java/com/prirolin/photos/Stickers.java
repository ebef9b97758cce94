/*
 * Lists /sdcard/MyStickers once at construction; added relists it and keeps the names missing from
 * that first list, and deleteAdded removes those files. Only names are compared, so a file
 * rewritten under an old name is not counted, and a missing folder lists as empty.
 */
package com.prirolin.photos;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stickers saved into /sdcard/MyStickers since this was made, told apart from those there
 * before.
 */
public class Stickers {
    public static final File DIR = new File("/sdcard/MyStickers");
    private final List<String> before = names();

    private static List<String> names() {
        String[] names = DIR.list();
        return names == null ? new ArrayList<String>() : Arrays.asList(names);
    }

    public List<File> added() {
        List<File> added = new ArrayList<>();
        for (String name : names()) {
            if (!before.contains(name)) {
                added.add(new File(DIR, name));
            }
        }
        return added;
    }

    public void deleteAdded() {
        for (File f : added()) {
            f.delete();
        }
    }
}
