/*
 * Fetches purchase status as a Single of AddToUserAlbumEffect, given whether in-app billing is
 * present.
 */
package com.vk.superapp.api.contract

import billing.AddToUserAlbumEffect

import io.reactivex.rxjava3.core.Single as r_2

interface InAppBillingContract {
  fun getPurchaseStatus(hasInAppBilling: Boolean): r_2<AddToUserAlbumEffect>
}
