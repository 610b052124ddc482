// Placeholder until the live-wallpaper issue: the digital clock's live wallpaper, which the
// editor names in the live wallpaper chooser. It draws nothing yet and is not in the manifest.
package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.service.wallpaper.WallpaperService;

public class Digital_Clock_Service extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
