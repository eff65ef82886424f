package settings.dto

import kotlinx.serialization.Serializable

/**
 * Body of the user-short settings response (UserShortDto.body). A missing flag stays null, which
 * the reader takes as "leave the stored value unchanged".
 */
@Serializable
public class AddToUserAlbumState(
    val userShortRequestEnabled: Boolean? = null,
)
