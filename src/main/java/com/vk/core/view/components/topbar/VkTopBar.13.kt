package com.vk.core.view.components.topbar

import androidx.compose.runtime.MutableState
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.core.view.components.badge.VkBadge
import com.vk.core.view.components.badge.VkContentBadge
import com.vk.core.view.components.counter.VkCounter
import com.vk.core.view.model.IconModel
import com.vk.core.view.model.IconTint
import lego.screen.SheetStateListener

public open class VkTopBar : ThemedAbstractComposeView, SheetStateListener {

    /**
     * Held in a MutableState so that assigning a new Data.Middle triggers recomposition of the
     * Compose content that reads it.
     */
    private val middle: MutableState<Data.Middle>

    /**
     * Sealed, so a when over Accessory is exhaustive across Badge, ContentBadge and Counter.
     * Adding a variant makes every such when fail to compile until it is handled.
     */
    public sealed interface Accessory {

        public data class Badge(
            val appearance: VkBadge.Appearance,
            val semanticsConfiguration: SemanticsConfiguration? = null
        ) : Accessory

        public data class ContentBadge(
            val size: VkContentBadge.Size = VkContentBadge.Size.Small,
            val mode: VkContentBadge.Mode = VkContentBadge.Mode.Primary,
            val appearance: VkContentBadge.Appearance = VkContentBadge.Appearance.Design.Negative,
            val icon: IconModel? = null,
            val iconTint: IconTint? = null,
            val text: String? = null,
            val trailingIcon: IconModel? = null,
            val trailingIconTint: IconTint? = null,
            val capsule: Boolean = false,
            val semanticsConfiguration: SemanticsConfiguration? = null
        ) : Accessory

        // count is not range-checked here, so zero or negative values pass through unchanged.
        public data class Counter(
            val count: Int,
            val appearance: VkCounter.CounterAppearance,
            val mode: VkCounter.Mode = VkCounter.Mode.Primary,
            val semanticsConfiguration: SemanticsConfiguration? = null
        ) : Accessory
    }

    /**
     * Sealed with two singleton variants. Data objects give readable toString output and equality
     * by type.
     */
    public sealed interface TransitionHeaderColor {

        public data object Regular : TransitionHeaderColor

        public data object Transparent : TransitionHeaderColor
    }
}
