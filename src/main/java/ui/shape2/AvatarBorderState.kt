package ui.shape2

/** State an avatar border shows; Custom brings its own decoration. */
sealed class AvatarBorderState {
    object Idle : AvatarBorderState()
    object Inactive : AvatarBorderState()
    object Active : AvatarBorderState()
    object AvatarBorderStyle : AvatarBorderState()
    object Verified : AvatarBorderState()
    object Live : AvatarBorderState()
    object Story : AvatarBorderState()
    object StoryViewed : AvatarBorderState()
    object Loading : AvatarBorderState()
    object Error : AvatarBorderState()
    object Online : AvatarBorderState()
    object Pending : AvatarBorderState()
    object Hidden : AvatarBorderState()
    object Default : AvatarBorderState()
    data class Custom(val decoration: AvatarBorderDecoration) : AvatarBorderState()
}
