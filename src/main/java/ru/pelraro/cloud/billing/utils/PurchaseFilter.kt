/*
 * Decides whether a Google purchase belongs to the signed-in user by reading an email from its
 * developer payload, which is Base64-decoded and parsed as a JSON object.
 */
package ru.pelraro.cloud.billing.utils

import android.text.TextUtils
import app.billing.resources.Base64Decoder
import ru.pelraro.cloud.billing.domains.google.CloudGooglePurchase
import ru.pelraro.cloud.library.extensions.jsonobject.parseJsonObject
import ru.pelraro.cloud.library.utils.preferences.PreferencesFacade

internal object PurchaseFilter {
    fun isForCurrentUser(purchase: CloudGooglePurchase, includeCurrentUser: Boolean): Boolean {
        val purchaserEmail = getPurchaserEmail(purchase)

        // && binds tighter than ||. A purchase without an email passes. Otherwise it passes only
        // when includeCurrentUser is true and the email equals the stored one ignoring case.
        return purchaserEmail == null || includeCurrentUser && purchaserEmail.equals(
            PreferencesFacade.getUserEmail(),
            ignoreCase = true
        )
    }

    fun getPurchaserEmail(purchase: CloudGooglePurchase): String? {
        // A null or empty payload gives null without decoding.
        val developerPayload2Decoded = if (!TextUtils.isEmpty(purchase.developerPayload)) {
            val decode = purchase.developerPayload?.toByteArray()?.let { Base64Decoder.decode(it) }
            decode?.toString(Charsets.UTF_8)
        } else {
            null
        }

        // With a null fallback, a missing key yields null, which isForCurrentUser treats as a
        // match.
        return developerPayload2Decoded?.let { parseJsonObject(it) }?.optString("email", null)
    }

}
