package kotlinx.coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * [CoroutineContext.Element] that carries a mutable boolean flag.
 */
internal class x2_2 : AbstractCoroutineContextElement(a_2) {

    /**
     * Plain mutable field with no synchronization.
     */
    @JvmField
    var b = false

    /**
     * The companion is the key, so the context lookup finds this element.
     */
    companion object a_2 : CoroutineContext.Key<x2_2>
}
