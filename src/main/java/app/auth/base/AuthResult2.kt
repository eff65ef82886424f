package app.auth.base

/** Marks a result that a screen of the auth flow hands back to the flow's activity controller. */
interface AuthResult2

/** The same marker under the name the two-factor screen results implement. */
typealias AuthResult = AuthResult2
