/*
 * Tells DiffUtil how to compare method selector items. Identity is the title alone, while content
 * equality compares the fields of each item kind.
 */
package selector.ui

import androidx.recyclerview.widget.DiffUtil
import com.vk.method.selector.api.MethodSelectorItem

class ItemDiffCallback : DiffUtil.ItemCallback<MethodSelectorItem>() {
    override fun areContentsTheSame(oldItem: MethodSelectorItem, newItem: MethodSelectorItem): Boolean {
        return when {
            oldItem is MethodSelectorItem.RestoreType && newItem is MethodSelectorItem.RestoreType -> {
                oldItem.title == newItem.title
            }

            // Verification items also compare info, icon, priority and timeout, so a changed
            // timeoutSeconds under the same title makes DiffUtil rebind that row.
            oldItem is MethodSelectorItem.VerificationType && newItem is MethodSelectorItem.VerificationType -> {
                oldItem.title == newItem.title &&
                    oldItem.info == newItem.info &&
                    oldItem.iconResId == newItem.iconResId &&
                    oldItem.priority == newItem.priority &&
                    oldItem.timeoutSeconds == newItem.timeoutSeconds
            }

            oldItem is MethodSelectorItem.HelpType && newItem is MethodSelectorItem.HelpType -> {
                oldItem.title == newItem.title
            }

            else -> false
        }
    }

    override fun areItemsTheSame(oldItem: MethodSelectorItem, newItem: MethodSelectorItem): Boolean {
        // Items of different kinds with equal titles count as the same item, and
        // areContentsTheSame then reports their contents as different.
        return oldItem.title == newItem.title
    }
}
