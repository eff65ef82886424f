/*
 * Decides whether to show an offer, using stored preferences and a remotely configured offer ID.
 * An offer is shown only if it is enabled, its counter is above one, and its ID is not in the
 * semicolon-separated list of shown IDs. markOfferShown adds the ID to the front of that list. For
 * example, with a counter of 2, a list "7;3;" and an ID "3", the result is false.
 */
package ru.pelraro.cloud.utils

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class BillingPreferencesImpl(private val pref: Preferences) : BillingPreferences {

    /**
     * Read once on first use, so later remote changes are not seen by this instance.
     */
    private val offerLimit: String by lazy {
        RemoteParams.instance.getOfferId()
    }

    override fun shouldShowOffer(): Boolean {
        with(pref) {
            return if (isOfferEnabled() && getOfferCounter() > 1) {
                with(getOfferShown().split(";")) {
                    if (this.isEmpty()) {
                        return true
                    }
                    for (item in this) {
                        if (item == offerLimit.toString()) {
                            return false
                        }
                    }
                    return true
                }
            } else {
                false
            }
        }
    }

    override fun incrementShownCount() {
        pref.run {
            if (!isOfferEnabled()) return
            setOfferCounter(getOfferCounter() + 1)
        }
    }

    override fun clearOffers() {
        pref.resetOffers()
    }

    override fun markOfferShown() {
        pref.setOfferShown("$offerLimit;${pref.getOfferShown()}")
    }

    companion object
}
