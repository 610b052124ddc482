// Stand-in for the Google Mobile Ads SDK (ads are not rebuilt here): video options that set nothing.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
