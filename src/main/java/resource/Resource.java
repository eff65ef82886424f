package resource;

/**
 * The state of a value a screen observes: loading (with the data it had), loaded with its data, or failed
 * with the exception and the server's error data. An action that finishes without a value completes as a
 * success with no data.
 */
public final class Resource<T> {

    private enum Status { LOADING, SUCCESS, FAILURE }

    private final Status status;
    private final T data;
    private final Exception exception;
    private final Object errorData;

    private Resource(Status status, T data, Exception exception, Object errorData) {
        this.status = status;
        this.data = data;
        this.exception = exception;
        this.errorData = errorData;
    }

    public static <T> Resource<T> loading() {
        return loading(null);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null, null);
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null, null);
    }

    public static <T> Resource<T> complete() {
        return success(null);
    }

    public static <T> Resource<T> error(Exception exception) {
        return failureOf(exception, null);
    }

    public static <T> Resource<T> failure(Exception exception) {
        return failureOf(exception, null);
    }

    public static <T> Resource<T> failureOf(Exception exception, Object errorData) {
        return new Resource<>(Status.FAILURE, null, exception, errorData);
    }

    public T getData() {
        return data;
    }

    public Exception exception() {
        return exception;
    }

    public Object errorData() {
        return errorData;
    }

    public boolean isLoading() {
        return status == Status.LOADING;
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    public boolean isFailure() {
        return status == Status.FAILURE;
    }

    public boolean isError() {
        return isFailure();
    }
}
