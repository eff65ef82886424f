/*
 * Immutable snapshot of phone input: waiting flag, last error, whether sending is allowed,
 * formatted number and nullable check result.
 */
package app.auth.state

import app.auth.check.PhoneCheck
import app.auth.phone.PhoneInputFormatter

data class State(
    val wait: Boolean,
    val error: Throwable?,
    val sendAvailable: Boolean,
    val phone: PhoneInputFormatter.PhoneRepresentation,
    val checkResult: PhoneCheck.Result?,
)
