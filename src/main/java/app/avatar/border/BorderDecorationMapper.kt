/*
 * Maps an avatar border state to the decoration for its ring, taking colors from the
 * BorderColorsProvider. Most states wrap a provider color with themeColorSource, and Verified uses
 * colorResourceSource. Story, StoryViewed and the default-color cases return Solid directly, while
 * Custom passes its own decoration through. AvatarBorderLayerBuilder calls this only for the state
 * ring.
 */
package app.avatar.border

import android.content.Context
import app.theme.colors.colorResourceSource
import app.theme.colors.themeColorSource
import avatar.VKAvatarBorderConfig
import avatar.avatarBorderDecoration
import lego.screen.LegoScreenGate
import ui.shape2.AvatarBorderDecoration
import ui.shape2.AvatarBorderState
import ui.theme2.BorderColorsProvider

class BorderDecorationMapper {

    fun createDecoration(
        context: Context,
        state: AvatarBorderState,
        config: VKAvatarBorderConfig,
        avatarBorderColors: BorderColorsProvider,
    ): AvatarBorderDecoration {
        return when (state) {
            // When solid fill is on, Idle and Inactive reuse avatarBorderDecoration, the same
            // decoration createFillBorder paints, so ring and fill match; otherwise they use the
            // default color.
            AvatarBorderState.Idle, AvatarBorderState.Inactive -> {
                if (config.solidFillAroundAvatarEnabled) {
                    avatarBorderDecoration(
                        config,
                        context,
                        avatarBorderColors,
                    )
                } else {
                    AvatarBorderDecoration.Solid(avatarBorderColors.defaultColor())
                }
            }

            AvatarBorderState.Active -> context.themeColorSource(avatarBorderColors.activeColor())
            AvatarBorderState.AvatarBorderStyle -> context.themeColorSource(avatarBorderColors.borderStyleColor())
            AvatarBorderState.Verified -> {
                context.colorResourceSource(avatarBorderColors.verifiedColor())
            }

            AvatarBorderState.Live -> {
                context.themeColorSource(avatarBorderColors.liveColor())
            }

            AvatarBorderState.Story -> {
                AvatarBorderDecoration.Solid(avatarBorderColors.storyColor())
            }

            AvatarBorderState.StoryViewed -> {
                AvatarBorderDecoration.Solid(avatarBorderColors.storyViewedColor())
            }

            AvatarBorderState.Loading -> {
                context.themeColorSource(avatarBorderColors.loadingColor())
            }

            AvatarBorderState.Error -> {
                context.themeColorSource(avatarBorderColors.errorColor)
            }

            AvatarBorderState.Online -> {
                context.themeColorSource(avatarBorderColors.onlineColor())
            }

            AvatarBorderState.Pending -> {
                context.themeColorSource(avatarBorderColors.pendingColor())
            }

            // Hidden and Default match AvatarBorderStyle when LegoScreenGate reports the Lego
            // screen visible, and otherwise match Idle without solid fill.
            AvatarBorderState.Hidden, AvatarBorderState.Default -> {
                // Цвет зависит от того, виден ли Лего-экран
                if (LegoScreenGate.isLegoVisible(context)) {
                    context.themeColorSource(avatarBorderColors.borderStyleColor())
                } else {
                    AvatarBorderDecoration.Solid(avatarBorderColors.defaultColor())
                }
            }

            is AvatarBorderState.Custom -> {
                // A Custom state returns its stored decoration unchanged, with no provider lookup.
                state.decoration
            }
        }
    }
}
