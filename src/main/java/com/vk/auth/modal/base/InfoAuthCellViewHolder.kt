/*
 * Binds a description cell: the base icon, title and click state, then the description as a single
 * fixed subtitle line.
 */
package com.vk.auth.modal.base

import android.view.ViewGroup
import com.vk.auth.modal.base.ModalItem.DescriptionItem

internal class InfoAuthCellViewHolder(private val parent: ViewGroup) : BaseCellViewHolder(parent) {

    fun bindInfo(scope: DescriptionItem, isUiLocked: Boolean) {
        bind(scope, isUiLocked)
        subtitleView.setMaxLines(1)
        subtitleView.setLines(1)
        subtitleView.text = scope.description
    }
}
