// Stand-in for the RuStore SDK's billing client (ru.rustore.sdk, served only by RuStore's own repository; the app
// reaches it through app.billing2.BillingApiFactory). The store is not reached: the catalogue is empty and nothing
// is bought (see the ProductsUseCase and PurchasesUseCase stand-ins).
package billingimpl

import android.content.Context
import app.billing2.BillingApi
import logging4.LoggerFactory
import ru.rustore.sdk.billingclient.usecase.ProductsUseCase
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase
import theme.ThemeProvider2

class BillingApiImpl(
    context: Context,
    consoleApplicationId: String,
    deeplinkScheme: String,
    themeProvider: ThemeProvider2?,
    externalPaymentLoggerFactory: LoggerFactory?,
    debugLogs: Boolean,
    internalConfig: Map<String, Any>?,
) : BillingApi {
    override val productsUseCase = ProductsUseCase()
    override val purchasesUseCase = PurchasesUseCase()
}
