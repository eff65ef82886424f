/*
 * Gives each response a reference to its request, kept in a transient field so serialization
 * leaves it out.
 */
package ru.pelraro.verify.core.requests.response;

import ru.pelraro.verify.core.utils.Gsonable;

public abstract class ResponseBase<T> implements Gsonable {

    private transient T request;

    public T getRequest() {
        return request;
    }

    public void setRequest(T request) {
        this.request = request;
    }
}
