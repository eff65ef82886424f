/*
 * Shows consent scopes in a RecyclerView. setScopes replaces the backing list and rebinds every
 * row. Each holder inflates the wide or standard row through layoutFor, then binds an icon, a
 * title and an optional description. On tablets, descriptions are always hidden.
 */
package com.vk.auth.ui.consent

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sharedresources.ResourceIds
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import com.vk.superapp.ext.setLabel
import com.vk.superapp.ui.DeviceTypeHelper
import authresources.ViewIds

internal class ScopesAdapter : RecyclerView.Adapter<ScopesAdapter.ScopeViewHolder>() {
    /**
     * Holds its own copy of the items, so later changes to the caller's list are not seen until
     * setScopes is called again.
     */
    private val scopes = ArrayList<ScopeUI>()

    class ScopeViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(parent.layoutFor(), parent, false)
    ) {
        private val icon = itemView.findViewById<ImageView>(ViewIds.scopeIcon)
        private val titleView = itemView.findViewById<TextView>(ViewIds.scopeTitle)
        private val descriptionView = itemView.findViewById<TextView>(ViewIds.scopeDescription)
        // Read once per holder; it decides both the title label and whether descriptions can ever
        // show.
        private val hideDescription = DeviceTypeHelper.isTablet(parent.context)

        init {
            if (hideDescription) {
                itemView.setLabel(ViewIds.scopeTitle, ResourceIds.scopeTitleLabel)
            }
        }

        fun bind(scope: ScopeUI) {
            // Holders are recycled, so icon visibility is set on both branches: a null iconId
            // hides an icon left over from a previous row.
            scope.iconId?.let {
                icon.show()
                icon.setImageResource(it)
            } ?: run {
                icon.hide()
            }
            titleView.text = scope.title

            // takeIf yields null on tablets, so a phone row with description "Access to friends"
            // shows it, while the same scope on a tablet hides it; a null description hides it
            // everywhere.
            val description = scope.description.takeIf { !hideDescription }
            if (description != null) {
                descriptionView.show()
                descriptionView.text = description
            } else {
                descriptionView.hide()
            }
        }
    }

    override fun getItemCount(): Int = scopes.size

    override fun onBindViewHolder(holder: ScopeViewHolder, position: Int) {
        holder.bind(scopes[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ScopeViewHolder = ScopeViewHolder(parent)

    /**
     * Replaces all items and rebinds every row without diffing; passing an empty list clears the
     * list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setScopes(scopes: List<ScopeUI>) {
        this.scopes.clear()
        this.scopes.addAll(scopes)
        notifyDataSetChanged()
    }
}
