package app.auth.base

/** Marks a result that a screen of the auth flow hands back to the flow's activity controller. */
interface AuthResult2
