package ru.pelraro.cloud.faces.data.api;

/**
 * State of a load as the screens observe it: loading, success or error. Loading and error may keep
 * the last data, so a screen can go on showing it.
 */
public final class ApiResult<T> {

    private enum Status { LOADING, SUCCESS, ERROR }

    private final Status status;
    private final T data;
    private final Exception error;

    private ApiResult(Status status, T data, Exception error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static <T> ApiResult<T> loading(T data) {
        return new ApiResult<>(Status.LOADING, data, null);
    }

    public static <T> ApiResult<T> success(T data) {
        return new ApiResult<>(Status.SUCCESS, data, null);
    }

    public static <T> ApiResult<T> error(Exception error, T data) {
        return new ApiResult<>(Status.ERROR, data, error);
    }

    public T getData() {
        return data;
    }

    public Exception getError() {
        return error;
    }

    public boolean isLoading() {
        return status == Status.LOADING;
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    public boolean isError() {
        return status == Status.ERROR;
    }
}
