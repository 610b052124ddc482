package com.bramevia.photo.analog.clock.digital.clock.photo.editor.adapter;

/**
 * The kinds of list the adapters show.
 */
public class AdapterTypes {

    public enum BackgroundCategory {
        BACKGROUNDS
    }
}
