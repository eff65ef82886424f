/*
 * Shows one help entry of the method selector list. The constructor inflates a tablet or phone
 * layout, and bind() fills the view found under helpAction with the item title and routes its
 * clicks to the given lambda. That view is handled as either a VkButton or a VkText, and any other
 * class makes bind throw IllegalStateException.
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
import com.vk.method.selector.api.MethodSelectorItem
import com.vk.method.selector.impl.SelectorLayouts
import com.vk.method.selector.impl.SelectorViewIds
import com.vk.superapp.ui.DeviceTypeHelper

class HelpViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        if (DeviceTypeHelper.isTablet(parent.context)) {
            /**
             * The layout is chosen once per holder from DeviceTypeHelper, so what bind later finds
             * under helpAction depends on this choice.
             */
            SelectorLayouts.itemHelpActionTablet
        } else SelectorLayouts.itemHelpAction,
        parent,
        false
    )
) {
    companion object {
        /**
         * With a null lambda the click does nothing, and both helpers end in the same call.
         */
        private fun invokeClick(onHelpClick: (() -> Unit)?, view: View) {
            onHelpClick?.invoke()
        }

        private fun invokeClickText(onHelpClick: (() -> Unit)?, view: View) {
            onHelpClick?.invoke()
        }
    }

    private val actionView: View = itemView.findViewById(SelectorViewIds.helpAction)

    fun bind(
        type: MethodSelectorItem.HelpType,
        onHelpClick: (() -> Unit)?
    ) = with(actionView) {
        when (this) {
            is VkButton -> {
                setText(type.title)
                setOnClickListener { view -> invokeClick(onHelpClick, view) }
            }

            is VkText -> {
                text = type.title
                setTextColor(itemView.context.resolveColorAttr(ResourceIds.actionTextColor))
                setTextAppearance(itemView.context.resolveResId(ResourceIds.actionTextAppearance))
                // The cast requires the text view's parent to be a FrameLayout, or it throws
                // ClassCastException. Assigning layoutParams back applies the centred gravity and
                // the zero start margin.
                val lp = layoutParams as FrameLayout.LayoutParams
                lp.gravity = Gravity.CENTER_HORIZONTAL
                lp.marginStart = 0
                layoutParams = lp
                setOnClickListener { view -> invokeClickText(onHelpClick, view) }
            }

            else -> {
                throw IllegalStateException("Unexpected help action view: ${this::class.java.name}")
            }
        }
    }
}
