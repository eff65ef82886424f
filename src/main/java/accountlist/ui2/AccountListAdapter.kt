/*
 * Shows a list of accounts in a RecyclerView, optionally followed by one extra button row. Each
 * element is converted to an AccountItem through the mapper at bind time. The same callback is
 * handed to every view holder this adapter creates, whatever its type.
 */
package accountlist.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import accountui2.AccountViewHolder
import accountui2.AnotherAccountViewHolder
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import accountres.AccountListRes

abstract class AccountListAdapter<AccountData>(
    initialAccountList: List<AccountData>,
    @StringRes private val anotherAccountButtonTextRes: Int?,
    private val accountDataMapper: AccountMapper<AccountData>,
    private val callback: AccountListCallback<AccountData>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val accountViewType = AccountListRes.accountViewType

    private val anotherAccountViewType = AccountListRes.anotherAccountViewType

    /**
     * Replaced only through setAccounts; view types and bound elements are looked up by position
     * in whatever list is held at that moment.
     */
    private var accounts: List<AccountData> = initialAccountList

    fun setAccounts(accounts: List<AccountData>) {
        // List equality compares elements, so a new list with equal content skips the full
        // refresh.
        if (accounts == this.accounts) return
        this.accounts = accounts
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // With 3 accounts and a button text the count is 4, and position 3 is the button row.
        return if (anotherAccountButtonTextRes == null) accounts.size else accounts.size + 1
    }

    // The position right after the last account holds the "another account" button
    override fun getItemViewType(position: kotlin.Int): kotlin.Int {
        return if (position == accounts.lastIndex + 1) anotherAccountViewType else accountViewType
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: kotlin.Int) {
        if (holder is AnotherAccountViewHolder) {
            holder.bind(anotherAccountButtonTextRes)
        } else if (holder is AccountViewHolder<*>) {
            // The cast is unchecked at runtime because generic types are erased.
            val holderCasted = holder as AccountViewHolder<AccountData>
            val account = accounts[position]
            // The mapper runs on every bind, so a row scrolled back into view maps its element
            // again.
            holderCasted.bind(accountDataMapper.map(account), account)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: kotlin.Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // View types are layout ids
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Any view type other than the button type gets an account holder.
        return if (viewType == anotherAccountViewType) {
            AnotherAccountViewHolder(view, callback)
        } else {
            AccountViewHolder(view, callback)
        }
    }
}
