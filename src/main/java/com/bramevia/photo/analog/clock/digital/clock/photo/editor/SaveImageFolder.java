package com.bramevia.photo.analog.clock.digital.clock.photo.editor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bramevia.photo.analog.clock.digital.clock.photo.editor.gallery.PhotoGalleryFragment;

/**
 * My Creations: the screen that holds the gallery of saved clock pictures. ImageViewPager reopens
 * it after a delete, so the list is built again.
 */
public class SaveImageFolder extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new PhotoGalleryFragment()).commit();
        }
    }
}
