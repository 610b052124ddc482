/*
 * Splash screen that shows a shaded title, flipping images and a progress count from 1 to 100,
 * then opens FrontActivity. onCreate starts loading an interstitial, and with an active network it
 * also fills nine AdHelper slots and a batch list of native ads, both held in public static
 * fields. After an 800 ms delay, a worker thread advances the shared progress field and posts each
 * step to the main thread. The launch is guarded by launchPending: if the interstitial loads first
 * it is shown and closing it opens FrontActivity, otherwise step 100 opens it directly. A
 * HomeKeyWatcher ends the process if home or recent apps is pressed before progress reaches 100.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.gifactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.AdHelper;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.FrontActivity;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.R;
import com.bramevia.photo.analog.clock.digital.clock.photo.editor.autofittext.AutofitTextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class SplashScreenActivity extends AppCompatActivity {
    ImageView image1, image2;
    /**
     * The worker thread increments this from 0 to 100, and the home-key callbacks read it to
     * decide whether to exit.
     */
    int progress = 0;
    DisplayMetrics displayMetrics;
    AutofitTextView title, subtitle;
    private ProgressBar progressBar;
    private TextView progressStatus;
    private Handler handler = new Handler();
    private ViewFlipper viewFlipper;
    /**
     * Starts true, and the first of two paths clears it: the interstitial being shown from
     * onAdLoaded, or step 100 opening FrontActivity.
     */
    boolean launchPending = true;
    /**
     * Milliseconds slept between progress steps: 40 online and 20 offline, so the 100 steps take
     * about 4000 ms or 2000 ms after the initial 800 ms delay.
     */
    int progressDelay;
    HomeKeyWatcher homeKeyWatcher;

    /**
     * The request, interstitial and close counter are static and public, so they can be reached
     * without an instance of this activity.
     */
    public static AdRequest adRequest;
    public static InterstitialAd interstitialAd;
    public static int closedCount = 0;
    private AdLoader adLoader;
    /**
     * Filled by loadContentAds in the order the ads arrive. Each call replaces the list object.
     */
    public static List<UnifiedNativeAd> nativeAds = new ArrayList<>();

    AdHelper adSlot1, adSlot2, adSlot3, adSlot4, adSlot5, adSlot6, adSlot7, adSlot8, adSlot9;
    /**
     * Rebuilt by initAdSlots so that index 0 holds adSlot1 and index 8 holds adSlot9.
     */
    public static ArrayList<AdHelper> adSlots;

    /**
     * Asks for up to five native ads in one loadAds call and appends each one to the new nativeAds
     * list as it loads. A failure is only printed, which can leave the list shorter or empty.
     */
    private void loadContentAds() {
        nativeAds = new ArrayList<>();
        adLoader = new AdLoader.Builder(SplashScreenActivity.this, getString(R.string.admob_content_unit_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        nativeAds.add(unifiedNativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println("Ad load Failed=" + errorCode);
                    }
                }).build();
        adLoader.loadAds(new AdRequest.Builder().build(), 5);
    }

    /**
     * Each slot is added to adSlots before its load starts, so the list holds all nine objects at
     * once. A slot is filled later, when its own loader's callback calls setNativeAd and
     * markLoaded.
     */
    private void initAdSlots() {
        adSlots = new ArrayList<>();

        adSlot1 = new AdHelper();
        adSlot2 = new AdHelper();
        adSlot3 = new AdHelper();
        adSlot4 = new AdHelper();
        adSlot5 = new AdHelper();
        adSlot6 = new AdHelper();
        adSlot7 = new AdHelper();
        adSlot8 = new AdHelper();
        adSlot9 = new AdHelper();

        adSlots.add(adSlot1);
        adSlots.add(adSlot2);
        adSlots.add(adSlot3);
        adSlots.add(adSlot4);
        adSlots.add(adSlot5);
        adSlots.add(adSlot6);
        adSlots.add(adSlot7);
        adSlots.add(adSlot8);
        adSlots.add(adSlot9);

        loadAdSlot1();
        loadAdSlot2();
        loadAdSlot3();
        loadAdSlot4();
        loadAdSlot5();
        loadAdSlot6();
        loadAdSlot7();
        loadAdSlot8();
        loadAdSlot9();
    }

    /**
     * Builds a loader on the application context with the content unit id and sends one request
     * that adds the test device. When the ad arrives it is stored in adSlot1 and marked loaded. An
     * exception while building or requesting is only printed, so the slot stays unloaded.
     */
    private void loadAdSlot1() {
        try {
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    adSlot1.setNativeAd(ad);
                    adSlot1.markLoaded();
                }
            });
            AdLoader adLoader = adLoaderBuilder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadAdSlot1, but fills adSlot2 (index 1 of adSlots).
     */
    private void loadAdSlot2() {
        try {
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    adSlot2.setNativeAd(ad);
                    adSlot2.markLoaded();
                }
            });
            AdLoader adLoader = adLoaderBuilder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadAdSlot1, but fills adSlot3 (index 2 of adSlots).
     */
    private void loadAdSlot3() {
        try {
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    adSlot3.setNativeAd(ad);
                    adSlot3.markLoaded();
                }
            });
            AdLoader adLoader = adLoaderBuilder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadAdSlot1, but fills adSlot4 (index 3 of adSlots).
     */
    private void loadAdSlot4() {
        try {
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    adSlot4.setNativeAd(ad);
                    adSlot4.markLoaded();
                }
            });
            AdLoader adLoader = adLoaderBuilder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadAdSlot1, but fills adSlot5 (index 4 of adSlots).
     */
    private void loadAdSlot5() {
        try {
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    adSlot5.setNativeAd(ad);
                    adSlot5.markLoaded();
                }
            });
            AdLoader adLoader = adLoaderBuilder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadAdSlot1, but fills adSlot6 (index 5 of adSlots).
     */
    private void loadAdSlot6() {
        try {
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    adSlot6.setNativeAd(ad);
                    adSlot6.markLoaded();
                }
            });
            AdLoader adLoader = adLoaderBuilder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadAdSlot1, but fills adSlot7 (index 6 of adSlots).
     */
    private void loadAdSlot7() {
        try {
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    adSlot7.setNativeAd(ad);
                    adSlot7.markLoaded();
                }
            });
            AdLoader adLoader = adLoaderBuilder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadAdSlot1, but fills adSlot8 (index 7 of adSlots).
     */
    private void loadAdSlot8() {
        try {
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    adSlot8.setNativeAd(ad);
                    adSlot8.markLoaded();
                }
            });
            AdLoader adLoader = adLoaderBuilder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadAdSlot1, but fills adSlot9 (index 8 of adSlots).
     */
    private void loadAdSlot9() {
        try {
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            adLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    adSlot9.setNativeAd(ad);
                    adSlot9.markLoaded();
                }
            });
            AdLoader adLoader = adLoaderBuilder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not call super, so Back has no effect while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView; the fullscreen flag hides
        // the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        // This static request is replaced and reused in onAdClosed when the next interstitial is
        // loaded.
        adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        // The interstitial load starts whether or not a network is available.
        interstitialAd.loadAd(adRequest);

        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Native ads are requested only when the active network is connected or connecting. The
        // longer 40 ms step also stretches the countdown, which gives the interstitial more time
        // to load before step 100.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            initAdSlots();
            loadContentAds();
            progressDelay = 40;
        } else {
            progressDelay = 20;
        }

        // The screen height read here sizes the two images below.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        title = (AutofitTextView) findViewById(R.id.tv1);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
        title.setTypeface(myTypeface);

        // One shader made from the t44 bitmap, mirrored in both directions, fills the glyphs of
        // both the title and the subtitle. Both views draw in a software layer.
        Bitmap shaderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.t44);
        BitmapShader shader = new BitmapShader(shaderBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        title.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        title.getPaint().setShader(shader);

        subtitle = (AutofitTextView) findViewById(R.id.tv2);
        Typeface subTypeface = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
        subtitle.setTypeface(subTypeface);
        subtitle.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        subtitle.getPaint().setShader(shader);

        // Created here, but its listener is set further down, before register, because register
        // needs the receiver that setListener creates.
        homeKeyWatcher = new HomeKeyWatcher(this);

        image1 = (ImageView) findViewById(R.id.iv1);
        ViewGroup.LayoutParams image1Params = image1.getLayoutParams();
        // The image height is 40% of the screen height, truncated to an int; for example, 1920 px
        // gives 768.
        image1Params.height = (int) ((displayMetrics.heightPixels) * (0.40));
        image2 = (ImageView) findViewById(R.id.iv2);
        ViewGroup.LayoutParams image2Params = image2.getLayoutParams();
        image2Params.height = (int) ((displayMetrics.heightPixels) * (0.40));

        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        // The flipper changes image every 1500 ms, sliding in from the right and out to the left,
        // and step 90 stops it.
        viewFlipper.setAutoStart(true);
        viewFlipper.setFlipInterval(1500);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_from_right));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_from_left));
        viewFlipper.startFlipping();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressStatus = (TextView) findViewById(R.id.progress_status);

        // The runnable runs on the main thread after 800 ms and only starts the worker thread, so
        // the sleeps never block the UI.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (progress < 100) {
                            // The step is copied into a final local, so the posted runnable shows
                            // the value from its own iteration even after progress has moved on.
                            final int step = ++progress;
                            // Views are changed only inside this runnable, which runs on the main
                            // thread through the handler field.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setProgress(step);
                                    progressStatus.setText(step + " %");
                                    // A new listener is set on each tick. When onAdClosed() runs, it opens
                                    // FrontActivity, bumps the static closedCount and loads a
                                    // fresh interstitial for later use.
                                    interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            Intent intent = new Intent(SplashScreenActivity.this, FrontActivity.class);
                                            startActivity(intent);
                                            finish();
                                            closedCount++;
                                            adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                                            interstitialAd.loadAd(adRequest);
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                            super.onAdLoaded();

                                            // If onAdLoaded() runs before progress reaches 100, it takes
                                            // over the launch. Clearing the flag stops the
                                            // progress==100 branch from also starting
                                            // FrontActivity.
                                            if (launchPending) {
                                                // Once the ad is shown, the loop keeps counting, but
                                                // step 100 then finds launchPending false, so
                                                // FrontActivity opens only from onAdClosed.
                                                interstitialAd.show();
                                                launchPending = false;
                                            }
                                        }
                                    });
                                    // With the 40 ms delay, step 90 comes about 3600 ms after the
                                    // worker starts.
                                    if (step == 90) {
                                        viewFlipper.stopFlipping();
                                    }
                                    if (step == 100) {
                                        // Reached only when no interstitial has been shown by step
                                        // 100; the flag is cleared before starting FrontActivity.
                                        if (launchPending) {
                                            launchPending = false;
                                            Intent intent = new Intent(SplashScreenActivity.this, FrontActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                }
                            });
                            try {
                                // An interruption is only printed and the loop carries on with the
                                // next step.
                                Thread.sleep(progressDelay);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        }, 800);
        // Before progress reaches 100, home or recent apps ends the whole process with
        // System.exit(0); from 100 on, both presses do nothing.
        homeKeyWatcher.setListener(new HomeKeyWatcher.HomeKeyListener() {
            @Override
            public void onHomePressed() {
                if (progress < 100) {
                    System.exit(0);
                }
            }

            @Override
            public void onRecentAppsPressed() {
                if (progress < 100) {
                    System.exit(0);
                }
            }
        });
        homeKeyWatcher.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered, because setListener ran there before
        // register.
        homeKeyWatcher.unregister();
    }

}
