package ru.pelraro.cloud.presentation.cmediaviewer.main.request;

import java.io.Serializable;

/**
 * Base for requests that open the media viewer; position is the item index to show first and is
 * fixed at construction.
 */
public abstract class MediaViewerRequest implements Serializable {

    private int position;

    public MediaViewerRequest(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
