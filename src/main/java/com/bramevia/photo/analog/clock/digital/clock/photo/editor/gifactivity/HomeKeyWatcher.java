/*
 * Listens for the system broadcast that closes system dialogs and turns its "reason" extra into
 * home-key or recent-apps callbacks. setListener must be called before register, because it is
 * what creates the receiver; until then register and unregister do nothing. The receiver logs each
 * reason it gets and ignores every reason other than the home key and recent apps, including the
 * declared global-actions one.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.gifactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeKeyWatcher {
    private Context context;
    private IntentFilter closeDialogFilter;
    private HomeKeyListener listener;
    private CloseDialogReceiver receiver;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        closeDialogFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * Without a receiver, which only setListener creates, this returns without registering
     * anything.
     */
    public void register() {
        if (receiver != null) {
            context.registerReceiver(receiver, closeDialogFilter);
        }
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Each call builds a new receiver that reads this listener field when a broadcast arrives.
     */
    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
        receiver = new CloseDialogReceiver();
    }

    class CloseDialogReceiver extends BroadcastReceiver {
        final String reasonExtra = "reason";
        final String globalActionsReason = "globalactions";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";

        /**
         * Returns without a callback when the reason extra is missing or no listener is set.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonExtra);
                if (reason != null) {
                    Log.e("hg", "action:" + action + ",reason:" + reason);
                    if (listener != null) {
                        if (reason.equals(homeKeyReason)) {
                            listener.onHomePressed();
                        } else if (reason.equals(recentAppsReason)) {
                            listener.onRecentAppsPressed();
                        }
                    }
                }
            }
        }
    }

    /**
     * Both callbacks are empty, so a subclass overrides only the events it needs.
     */
    public static class HomeKeyListener {

        public void onHomePressed() {
        }

        public void onRecentAppsPressed() {
        }
    }
}
