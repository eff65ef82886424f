/*
 * Immutable holder of a sid, a code and the current method.
 */
package app.session.model

class VerificationSession(
    val sid: String,
    val code: String,
    val currentMethod: String
)
