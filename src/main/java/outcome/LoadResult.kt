package outcome

/**
 * State of a load as screens observe it: still running (optionally with data already shown),
 * finished with data, finished with nothing, or failed (optionally keeping the data shown before).
 * "progress" is the same state as "loading" and "content" the same as "success".
 */
class LoadResult<T>(
    val status: Status,
    val data: T?,
    val exception: Exception?,
) {
    enum class Status { INITIAL, LOADING, SUCCESS, EMPTY, ERROR }

    val isLoading: Boolean get() = status == Status.LOADING
    val isProgress: Boolean get() = isLoading
    val isSuccess: Boolean get() = status == Status.SUCCESS
    val isContent: Boolean get() = isSuccess
    val isEmpty: Boolean get() = status == Status.EMPTY
    val isError: Boolean get() = status == Status.ERROR
    val error: Exception? = exception

    override fun toString(): String = "LoadResult(status=$status, data=$data, exception=$exception)"

    companion object {
        @JvmStatic
        fun <T> initial(data: T? = null): LoadResult<T> = LoadResult(Status.INITIAL, data, null)

        @JvmStatic @JvmOverloads
        fun <T> loading(data: T? = null): LoadResult<T> = LoadResult(Status.LOADING, data, null)

        @JvmStatic
        fun <T> loadingWith(data: T?): LoadResult<T> = loading(data)

        @JvmStatic
        fun <T> loadingWithData(data: T?): LoadResult<T> = loading(data)

        @JvmStatic
        fun <T> progress(): LoadResult<T> = loading()

        @JvmStatic
        fun <T> progressWithData(data: T?): LoadResult<T> = loading(data)

        @JvmStatic
        fun <T> success(data: T?): LoadResult<T> = LoadResult(Status.SUCCESS, data, null)

        @JvmStatic
        fun <T> content(data: T): LoadResult<T> = success(data)

        @JvmStatic
        fun <T> empty(): LoadResult<T> = LoadResult(Status.EMPTY, null, null)

        @JvmStatic
        fun <T> error(exception: Exception?): LoadResult<T> = LoadResult(Status.ERROR, null, exception)

        @JvmStatic
        fun <T> error(exception: Exception?, data: T?): LoadResult<T> = errorWithData(exception, data)

        @JvmStatic
        fun <T> failure(exception: Exception?): LoadResult<T> = error(exception)

        @JvmStatic
        fun <T> errorWithData(exception: Exception?, data: T?): LoadResult<T> =
            LoadResult(Status.ERROR, data, exception)
    }
}
