package com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.listeners;

/**
 * All three callbacks take no arguments, so onError passes no cause to the implementer.
 */
public interface AdEventListener {
    void onLoad();
    void onError();
    void onClose();
}
