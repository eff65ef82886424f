package emailtext

import colors.VkTextStyle
import com.vk.core.compose.generated.VkTypography

/** Style of an e-mail address shown as text: the paragraph style, as ui.kit.text.EmailTextVk uses. */
internal fun VkTypography.emailTextStyle(): VkTextStyle = VkTextStyle(paragraphNormal.textStyle)
