/*
 * Strategy for running one request iteration and returning its result; DirectRequestExecutor calls
 * it once directly.
 */
package ru.pelraro.cloud.service.network.tasks;

public interface NetworkRequestExecutor {
    <T> T runRequest(NetworkRequestIterationInterface<T> requestIterationInterface) throws Exception;
}
