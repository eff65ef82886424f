/*
 * Holder wrapping one unit of work of type T in the chunk upload pipeline.
 */
package ru.pelraro.cloud.service.network.workertasks.background;

public class Chunk<T> {

    public final T value;

    public Chunk(T value) {
        this.value = value;
    }
}
