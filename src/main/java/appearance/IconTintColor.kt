package appearance

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.vk.core.view.model.IconTint
import com.vk.core.view.model.toColor

/** The compose colour of [tint], or null without one. */
@Composable
fun color(tint: IconTint?): Color? = tint?.toColor()
