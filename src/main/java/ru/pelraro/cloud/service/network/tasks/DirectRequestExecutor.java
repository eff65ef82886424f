/*
 * Runs the iteration once on the calling thread and returns its result, letting any exception
 * propagate unchanged.
 */
package ru.pelraro.cloud.service.network.tasks;

public class DirectRequestExecutor implements NetworkRequestExecutor {
    @Override
    public <T> T runRequest(NetworkRequestIterationInterface<T> iteration) throws Exception {
        return iteration.requestIteration();
    }
}
