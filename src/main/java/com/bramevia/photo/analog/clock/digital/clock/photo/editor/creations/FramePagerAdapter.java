/*
 * Pager adapter over a list of image views: the page count is the list size, and each page object
 * is the view itself, so isViewFromObject checks identity.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.creations;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

class FramePagerAdapter extends PagerAdapter {
    private List<ImageView> imageViews;

    FramePagerAdapter(List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
