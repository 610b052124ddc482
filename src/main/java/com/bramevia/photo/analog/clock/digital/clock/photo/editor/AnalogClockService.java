// A placeholder until the live-wallpaper issue: the analog clock's live wallpaper, which the analog
// editor names when it asks for the live wallpaper chooser. Its engine draws nothing yet.
package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.service.wallpaper.WallpaperService;

public class AnalogClockService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
