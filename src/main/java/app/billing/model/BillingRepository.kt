package app.billing.model

/**
 * The billing SDK integration config read from the remote config: whether it is on and how it
 * starts.
 */
data class BillingRepository(
    val enabled: Boolean,
    val billingInitConfig: BillingSdkInitConfig,
)
