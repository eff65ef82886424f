package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.net.cloudapi.ChmodRequest;

/**
 * Base of the chmod (favourite flag) events: the object, the set/unset mode, its path and the flag mask.
 */
public class ChmodEvent {

    public final long selection;
    public final ChmodRequest.REQUEST_FLAGS isFavourite;
    public final String path;
    public final int revision;

    public ChmodEvent(long id, ChmodRequest.REQUEST_FLAGS mask, String value, int opt) {
        this.selection = id;
        this.isFavourite = mask;
        this.path = value;
        this.revision = opt;
    }
}
