/*
 * Shows an error caption in the theme's error text colour and caption typography, but only when
 * text has content.
 */
package nodes

import androidx.compose.foundation.layout.F
import androidx.compose.foundation.layout.r
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vk.core.compose.theme.VkTheme
import emailtext.EmailText

/**
 * Текст ошибки для экрана ввода почты (12 dp от краёв по горизонтали, 8 сверху).
 */
@Composable
fun VkEmailInputErrorText(
    modifier: Modifier = Modifier,
    text: String? = null
) {
    // A null or empty string composes nothing at all, so the error line takes no space.
    if (!text.isNullOrEmpty()) {
        EmailText(
            text,
            modifier
                .F()
                .r(12.dp, 8.dp, 12.dp),
            0.dp,
            VkTheme.colors.text.error,
            VkTheme.typography.caption
        )
    }
}
