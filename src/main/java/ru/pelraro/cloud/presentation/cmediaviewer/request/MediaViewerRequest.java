/*
 * Serializable base for media viewer requests; it holds one int request code that is set in the
 * constructor and never changed.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.request;

import java.io.Serializable;

public abstract class MediaViewerRequest implements Serializable {

    private int requestCode;

    public MediaViewerRequest(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
