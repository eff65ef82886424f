package ru.pelraro.cloud.stories.ui.pages

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every change to [function]; two instances are equal when they wrap the same function.
 */
internal class FunctionObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equality ignores the concrete class: any Observer that is also a FunctionAdapter with an
     * equal delegate matches, so removal works across wrappers.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the delegate so equal observers share a hash code, as equals requires.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
