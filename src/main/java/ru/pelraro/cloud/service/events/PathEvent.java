/*
 * Event carrying one immutable path string set at construction.
 */
package ru.pelraro.cloud.service.events;

public class PathEvent {

    public final String path;

    public PathEvent(String path) {
        this.path = path;
    }
}
