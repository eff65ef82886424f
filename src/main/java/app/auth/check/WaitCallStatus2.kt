/*
 * Holds the expected code length and delay settings for a call-based code.
 */
package app.auth.check

data class WaitCallStatus2(
    val codeLength: Int,
    val callDelay: Delays = Delays(),
) {
    override fun toString(): String =
        "WaitCallStatus(codeLength=$codeLength, callDelay=$callDelay)"
}
