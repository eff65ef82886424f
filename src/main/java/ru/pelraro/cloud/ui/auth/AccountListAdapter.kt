/*
 * Shows a list of Account2 entries as two kinds of row. getItemViewType marks AccountItem entries
 * as type 0 and every other entry as type 1. onCreateViewHolder inflates an account row or an
 * add-account row to match, and onBindViewHolder passes each entry to its holder's bind.
 */
package ru.pelraro.cloud.ui.auth

import android.view.LayoutInflater
import android.view.ViewGroup
import accounts.Account2
import accounts.AccountItem
import account.list.AccountViewHolder
import account.list.AddAccountViewHolder
import adapters.BaseListAdapter
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.syncbar.SyncBarViewHolder
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind

class AccountListAdapter(private val thumbBind: ThumbBind, action: ActionListener2?) : BaseListAdapter<Account2>(action) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int, action: ActionListener2): SyncBarViewHolder<Account2> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            val view = inflater.inflate(R.layout.item_account, parent, false)
            // Only account rows get thumbBind, and the add-account holder takes just the action
            // listener.
            AccountViewHolder(view, thumbBind, action)
        } else {
            val view = inflater.inflate(R.layout.item_add_account, parent, false)
            AddAccountViewHolder(view, action)
        }
    }

    override fun onBindViewHolder(holder: SyncBarViewHolder<Account2>, position: Int) {
        val account = getItem(position)
        holder.bind(account)
    }

    override fun getItemViewType(position: Int): Int {
        // These numbers must match the branch in onCreateViewHolder: 0 gives an account row, and
        // any other value gives the add-account row.
        return if (getItem(position) is AccountItem) 0 else 1
    }

    companion object
}
