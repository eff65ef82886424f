package defaults

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import app.compose.defaults.PictureDefaults

/**
 * Placement of badges on avatars.
 */
object AvatarBadgeDefaults {

    /**
     * Offset of a badge's centre from the centre of a square avatar of [avatarSize] on each axis:
     * half the avatar minus half the badge, so the badge sits in the corner. The badge takes the
     * default badge size for the avatar, [PictureDefaults.contentPadding].
     */
    fun contentSize(avatarSize: Dp): DpSize {
        val badgeSize = PictureDefaults.contentPadding(avatarSize)
        return DpSize(
            avatarSize / 2 - badgeSize.width / 2,
            avatarSize / 2 - badgeSize.height / 2,
        )
    }
}

/** The avatar badge defaults. */
fun defaults(): AvatarBadgeDefaults = AvatarBadgeDefaults
