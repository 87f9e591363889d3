/*
 * Wraps a File for the file list, giving its name, path, length in bytes and extension.
 */
package com.camera.phototranslator.cameratranslator.model;

import java.io.File;

public class MyFile {

    private File file;

    public MyFile(File file) {
        this.file = file;
    }

    public String getName() {
        return file.getName();
    }

    public String getPath() {
        return file.getPath();
    }

    public long getSize() {
        return file.length();
    }

    public String getFileType() {
        // Keeps the dot and the case: "SCAN.PDF" gives ".PDF".
        return getName().substring(getName().lastIndexOf('.'));
    }
}
