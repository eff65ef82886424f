/*
 * Reports a completed webview purchase to PurchaseTracker, then marks the user's payment as
 * successful through the injected provider.
 */
package ru.pelraro.cloud.billing.analytics

import ru.pelraro.cloud.authorizedwebview.dependencies.BillingWebviewAnalytics
import ru.pelraro.cloud.billing.UserPaymentStatusProvider

import payment.analytics.PurchaseTracker

class BillingWebviewAnalyticsImpl(
  private val userPaymentStatusProvider: UserPaymentStatusProvider
) : BillingWebviewAnalytics {
  override fun logEvent(message: String, sourceKey: String) {
    val params = PurchaseTracker.buildPurchaseParams(message, sourceKey)
    PurchaseTracker.reportPurchaseSuccess(
      params,
      isTrial = with(PurchaseTracker) { params["productId"].isTrialPlan() || params["price"].isFlagSet() }
    )
    userPaymentStatusProvider.setPaymentSuccessful()
  }
}
