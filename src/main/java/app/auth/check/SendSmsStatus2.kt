/*
 * Holds the SMS code length, whether it is numeric, and its delay settings.
 */
package app.auth.check

data class SendSmsStatus2(
    val codeLength: Int,
    val isNumeric: Boolean,
    val smsDelay: Delays = Delays(),
) {
    override fun toString(): String =
        "SendSmsStatus(codeLength=$codeLength, isNumeric=$isNumeric, smsDelay=$smsDelay)"
}
