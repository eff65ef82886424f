/*
 * Immutable snapshot of waiting, error and data; each transition returns a new state instead of
 * mutating this one.
 */
package state.simple

data class SimpleState<T : Any>(
    val wait: Boolean = false,
    val error: Throwable? = null,
    val data: Collection<T> = emptyList()
) {
    /**
     * Also resets wait and error to their defaults.
     */
    fun withData(data: Collection<T>) = SimpleState(data = data)

    fun withError(error: Throwable?) = copy(error = error, data = emptyList(), wait = false)

    fun withWaiting() = copy(wait = true, data = emptyList(), error = null)
}
