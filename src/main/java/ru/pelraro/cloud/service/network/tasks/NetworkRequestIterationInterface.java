/*
 * One request attempt, which NetworkTask's retry loop may call several times.
 */
package ru.pelraro.cloud.service.network.tasks;

public interface NetworkRequestIterationInterface<E> {
    E requestIteration() throws Exception;
}
