/*
 * Names four playback states and is serializable, so values can be written into bundles or
 * streams.
 */
package ru.pelraro.cloud.video.videoplayer.exo;

import java.io.Serializable;

public enum VideoState implements Serializable {
    NONE,
    PLAY,
    PAUSE,
    END
}
