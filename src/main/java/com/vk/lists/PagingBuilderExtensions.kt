/*
 * Builds a delegate and binds it to the view, taking the view's data info provider only when the
 * builder has none set.
 */
package com.vk.lists

public fun PagingDelegate.Builder.bindDelegate(abstractPaginatedView: RecyclerPaginatedView): PagingDelegate {
    if (getDataInfoProvider() == null) {
        dataInfoProvider(abstractPaginatedView.dataInfoProvider)
    }
    return buildAndBindDelegate(abstractPaginatedView)
}
