/*
 * Wraps a function as an Observer that forwards each value to it and takes its equality and hash
 * from that function.
 */
package ru.pelraro.cloud.billing.webview.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer, делегирующий в функцию; равенство определяется по самой функции
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Any other Observer that also exposes a function delegate counts as equal when the two
     * delegates are equal.
     */
    override fun equals(other: Any?) =
            if (other is Observer<*> && other is FunctionAdapter)
                functionDelegate == other.functionDelegate
            else
                false

    override fun hashCode() = functionDelegate.hashCode()
}
