package ru.pelraro.cloud.promo.items

import androidx.fragment.app.Fragment
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.albums.api.AlbumsLauncher
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.ui.billing.BillingBoot

/** Opens billing from an info block's tariff action. */
object InfoBlocksHelper {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface InfoBlocksBillingEntryPoint {
        fun billingBoot(): BillingBoot
    }

    /**
     * Opens the billing screen from [fragment] as an info block does, with [from] as the utm
     * campaign; a subscription key opens that tariff. Nothing opens while the fragment is not
     * attached.
     */
    fun openBilling(
        fragment: Fragment,
        from: String,
        userPaymentStatusProvider: UserPaymentStatusProvider,
        albumsLauncher: AlbumsLauncher,
        subscriptionKey: String?,
    ) {
        val context = fragment.context ?: return
        val billingBoot = EntryPoints.get(
            context.applicationContext,
            InfoBlocksBillingEntryPoint::class.java
        ).billingBoot()
        billingBoot.openBillingScreen(
            screenObject = fragment,
            trackerId = null,
            source = "Infoblock",
            openTariff = subscriptionKey,
            utmCampaign = from
        )
    }
}

/** The subscription key of the shown block; the manager holds none, so there is no key. */
fun InfoBlocksManager.getCurrentSubscriptionKey(): String? = null
