package card

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.generated.VkDimens
import ui.alpha.CornerShapes

/**
 * Radius comes from generated dimensions rather than a shared shape; border width defaults to
 * zero.
 */
object OutlinedCardDefaults : CardDefaults {

    private val shape: RoundedCornerShape = CornerShapes.small

    /**
     * The default radius for the [VkOutlinedCard].
     */
    override val radius: Dp
        get() = VkDimens.cardRadius()

    /**
     * Default border width.
     */
    val borderWidth: Dp = Dp(0f)
}
