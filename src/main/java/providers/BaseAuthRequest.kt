package providers

/**
 * Remote switches of billing: whether billing info is built from the common billing data request
 * instead of the older billing info request.
 */
interface BaseAuthRequest {
    fun isBillingDataEnabled(): Boolean
}
