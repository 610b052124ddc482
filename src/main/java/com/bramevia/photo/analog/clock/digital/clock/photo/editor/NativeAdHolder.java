/*
 * Wraps one list row whose root view is a native ad view. The constructor finds each asset child
 * by its id once and registers it on that ad view, so binding code only fills the views reached
 * through getAdView.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * The row of a native ad in a list: an ad_unified view with each asset view registered on it.
 */
public class NativeAdHolder extends RecyclerView.ViewHolder {
    private final UnifiedNativeAdView adView;

    public NativeAdHolder(View view) {
        super(view);
        // The row's root view must itself be the ad view; any other root fails this cast with a
        // ClassCastException.
        adView = (UnifiedNativeAdView) view;
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
    }

    public UnifiedNativeAdView getAdView() {
        return adView;
    }
}
