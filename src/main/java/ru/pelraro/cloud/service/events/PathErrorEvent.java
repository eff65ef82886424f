/*
 * Event holding a name, a path and the Exception tied to them.
 */
package ru.pelraro.cloud.service.events;

public class PathErrorEvent {
    public final String name;
    public final String path;
    public final Exception error;

    public PathErrorEvent(String name, String path, Exception error) {
        this.name = name;
        this.path = path;
        this.error = error;
    }
}
