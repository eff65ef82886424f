package ru.pelraro.cloud.presentation.cmediaviewer.main.request;

import java.io.Serializable;

/**
 * Base for requests that open the media viewer; type is the source type code (1 local file, 4 deep
 * link, 5 shared album: what subclasses pass first and MediaSourceFactory switches on), fixed at
 * construction.
 */
public abstract class MediaViewerRequest implements Serializable {

    private int type;

    public MediaViewerRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
