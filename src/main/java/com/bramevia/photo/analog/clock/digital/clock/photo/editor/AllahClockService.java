// A placeholder until the live-wallpaper issue: the photo clock's live wallpaper, which
// ImageViewPager names to the wallpaper chooser. Not declared in the manifest yet.
package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.service.wallpaper.WallpaperService;

public class AllahClockService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
