package card

import androidx.compose.ui.unit.Dp
import com.vk.core.compose.generated.VkDimens
import com.vk.core.view.components.card.CardValues

/**
 * Stateless singleton; radius is recomputed on every read, while the elevations are fixed when the
 * object is first initialized.
 */
object FilledCardDefaults : CardDefaults {

    /**
     * Default radius for the [VkFilledCard].
     */
    override val radius: Dp
        get() = Dp(CardValues.RadiusToken.RadiusXL.radiusDp)

    /**
     * The resting elevation of the card.
     */
    val restingElevation: Dp = VkDimens.cardElevation()

    /**
     * The pressed elevation of the card.
     */
    val pressedElevation: Dp = VkDimens.cardElevation()
}
