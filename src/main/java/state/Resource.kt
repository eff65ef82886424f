/*
 * Load-state wrapper whose data() returns the full value on success, any partial value while
 * loading or after failure, and null when empty.
 */
package state

sealed class Resource<out T> {

    fun data(): T? = when (this) {
        is Success -> this.data
        is Loading -> this.partialData
        is Failure -> this.partialData
        is Empty -> null
    }

    data class Success<out T>(val data: T) : Resource<T>()
    data class Loading<out T>(val partialData: T? = null) : Resource<T>()
    class Empty<out T> : Resource<T>()
    data class Failure<out T>(
        val partialData: T? = null,
        val throwable: Throwable
    ) : Resource<T>()

}
