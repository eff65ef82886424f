/*
 * Wraps TorleVanFragment2.onFiltersStateChanged, bound to a receiver, as a one-Boolean function.
 */
package vk.search.torlevan.cloud.ui

import kotlin.jvm.internal.FunctionReferenceImpl

private class OnFiltersStateChangedReference(
    receiver: Any?
) : FunctionReferenceImpl(1, receiver, TorleVanFragment2::class.java, "onFiltersStateChanged", "onFiltersStateChanged(Z)V", 0),
    (Boolean) -> Any? {

    /**
     * Passes isEnabled through unchanged; a receiver of another type throws ClassCastException.
     */
    override fun invoke(isEnabled: Boolean)
        = (receiver as TorleVanFragment2).onFiltersStateChanged(isEnabled)
}
