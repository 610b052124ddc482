/*
 * Static checks a screen can make before it goes online or writes a file: whether the device has a
 * connected network, and whether the app holds the external-storage write permission.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.AllahClock;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;

/**
 * What the screens ask of the device before they use it: a network, and storage permission.
 */
public class BackgroundResources {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as unavailable, as does a network
        // that is still connecting.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean hasStoragePermission(Context context) {
        // Any answer but granted, including denied, gives false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
