// Stand-in for the ironSource mediation SDK (not served): the callbacks of a banner ad. No ad network is reached here,
// so nothing calls them with an ad.
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.logger.IronSourceError

interface BannerListener {
    fun onBannerAdLoaded()
    fun onBannerAdLeftApplication()
    fun onBannerAdScreenPresented()
    fun onBannerAdScreenDismissed()
    fun onBannerAdClicked()
    fun onBannerAdLoadFailed(error: IronSourceError)
}
