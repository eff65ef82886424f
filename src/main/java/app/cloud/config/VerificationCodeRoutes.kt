/*
 * Holds the flags for the enabled verification code channels, all on by default. toString prints
 * them in constructor order, in the same form a data class generates.
 */
package app.cloud.config

data class VerificationCodeRoutes(
    val sms: Boolean = true,
    val pushVK: Boolean = true,
    val pushDelivery: Boolean = true,
    val pushOK: Boolean = true,
    val call: Boolean = true
) {
    override fun toString(): String = "VerificationCodeRoutes(" +
            "sms=$sms, " +
            "pushVK=$pushVK, " +
            "pushDelivery=$pushDelivery, " +
            "pushOK=$pushOK, " +
            "call=$call)"
}
