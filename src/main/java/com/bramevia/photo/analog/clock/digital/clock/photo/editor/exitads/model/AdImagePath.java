package com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.model;

import java.io.Serializable;

/**
 * Serializable holder for one ad type's app numbers, kept as a comma-separated string in path.
 * The path stays null until setPath is called.
 */
public class AdImagePath implements Serializable {
    String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
