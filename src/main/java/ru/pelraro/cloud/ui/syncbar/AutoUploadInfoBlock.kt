/*
 * Show, hide and visibility query for a block shown through its adapter.
 */
package ru.pelraro.cloud.ui.syncbar

import androidx.recyclerview.widget.RecyclerView

interface AutoUploadInfoBlock {
    fun show()
    fun hide()
    fun isVisible(): Boolean
    fun getAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder>
}
