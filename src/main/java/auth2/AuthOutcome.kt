package auth2

/**
 * Holds afterBrivaZo beside data, so it is present whatever kind of AuthResult2 data is.
 */
class AuthOutcome(val data: AuthResult2, val afterBrivaZo: Boolean)
