package auth.config2

/** How the sign-in window looks: full screen (opaque, no dim) or over the calling screen. */
data class AuthAppearance(
    val isFullScreen: Boolean = false,
)
