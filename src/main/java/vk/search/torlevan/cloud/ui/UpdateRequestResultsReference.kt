/*
 * Wraps TorleVanFragment2.updateRequestResults, bound to a receiver, as a one-Boolean function.
 */
package vk.search.torlevan.cloud.ui

import kotlin.jvm.internal.FunctionReferenceImpl

private class UpdateRequestResultsReference(
    receiver: Any?
) : FunctionReferenceImpl(1, receiver, TorleVanFragment2::class.java, "updateRequestResults", "updateRequestResults(Z)V", 0),
    (Boolean) -> Any? {

    /**
     * Passes needMakeRequest through unchanged; the block body makes the result Unit.
     */
    override fun invoke(needMakeRequest: Boolean) {
        (receiver as TorleVanFragment2).updateRequestResults(needMakeRequest)
    }
}
