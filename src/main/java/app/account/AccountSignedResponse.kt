/*
 * Pairs a data string with a sign string; neither may be null.
 */
package app.account

data class AccountSignedResponse(
    val sign: String,
    val data: String,
)
