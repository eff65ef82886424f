package ru.pelraro.cloud.music.v2.ui;

import android.view.ViewGroup;

/**
 * Sets how the player's expanded panel and its mini bar change between states: each change
 * applies at once, with no animation.
 */
class CloudFileHelper {

    void setup(ViewGroup panel, ViewGroup container) {
        panel.setLayoutTransition(null);
        container.setLayoutTransition(null);
    }
}
