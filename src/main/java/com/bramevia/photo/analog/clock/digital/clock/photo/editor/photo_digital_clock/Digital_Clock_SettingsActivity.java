package com.bramevia.photo.analog.clock.digital.clock.photo.editor.photo_digital_clock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.AdHelper;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.AllahClock.BackgroundResources;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.gifactivity.SplashScreenActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

@SuppressLint("InlinedApi")
public class Digital_Clock_SettingsActivity extends PreferenceActivity {

    /*admob*/
    private UnifiedNativeAd nativeAd;

    private FrameLayout fl_adplaceholder;
    ImageView backbutton;
    AdHelper adHelper;
    RelativeLayout adLayout;
    TextView adattrtext, adloadtext;

    /**
     * Requests a native ad and puts it into the frame when it arrives. Any exception while
     * building the request is printed, and the frame keeps what it had.
     */
    private void loadAd(final FrameLayout frameLayout) {

        try {

            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));


            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                    // destroy() is called on the ad already held before the field is overwritten, so
                    // only the newest ad stays referenced here.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = unifiedNativeAd;
                    // Inflated without a parent. addView below gives it the FrameLayout's default
                    // layout params.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                            .inflate(R.layout.ad_unified, null);
                    populateAdView(unifiedNativeAd, adView);
                    // Clearing first keeps a single ad in the frame if this callback fires more
                    // than once.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    adloadtext.setVisibility(View.GONE);
                }
            });

            VideoOptions videoOptions = new VideoOptions.Builder().build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            builder.withNativeAdOptions(adOptions);


            // Failures are ignored, so the loading text stays visible when no ad arrives.
            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

            };
            AdLoader adLoader = builder.withAdListener(adListener).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every asset view before setNativeAd. The headline is always set. Optional assets that
     * are null are hidden with INVISIBLE, which keeps their space in the layout. A missing icon
     * uses GONE instead, which collapses it.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // Locate the view that will hold the media asset (image, video, GIF, etc)
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        // Set the media view.
        adView.setMediaView(mediaView);
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View newChild) {
                // Images the SDK adds to the media view adjust their bounds to keep their aspect
                // ratio.
                if (newChild instanceof ImageView) {
                    ImageView imageView = (ImageView) newChild;
                    imageView.setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });


        // Locate the view that will hold the headline asset and designate it as the headline asset
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));

        // Locate the view that will hold the body asset and designate it as the body asset
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        // Locate the view that will hold the call to action asset and designate it as the call to action asset
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        // Locate the view that will hold the icon asset and designate it as the icon asset
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        // Locate the view that will hold the price asset and designate it as the price asset
        adView.setPriceView(adView.findViewById(R.id.ad_price));

        // Locate the view that will hold the star rating asset and designate it as the star rating asset
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

        // Locate the view that will hold the store asset and designate it as the store asset
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);

        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
        // Also hides the loading text on the showSmallAd path, which never reaches the loader
        // callback.
        adloadtext.setVisibility(View.GONE);
        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Shows an already loaded ad in the compact layout. The UnifiedNativeAdView is the child with
     * id ad, but the inflated root is what goes into the frame.
     */
    public void showSmallAd(final FrameLayout frameLayout, final UnifiedNativeAd nativeAd) {
        try {
            View adView = getLayoutInflater().inflate(R.layout.ad_unified_small, null);

            populateAdView(nativeAd, (UnifiedNativeAdView) adView.findViewById(R.id.ad));
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
            frameLayout.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {

        // The callback below finishes this screen and increments SplashScreenActivity.closedCount.
        // It then rebuilds the shared adRequest before passing it back to the same interstitial.
        if (SplashScreenActivity.interstitialAd != null) {
            SplashScreenActivity.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                    SplashScreenActivity.closedCount++;
                    SplashScreenActivity.adRequest = new AdRequest.Builder()
                            .addTestDevice("DA250256342E2AB88F98A88F86E13B18")
                            .build();
                    SplashScreenActivity.interstitialAd.loadAd(SplashScreenActivity.adRequest);
                }
            });
        } else {
            // Without an interstitial the screen closes right away.
            finish();
        }

        if (SplashScreenActivity.closedCount == 0 || SplashScreenActivity.closedCount > 0) {
            if (SplashScreenActivity.interstitialAd == null) {
                return;
            }
            if (SplashScreenActivity.interstitialAd.isLoaded()) {
                SplashScreenActivity.interstitialAd.show();
                return;
            }
        }
        // Not shown: the listener set above would hold this finished screen.
        SplashScreenActivity.interstitialAd.setAdListener(null);
        finish();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // PreferenceActivity lists these preferences in the ListView with id android:id/list, so
        // digital_preference_main has to contain one.
        addPreferencesFromResource(R.xml.digital_clock_wallpaper_setting);

        setContentView(R.layout.digital_preference_main);

        adLayout = (RelativeLayout) findViewById(R.id.add_layout);

        adattrtext = (TextView) findViewById(R.id.adattrid);
        adloadtext = (TextView) findViewById(R.id.adload);
        fl_adplaceholder = findViewById(R.id.fl_adplaceholder);

        // Offline, no ad is requested and the whole ad area is hidden.
        if (BackgroundResources.isNetworkAvailable(getApplicationContext())) {

            if (SplashScreenActivity.adSlots != null && SplashScreenActivity.adSlots.size() > 0) {
                // This screen takes the helper at index 3 of SplashScreenActivity.adSlots. If that
                // slot has no loaded ad, a fresh request is made instead.
                adHelper = SplashScreenActivity.adSlots.get(3);
                if (adHelper.isAdLoaded()) {
                    adloadtext.setVisibility(View.GONE);
                    showSmallAd(fl_adplaceholder, adHelper.getNativeAd());
                } else {
                    if (BackgroundResources.isNetworkAvailable(getApplicationContext()))
                        loadAd(fl_adplaceholder);
                }
            } else {
                if (BackgroundResources.isNetworkAvailable(getApplicationContext()))
                    loadAd(fl_adplaceholder);
            }


        } else {
            adLayout.setVisibility(View.GONE);
        }
        backbutton = (ImageView) findViewById(R.id.bckbtnonclock);

        backbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the on-screen back button gets the same
                // interstitial handling as the system back key.
                onBackPressed();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Only the ad loaded here; the one from adSlots stays with its helper.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

}
