// Stand-in for the Google Mobile Ads SDK (ads are not rebuilt here): the stand-in's ads have no video.
package com.google.android.gms.ads;

public class VideoController {
    /** Whether the ad has video content. */
    public boolean b() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        /** The video has ended. */
        public void a() {
        }
    }
}
