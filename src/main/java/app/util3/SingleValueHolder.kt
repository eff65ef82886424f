package app.util3

/**
 * Holds a value until it is taken; taking it clears the holder.
 */
class SingleValueHolder<T> {
    /**
     * Null means empty, so a held null cannot be told apart from no value.
     */
    private var value: T? = null

    @Synchronized
    fun take(): T? = value.also { value = null }

    @Synchronized
    fun hasValue() = value != null

    @Synchronized
    fun put(value: T) {
        this.value = value
    }
}
