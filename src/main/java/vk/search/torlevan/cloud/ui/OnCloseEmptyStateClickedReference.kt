/*
 * Wraps TorleVanFragment.onCloseEmptyStateClicked, bound to the receiver given at construction, as
 * a function of one SearchResultUi.Banner.Type.
 */
package vk.search.torlevan.cloud.ui

import kotlin.jvm.internal.FunctionReferenceImpl
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Arity 1 and the descriptor string must match the target's single Banner.Type parameter and void
 * return, because together they identify the referenced method.
 */
private class OnCloseEmptyStateClickedReference(
    receiver: Any?
) : FunctionReferenceImpl(1, receiver, TorleVanFragment::class.java,
    "onCloseEmptyStateClicked", "onCloseEmptyStateClicked(Lvk/search/torlevan/cloud/domain/models/SearchResultUi\$Banner\$Type;)V", 0),
    (SearchResultUi.Banner.Type) -> Any? {

    /**
     * Throws ClassCastException if the receiver passed in is not a TorleVanFragment.
     */
    override fun invoke(type: SearchResultUi.Banner.Type)
        = (receiver as TorleVanFragment).onCloseEmptyStateClicked(type)
}
