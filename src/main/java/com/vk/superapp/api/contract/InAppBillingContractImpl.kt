/*
 * Asks the store API for purchase status and turns both success and failure into an
 * AddToUserAlbumEffect value.
 */
package com.vk.superapp.api.contract

import com.vk.superapp.api.generated.store.StoreApiFactory
import com.vk.superapp.api.internal.extensions.toTypedRequest

import billing.AddToUserAlbumEffect

import auth.signup.ErrorMapper

import io.reactivex.rxjava3.core.Single as r_2

class InAppBillingContractImpl : InAppBillingContract {
  override fun getPurchaseStatus(hasInAppBilling: Boolean): r_2<AddToUserAlbumEffect> {
    // priceRub is the inverse of the flag, so hasInAppBilling true sends priceRub false. Retry on
    // error is enabled, the response body is discarded, and any error that still reaches the
    // Single becomes ErrorMapper's result instead of a Single error.
    return StoreApiFactory.create().getPurchaseStatus(priceRub = !hasInAppBilling).toTypedRequest()
      .setRetryOnError(true)
      .toSingleResult()
      .map { AddToUserAlbumEffect() }
      .onErrorReturn { ErrorMapper().toResult(it) }
  }
}
