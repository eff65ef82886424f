package vk.search.torlevan.cloud.ui

import kotlin.jvm.internal.FunctionReferenceImpl
import vk.search.torlevan.cloud.domain.models.SearchResultUi

/**
 * Bound reference to onFileClicked; arity 2 covers the file and its list position.
 */
private class OnFileClickedReference(
    receiver: Any?
) : FunctionReferenceImpl(2, receiver, TorleVanFragment2::class.java,
    "onFileClicked", "onFileClicked(Lvk/search/torlevan/cloud/domain/models/SearchResultUi\$File;I)V", 0),
    (SearchResultUi.File, Int) -> Any? {

    /**
     * The file and position are forwarded in order; the receiver must be a TorleVanFragment2.
     */
    override fun invoke(file: SearchResultUi.File, position: Int)
        = (receiver as TorleVanFragment2).onFileClicked(file, position)
}
