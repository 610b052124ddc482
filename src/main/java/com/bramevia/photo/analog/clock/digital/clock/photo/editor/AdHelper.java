package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * One native-ad slot: it holds its ad once the ad has arrived, and says whether it has loaded.
 */
public class AdHelper {
    private UnifiedNativeAd nativeAd;
    private boolean adLoaded;

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void markLoaded() {
        adLoaded = true;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }
}
