/*
 * Holds verification settings; the call-UI and GDPR flags are lambdas, evaluated each time they
 * are read.
 */
package app.auth.check

class VerifyConfig(
    val isDebug: Boolean = false,
    val libverifyService: String = "mail_registration",
    val isCallUIEnabled: () -> Boolean = { false },
    val isGdpr: () -> Boolean = { false },
)
