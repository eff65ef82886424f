package ru.pelraro.cloud.models.objects;

/** The outcome of an operation on an object album: null error means success. */
public class OperationResult {
    private final Exception error;

    public OperationResult(Exception error) {
        this.error = error;
    }

    public Exception getError() {
        return error;
    }
}
