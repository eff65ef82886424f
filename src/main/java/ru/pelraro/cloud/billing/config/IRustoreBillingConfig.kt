/*
 * Exposes RuStore billing settings: server host, test mode and payment enablement.
 */
package ru.pelraro.cloud.billing.config

interface IRustoreBillingConfig {
  fun getServerHost(): String
  fun isTestMode(): Boolean

  fun isPaymentEnabled(): Boolean
}
