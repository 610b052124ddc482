package com.bramevia.photo.analog.clock.digital.clock.photo.editor.creations;

import android.support.v4.g.r;
import android.widget.ImageView;

import java.util.List;

/**
 * Keeps the list it is given by reference; it is not copied.
 */
class FramePagerAdapter extends r {
    private List<ImageView> imageViews;

    FramePagerAdapter(List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }
}
