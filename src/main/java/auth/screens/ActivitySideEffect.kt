package auth.screens

/**
 * A one-off effect that an auth flow asks its activity to perform.
 */
interface ActivitySideEffect
