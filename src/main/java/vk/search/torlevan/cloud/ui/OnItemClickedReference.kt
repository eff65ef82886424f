package vk.search.torlevan.cloud.ui

import kotlin.jvm.internal.FunctionReferenceImpl
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Bound reference to onItemClicked; arity 2 covers any SearchResultUi item and its position.
 */
private class OnItemClickedReference(
    receiver: Any?
) : FunctionReferenceImpl(2, receiver, TorleVanFragment2::class.java,
    "onItemClicked", "onItemClicked(Lvk/search/torlevan/cloud/domain/models/SearchResultUi;I)V", 0),
    (SearchResultUi, Int) -> Any? {

    /**
     * The item and position are forwarded in order; the receiver must be a TorleVanFragment2.
     */
    override fun invoke(item: SearchResultUi, position: Int)
        = (receiver as TorleVanFragment2).onItemClicked(item, position)
}
