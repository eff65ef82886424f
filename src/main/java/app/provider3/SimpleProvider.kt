package app.provider3

import javax.inject.Provider

/** A simple provider that returns a single value.  */
internal data class SimpleProvider<T>(
     private val value: T
) : Provider<T> {
    /**
     * Returns the same stored instance on every call, never a new object.
     */
    override fun get(): T {
        return value
    }
}
