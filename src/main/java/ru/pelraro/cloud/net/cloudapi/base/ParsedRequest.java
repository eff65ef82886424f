package ru.pelraro.cloud.net.cloudapi.base;

/** Carries the caller's context (a listener or payload) along with a request being sent. */
public class ParsedRequest<T> {

    public final T payload;

    public ParsedRequest(T payload) {
        this.payload = payload;
    }
}
