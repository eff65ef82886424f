package settings.dto

import kotlinx.serialization.Serializable

/**
 * Body of the user-short settings response (UserShortDto.body). No caller reads a field of it yet.
 */
@Serializable
public class AddToUserAlbumState
