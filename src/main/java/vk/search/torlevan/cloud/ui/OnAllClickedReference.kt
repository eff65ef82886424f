package vk.search.torlevan.cloud.ui

import kotlin.jvm.internal.FunctionReferenceImpl
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Bound reference to onAllClicked; arity 2 covers the result type and its position.
 */
private class OnAllClickedReference(
    receiver: Any?
) : FunctionReferenceImpl(2, receiver, TorleVanFragment::class.java,
    "onAllClicked", "onAllClicked(Lvk/search/torlevan/cloud/domain/models/SearchResultUi\$Type;I)V", 0),
    (SearchResultUi.Type, Int) -> Any? {

    /**
     * The type and position are forwarded in order; the receiver must be a TorleVanFragment.
     */
    override fun invoke(item: SearchResultUi.Type, position: Int)
        = (receiver as TorleVanFragment).onAllClicked(item, position)
}
