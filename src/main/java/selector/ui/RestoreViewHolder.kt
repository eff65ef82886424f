/*
 * Shows the restore-access entry of the method selector list. The constructor inflates a tablet or
 * phone layout, and bind() writes the item title into the view under restoreAction and sends its
 * clicks to onRestoreAccess of the given callback. A VkButton gets only text and listener, while a
 * VkText is also recoloured, restyled and centred. Any other class makes bind throw.
 */
package selector.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.resids.ResourceIds
import com.vk.core.extensions.resolveColorAttr
import ui.common.resolveResId
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.text.VkText
import com.vk.method.selector.api.MethodSelectorCallback
import com.vk.method.selector.api.MethodSelectorItem
import com.vk.method.selector.impl.SelectorLayouts
import com.vk.method.selector.impl.SelectorViewIds
import com.vk.superapp.ui.DeviceTypeHelper

class RestoreViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        if (DeviceTypeHelper.isTablet(parent.context)) {
            SelectorLayouts.itemRestoreActionTablet
        } else SelectorLayouts.itemRestoreAction,
        parent,
        false
    )
) {
    companion object {
        /**
         * A null callback leaves the click without effect, and both helpers forward to the same
         * method.
         */
        private fun invokeClick(callback: MethodSelectorCallback?, view: View) {
            callback?.onRestoreAccess()
        }

        private fun invokeClickText(callback: MethodSelectorCallback?, view: View) {
            callback?.onRestoreAccess()
        }
    }

    private val actionView: View = itemView.findViewById(SelectorViewIds.restoreAction)

    fun bind(
        type: MethodSelectorItem.RestoreType,
        callback: MethodSelectorCallback?
    ) = with(actionView) {
        when (this) {
            is VkButton -> {
                setText(type.title)
                setOnClickListener { view -> invokeClick(callback, view) }
            }

            is VkText -> {
                text = type.title
                setTextColor(itemView.context.resolveColorAttr(ResourceIds.actionTextColor))
                setTextAppearance(itemView.context.resolveResId(ResourceIds.actionTextAppearance))
                // The cast requires a FrameLayout parent, or it throws ClassCastException.
                // Reassigning layoutParams applies the horizontal centring and the zero start
                // margin.
                val lp = layoutParams as FrameLayout.LayoutParams
                lp.gravity = Gravity.CENTER_HORIZONTAL
                lp.marginStart = 0
                layoutParams = lp
                setOnClickListener { view -> invokeClickText(callback, view) }
            }

            else -> throw IllegalStateException("Unexpected restore action view: ${this::class.java.name}")
        }
    }
}
