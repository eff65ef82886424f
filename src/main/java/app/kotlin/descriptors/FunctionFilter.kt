/*
 * Decides per class and function whether a function is processed: AcceptAll keeps every function,
 * while ExcludeAnnotated drops one when u0 on its annotations, given
 * BuiltinsHolder.getBuiltInClass(), returns true.
 */
package app.kotlin.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.c0_2
import kotlin.reflect.jvm.internal.impl.descriptors.d_2

/**
 * Class that allows to filter functions which must not be processed
 */
interface FunctionFilter {
    fun accept(classDescriptor: d_2, functionDescriptor: c0_2): Boolean

    object AcceptAll : FunctionFilter {
        override fun accept(classDescriptor: d_2, functionDescriptor: c0_2): Boolean = true
    }

    object ExcludeAnnotated : FunctionFilter {
        override fun accept(classDescriptor: d_2, functionDescriptor: c0_2): Boolean =
            !functionDescriptor.annotations.u0(BuiltinsHolder.getBuiltInClass())
    }
}
