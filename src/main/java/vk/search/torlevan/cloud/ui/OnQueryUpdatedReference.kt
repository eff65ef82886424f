/*
 * Wraps TorleVanFragment2.onQueryUpdated, bound to a receiver, as a (String, Boolean) function.
 */
package vk.search.torlevan.cloud.ui

import kotlin.jvm.internal.FunctionReferenceImpl

private class OnQueryUpdatedReference(
    receiver: Any?
) : FunctionReferenceImpl(2, receiver, TorleVanFragment2::class.java, "onQueryUpdated", "onQueryUpdated(Ljava/lang/String;Z)V", 0),
    (String, Boolean) -> Any? {

    /**
     * Forwards the query first and the flag second, the same order as the descriptor.
     */
    override fun invoke(query: String, fromUserInput: Boolean)
        = (receiver as TorleVanFragment2).onQueryUpdated(query, fromUserInput)
}
