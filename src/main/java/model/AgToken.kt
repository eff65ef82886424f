package model

/**
 * The state and PKCE code challenge that the VK ID start redirect carries, read from its query.
 */
data class AgToken(
    val state: String,
    val codeChallenge: String,
    val codeChallengeMethod: String
)
