package vk.search.torlevan.cloud.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer, который передаёт каждое значение в функцию.
// Два таких наблюдателя равны, если у них одна и та же функция.
private class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    /**
     * Exposing the wrapped function lets equality and hashing compare the function, not this
     * wrapper.
     */
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) = function(value)

    /**
     * Any observer that is also a FunctionAdapter with the same delegate counts as equal, so it
     * can be found again for removal.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()
}
