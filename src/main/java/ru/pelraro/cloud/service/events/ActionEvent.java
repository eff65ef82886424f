/*
 * Event carrying a single StorageSpaceInfo, stored in an immutable field named action.
 */
package ru.pelraro.cloud.service.events;

import app.storage.space.StorageSpaceInfo;

public class ActionEvent {

    public final StorageSpaceInfo action;

    public ActionEvent(StorageSpaceInfo action) {
        this.action = action;
    }

}
