package token

/** Process-wide holder of the push token of the verification services; nothing reads it yet. */
class TokenStore
