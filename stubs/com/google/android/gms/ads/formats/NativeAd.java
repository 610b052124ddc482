// Stand-in for the Google Mobile Ads SDK (ads are not rebuilt here): the image type of an ad's assets.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
