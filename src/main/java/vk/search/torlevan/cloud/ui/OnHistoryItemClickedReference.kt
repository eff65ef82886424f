/*
 * Wraps TorleVanFragment.onHistoryItemClicked, bound to a receiver, as a function that takes one
 * SearchResultUi.History and forwards it unchanged.
 */
package vk.search.torlevan.cloud.ui

import kotlin.jvm.internal.FunctionReferenceImpl
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Arity 1 and the descriptor string must describe that single History parameter and the void
 * return.
 */
private class OnHistoryItemClickedReference(
    receiver: Any?
) : FunctionReferenceImpl(1, receiver, TorleVanFragment::class.java,
    "onHistoryItemClicked", "onHistoryItemClicked(Lvk/search/torlevan/cloud/domain/models/SearchResultUi\$History;)V", 0),
    (SearchResultUi.History) -> Any? {

    /**
     * Throws ClassCastException if the receiver is not a TorleVanFragment.
     */
    override fun invoke(history: SearchResultUi.History)
        = (receiver as TorleVanFragment).onHistoryItemClicked(history)
}
