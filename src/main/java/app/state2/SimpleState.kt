/*
 * Immutable loading state with success and wait flags, an error and data. Each transition method
 * returns a new instance and leaves the receiver unchanged.
 */
package app.state2

data class SimpleState<T>(
    val success: Boolean = false,
    val wait: Boolean = false,
    val error: Throwable? = null,
    val data: T? = null,
) {

    fun isReady(): Boolean {
        return data != null && !hasError() && !wait
    }

    fun hasError(): Boolean {
        return error != null
    }

    fun success(data: T): SimpleState<T> {
        return SimpleState(
            success = true,
            error = null,
            data = data,
        )
    }

    /**
     * Keeps the current data but resets wait to false, so hasError becomes true while the old data
     * stays.
     */
    fun error(error: Throwable): SimpleState<T> {
        return SimpleState(
            success = false,
            error = error,
            data = data,
        )
    }

    fun waiting(): SimpleState<T> {
        return SimpleState(
            success = false,
            wait = true,
            error = error,
            data = data,
        )
    }

    companion object {

    }

}
