/*
 * Carries one flag telling whether the IP address allows web billing.
 */
package billing2

data class FennoNixInfo(
    val ipAddressAllowsWebBilling: Boolean
)
