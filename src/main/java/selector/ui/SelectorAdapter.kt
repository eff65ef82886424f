/*
 * Feeds method selector items to a RecyclerView. getItemViewType maps each item kind to a number,
 * onCreateViewHolder builds the holder for that number, and onBindViewHolder passes the item along
 * with the current listener. Restore and verification rows share one MethodSelectorCallback, and
 * help rows get a separate lambda.
 */
package selector.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vk.method.selector.api.MethodSelectorCallback
import com.vk.method.selector.api.MethodSelectorItem

class SelectorAdapter(
    callback: MethodSelectorCallback? = null
) : ListAdapter<MethodSelectorItem, RecyclerView.ViewHolder>(
    ItemDiffCallback()
) {

    private var helpClickListener: (() -> Unit)? = null
    /**
     * Listeners are read at bind time, so setting them after rows are bound only reaches rows
     * bound afterwards.
     */
    private var actionListener: MethodSelectorCallback? = callback

    fun setHelpClickListener(listener: () -> Unit) {
        this.helpClickListener = listener
    }

    fun setActionListener(listener: MethodSelectorCallback) {
        this.actionListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // These numbers must match the cases in onCreateViewHolder, because the casts in
        // onBindViewHolder rely on that pairing.
        return when (getItem(position)) {
            is MethodSelectorItem.RestoreType -> 0
            is MethodSelectorItem.VerificationType -> 1
            is MethodSelectorItem.HelpType -> 2
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        when (holder) {
            is VerificationViewHolder -> {
                holder.bind(item as MethodSelectorItem.VerificationType, actionListener)
            }

            is RestoreViewHolder -> {
                holder.bind(item as MethodSelectorItem.RestoreType, actionListener)
            }

            is HelpViewHolder -> {
                holder.bind(item as MethodSelectorItem.HelpType, helpClickListener)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = when (viewType) {
        0 -> RestoreViewHolder(parent)
        1 -> VerificationViewHolder(parent)
        2 -> HelpViewHolder(parent)
        else -> throw IllegalStateException("Unknown viewType = $viewType")
    }
}
