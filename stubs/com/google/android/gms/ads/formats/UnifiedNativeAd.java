// Stand-in for the Google Mobile Ads SDK (ads are not rebuilt here): a plain ad whose assets are all
// empty.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd extends NativeAd {
    private final VideoController videoController = new VideoController();

    /** The headline. */
    public String a() {
        return null;
    }

    /** The body. */
    public String c() {
        return null;
    }

    /** The call to action. */
    public String e() {
        return null;
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    /** The store. */
    public String h() {
        return null;
    }

    /** The price. */
    public String i() {
        return null;
    }

    /** Destroys the ad. */
    public void k() {
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
