package ru.pelraro.cloud.gallery.v2

import ru.pelraro.cloud.billing.domains.CloudSkuDetails

/** An activity that switches to the ad paywall for a product. */
interface StateSwitcher {
    fun showMurmanskAdPayWall(skuDetails: CloudSkuDetails)
}
