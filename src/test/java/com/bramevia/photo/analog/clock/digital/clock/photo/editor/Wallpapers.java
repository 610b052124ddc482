package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Creates the live wallpapers as the system does and draws them on bitmaps. */
public final class Wallpapers {
    /** 9:00:30, when the hour hand points left, the minute hand up and the seconds hand down. */
    public static final Calendar NINE_AND_THIRTY_SECONDS = new GregorianCalendar(2026, Calendar.MARCH, 3, 9, 0, 30);

    private Wallpapers() {
    }

    /** Creates the wallpaper the chooser intent names through the manifest, as the system binds it. */
    public static ClockWallpaperService createNamedService(Intent chooser) throws Exception {
        ComponentName name = chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(name);
        ServiceInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(bind, PackageManager.GET_META_DATA).serviceInfo;
        assertEquals("android.permission.BIND_WALLPAPER", info.permission);
        assertTrue(info.metaData.getInt(WallpaperService.SERVICE_META_DATA) != 0);
        return Robolectric.buildService(Class.forName(info.name).asSubclass(ClockWallpaperService.class), bind)
                .create().get();
    }

    /** Checks that the intent opens the live wallpaper chooser on that service. */
    public static void assertAsksFor(Intent chooser, Context context, Class<? extends ClockWallpaperService> service) {
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(context, service),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    /** The service's wallpaper at the time, on a 360 x 640 bitmap. */
    public static Bitmap draw(ClockWallpaperService service, Calendar time) {
        Bitmap wallpaper = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        service.draw(new Canvas(wallpaper), time);
        return wallpaper;
    }

    /** Counts the pixels of one colour in the rows from top to bottom. */
    public static int count(Bitmap bitmap, int colour, int top, int bottom) {
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == colour) {
                    n++;
                }
            }
        }
        return n;
    }
}
