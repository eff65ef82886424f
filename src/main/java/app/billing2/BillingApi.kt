/*
 * Exposes the RuStore billing client's product and purchase use cases; the empty companion permits
 * extensions on BillingApi.Companion.
 */
package app.billing2

import ru.rustore.sdk.billingclient.usecase.ProductsUseCase
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase

interface BillingApi {
  val productsUseCase: ProductsUseCase
  val purchasesUseCase: PurchasesUseCase

  companion object {}
}
