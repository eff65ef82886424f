/*
 * Builds BillingApi instances and reports a private enabled flag.
 */
package app.billing2

import android.content.Context
import billingimpl.BillingApiImpl
import logging4.LoggerFactory
import theme.ThemeProvider2

object BillingApiFactory {
  private var enabled = false

  /**
   * Each call returns a new BillingApiImpl, passing arguments in the same order; only context,
   * application id and deeplink scheme are required.
   */
  fun create(
    context: Context,
    consoleApplicationId: String,
    deeplinkScheme: String,
    themeProvider: ThemeProvider2? = null,
    externalPaymentLoggerFactory: LoggerFactory? = null,
    debugLogs: Boolean = false,
    internalConfig: Map<String, Any>? = null
  ): BillingApi =
    BillingApiImpl(
      context,
      consoleApplicationId,
      deeplinkScheme,
      themeProvider,
      externalPaymentLoggerFactory,
      debugLogs,
      internalConfig
    )

  /**
   * Returns the private flag, which starts out false.
   */
  fun isEnabled(): Boolean = enabled
}
