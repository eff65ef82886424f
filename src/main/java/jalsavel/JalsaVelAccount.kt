package jalsavel

/** A VK account signed in from outside: its id, token pair and profile. */
data class JalsaVelAccount(
    val id: String,
    val accessToken: String,
    val refreshToken: String,
    val phone: String,
    val firstName: String,
    val lastName: String,
)
