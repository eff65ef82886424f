package ru.pelraro.cloud.stories.ui.pages

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; two observers are equal when they wrap the same function.
private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    /**
     * Exposed through FunctionAdapter so equals and hashCode can compare the wrapped function
     * rather than wrapper instances.
     */
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) = function(value)

    /**
     * Matches any Observer that is also a FunctionAdapter, so removing with a fresh wrapper of the
     * same function still finds it.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter
            && functionDelegate == other.functionDelegate

    /**
     * Hashes the delegate so equal observers share a hash code, as equals requires.
     */
    override fun hashCode() = functionDelegate.hashCode()
}
