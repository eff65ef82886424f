/*
 * Serializable holder for one integer playback state value.
 */
package ru.pelraro.cloud.models;

import java.io.Serializable;

public class VideoPlaybackStatus implements Serializable {
    public int state;
}
