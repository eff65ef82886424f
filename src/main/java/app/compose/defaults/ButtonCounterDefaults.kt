package app.compose.defaults

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.defaults.ButtonDefaults
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.CounterAppearance
import com.vk.core.compose.component.defaults.CounterMode
import com.vk.core.compose.component.defaults.CounterSize
import com.vk.core.compose.theme.VkTheme

/**
 * Default attributes of a button's counter, read from the theme's button defaults.
 */
class ButtonCounterDefaults(
    private val buttonDefaults: ButtonDefaults,
    private val isLego: Boolean
) {
    val mode: CounterMode get() = buttonDefaults.counterMode()

    val appearance: CounterAppearance get() = buttonDefaults.counterAppearance()

    fun counterSize(size: ButtonSize): CounterSize = buttonDefaults.counterSize(size)

    /**
     * The counter is moved down by 2 dp only in a large Lego button with a tertiary counter, as
     * the view button offsets it; otherwise it is not moved.
     */
    fun topPadding(size: ButtonSize, mode: CounterMode): Dp {
        return if (isLego && size == ButtonSize.Large && mode == CounterMode.Tertiary) 2.dp else 0.dp
    }
}

@Composable
fun counterDefaults(): ButtonCounterDefaults = ButtonCounterDefaults(buttonDefaults, VkTheme.isLego)
