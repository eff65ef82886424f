package ru.pelraro.cloud.service.events;

/** A pseudo-crash report: a made-up exception name, thread name, data, url, the stack and the recent events. */
public class AppEventPayload {
    public final String fakeExceptionName;
    public final String shortDescription;
    public final String description;
    public final String cause;
    public final StackTraceElement[] stackTrace;
    public final String[] recentEvents;

    public AppEventPayload(String fakeExceptionName, String shortDescription, String description, String cause, StackTraceElement[] stackTrace, String[] recentEvents) {
        this.fakeExceptionName = fakeExceptionName;
        this.shortDescription = shortDescription;
        this.description = description;
        this.cause = cause;
        this.stackTrace = stackTrace;
        this.recentEvents = recentEvents;
    }
}
