package com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.listeners;

/**
 * AdSyncThread reports each ad list it has saved: exit, main and share. The callbacks take no
 * arguments and come on the sync thread.
 */
public interface AdEventListener {
    void onExitAdsReady();
    void onMainAdsReady();
    void onShareAdsReady();
}
