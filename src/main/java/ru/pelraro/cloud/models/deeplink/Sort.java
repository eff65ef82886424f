/*
 * Immutable, serializable pair of a sort key string and an integer order.
 */
package ru.pelraro.cloud.models.deeplink;

import java.io.Serializable;

public class Sort implements Serializable {
    public final String key;
    public final int order;

    public Sort(String key, int order) {
        this.key = key;
        this.order = order;
    }
}
