/*
 * Starts the purchase of a product, identified by its id.
 */
package ru.pelraro.cloud.authorizedwebview.dependencies

interface AutoUploadBonusInteractor {
    fun purchaseProduct(productId: String)
}
