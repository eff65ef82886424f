/*
 * Serializable enum of four video states: NONE, PLAY, PAUSE and END.
 */
package ru.pelraro.cloud.videoplayer.exo;

import java.io.Serializable;

public enum VideoState implements Serializable {
    NONE,
    PLAY,
    PAUSE,
    END
}
