/*
 * Adapter for the modal's list of ModalItem rows. It keeps its own copy of the items and a lock
 * flag. setScopes replaces the items and unlocks; showLoading locks without changing them. Both
 * rebind every row, so each holder picks up the current isUiLocked. View types pick one of three
 * holder classes. When the lego holder is enabled and the parent's context has the lego attribute,
 * ModalAuthItemViewHolder is used for every type instead. onBindViewHolder casts each item to the
 * type its holder expects.
 */
package com.vk.auth.modal.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.modal.base.ModalItem.DescriptionItem
import com.vk.auth.modal.base.ModalItem.DomainItem
import com.vk.auth.modal.base.ModalItem.ScopeListItem
import lego.screen.LegoScreenGate

internal class ModalAuthAdapter(
    private val useLegoViewHolder: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object;

    private val scopesList: MutableList<ModalItem> = mutableListOf()

    private var isUiLocked: Boolean = false

    /**
     * Read-only view of the internal list, not a copy, so it reflects later setScopes calls.
     */
    val scopes: List<ModalItem>
        get() = scopesList

    fun showLoading() {
        isUiLocked = true
        // A full rebind is needed because every visible row must redraw its locked state, not just
        // changed items.
        notifyDataSetChanged()
    }

    fun setScopes(scopes: List<ModalItem>) {
        scopesList.clear()
        scopesList.addAll(scopes)
        isUiLocked = false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return scopesList.size
    }

    /**
     * The when needs no else branch, so ModalItem has exactly these three cell kinds; the
     * numbers must match onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (scopesList[position]) {
            is DescriptionItem -> 1
            is DomainItem -> 2
            is ScopeListItem -> 3
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Checked per parent context, so the choice can differ between screens using the same
        // adapter.
        if (useLegoViewHolder && LegoScreenGate.hasLegoAttr(parent.context)) {
            return ModalAuthItemViewHolder(parent)
        }
        // Any view type other than 1 to 3 throws IllegalStateException.
        return when (viewType) {
            1 -> InfoAuthCellViewHolder(parent)
            2 -> DomainCellViewHolder(parent)
            3 -> ScopeListView(parent)
            else -> error("Unsupported cell type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            // The context is checked again at bind time. If that check fails, the lego holder
            // matches none of the branches and is left unbound.
            holder is ModalAuthItemViewHolder && LegoScreenGate.hasLegoAttr(holder.itemView.context) -> {
                holder.bind(scopesList[position], isUiLocked)
            }

            holder is InfoAuthCellViewHolder -> {
                // These casts rely on the type number from getItemViewType matching the item at
                // this position; a mismatch throws ClassCastException.
                holder.bindInfo(scopesList[position] as DescriptionItem,isUiLocked)
            }
            holder is DomainCellViewHolder -> {
                holder.bindDomain(scopesList[position] as DomainItem,isUiLocked)
            }
            holder is ScopeListView -> {
                holder.bindScope(scopesList[position] as ScopeListItem,isUiLocked)
            }
        }
    }
}
