/*
 * Holds two final booleans, completed and succeeded, set only by the constructor. It implements
 * Configurable directly instead of extending BaseInfo.
 */
package ru.pelraro.cloud.models.imageinfo;

import common.Configurable;

public class ImageFlags implements Configurable {

    private final boolean completed;


    private final boolean succeeded;

    public ImageFlags(boolean completed, boolean succeeded) {
        this.completed = completed;
        this.succeeded = succeeded;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isSucceeded() {
        return succeeded;
    }
}
