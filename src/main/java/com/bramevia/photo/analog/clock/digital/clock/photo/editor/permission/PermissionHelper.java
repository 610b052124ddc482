package com.bramevia.photo.analog.clock.digital.clock.photo.editor.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {

    //To request the storage permission at runtime on Android 6.0+
    public static void requestStoragePermission(Context context) {
        // The context must be an Activity, or the cast throws. Both branches send the same request
        // with code 1, which PhotoGalleryFragment checks for.
        final Activity activity = (Activity) context;
        final String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // The user denied the permission before; request it again.
            ActivityCompat.requestPermissions(activity, new String[]{permission},
                    1);
        } else {
            // Request the storage permission directly.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
        }
    }
}
