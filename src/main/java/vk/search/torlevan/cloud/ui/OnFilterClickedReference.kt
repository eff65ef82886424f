/*
 * Wraps TorleVanFragment2.onFilterClicked, bound to a receiver, as a three-argument function of a
 * filter, a position and a FilterBlockType.
 */
package vk.search.torlevan.cloud.ui

import search.filters2.FilterBlock
import kotlin.jvm.internal.FunctionReferenceImpl
import vk.search.torlevan.cloud.ui.models.FilterBlockType

/**
 * Arity 3 matches the three forwarded parameters, and the descriptor string names the referenced
 * method for Kotlin reflection.
 */
private class OnFilterClickedReference(
    receiver: Any?
) : FunctionReferenceImpl(3, receiver, TorleVanFragment2::class.java,
    "onFilterClicked", "onFilterClicked(Lvk/search/torlevan/cloud/ui/models/Filters\$Filter;ILvk/search/torlevan/cloud/ui/models/FilterBlockType;)V", 0),
    (FilterBlock.Filter, Int, FilterBlockType) -> Any? {

    /**
     * All three arguments are forwarded in order; the receiver must be a TorleVanFragment2.
     */
    override fun invoke(filter: FilterBlock.Filter, position: Int, blockType: FilterBlockType) =
        (receiver as TorleVanFragment2).onFilterClicked(filter, position, blockType)
}
