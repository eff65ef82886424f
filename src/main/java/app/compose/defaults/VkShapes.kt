package app.compose.defaults

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import com.vk.core.compose.generated.VkDimens

/**
 * Shapes of the design system's components outside the Lego theme.
 */
object VkShapes {

    /** Input field outline: rounded by the design system's corner radius. */
    @Composable
    fun field(): Shape = RoundedCornerShape(VkDimens.cornerRadius())
}
