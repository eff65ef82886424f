/*
 * Maps a border config to a drawing decoration: a set solid-fill color wins; otherwise the
 * provider's avatar border color is resolved against the context's theme.
 */
package avatar

import android.content.Context
import app.theme.colors.themeColorSource
import ui.shape2.AvatarBorderDecoration
import ui.theme2.BorderColorsProvider

fun VKAvatarBorderConfig.toAvatarBorderDecoration(context: Context, avatarBorderColors: BorderColorsProvider): AvatarBorderDecoration {
    return solidFillAroundAvatarColor?.let { color ->
        AvatarBorderDecoration.Solid(color)
    } ?: run {
        // Taken whenever the color is null, whatever solidFillAroundAvatarEnabled says.
        context.themeColorSource(avatarBorderColors.getAvatarBorderColor())
    }
}
