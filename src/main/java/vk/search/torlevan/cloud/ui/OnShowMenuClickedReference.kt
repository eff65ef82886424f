/*
 * Wraps TorleVanFragment2.onShowMenuClicked, bound to a receiver, as a function of a View and a
 * SearchResultUi.File.
 */
package vk.search.torlevan.cloud.ui

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import vk.search.torlevan.cloud.domain.models.SearchResultUi

private class OnShowMenuClickedReference(
    receiver: Any?
) : FunctionReferenceImpl(2, receiver, TorleVanFragment2::class.java,
    "onShowMenuClicked", "onShowMenuClicked(Landroid/view/View;Lvk/search/torlevan/cloud/domain/models/SearchResultUi\$File;)V", 0),
    (View, SearchResultUi.File) -> Any? {

    /**
     * Forwards the view first and the file second, the order the descriptor declares; a receiver
     * of another type throws ClassCastException.
     */
    override fun invoke(view: View, file: SearchResultUi.File) =
        (receiver as TorleVanFragment2).onShowMenuClicked(view, file)
}
