/*
 * Injects BillingVariant3BuyInfoDialog's single dependency, the offer analytics object. Each
 * injectMembers call resolves the provider again and passes the result to a static setter.
 */
package ru.pelraro.cloud.ui.billing.general;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.analytics.OfferAnalytics;

public final class BillingVariant3BuyInfoDialog_MembersInjector implements MembersInjector<BillingVariant3BuyInfoDialog> {
    private final Provider<OfferAnalytics> offerAnalyticsProvider;

    private BillingVariant3BuyInfoDialog_MembersInjector(
            Provider<OfferAnalytics> offerAnalyticsProvider
    ) {
        this.offerAnalyticsProvider = offerAnalyticsProvider;
    }

    @Override
    public void injectMembers(BillingVariant3BuyInfoDialog instance) {
        BillingVariant3BuyInfoDialog_MembersInjector.injectOfferAnalytics(instance, offerAnalyticsProvider.get());
    }

    /**
     * Assigns directly with no null check; the field must be non-private and visible within this
     * package.
     */
    public static void injectOfferAnalytics(BillingVariant3BuyInfoDialog instance, OfferAnalytics offerAnalytics) {
        instance.offerAnalytics = offerAnalytics;
    }
}
