// Stand-in for the Google Mobile Ads SDK (ads are not rebuilt here): the callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad has loaded. */
    public void b() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
