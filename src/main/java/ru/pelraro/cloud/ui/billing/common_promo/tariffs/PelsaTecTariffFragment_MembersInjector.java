/*
 * injectMembers calls each provider's get() once per injection, in declaration order from the boot
 * object to the view-model factory. It hands each result to a public static setter that assigns
 * the field directly with no null check. Because the setters are static, they can be called
 * without an injector instance.
 */
package ru.pelraro.cloud.ui.billing.common_promo.tariffs;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.helpers.StoreBillingHelper;
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper;
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper;
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import ru.pelraro.cloud.ui.billing.BillingBoot;
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper;

/**
 * Sets the seven PelsaTecTariffFragment fields, one per provider.
 */
public final class PelsaTecTariffFragment_MembersInjector
        implements MembersInjector<PelsaTecTariffFragment> {
    /**
     * Providers are stored rather than resolved here, so no dependency is obtained until
     * injectMembers runs.
     */
    private final Provider<BillingBoot> billingBootProvider;
    private final Provider<RustoreBillingHelper> rustoreBillingHelperProvider;
    private final Provider<GoogleBillingHelper> googleBillingHelperProvider;
    private final Provider<HuaweiBillingHelper> huaweiBillingHelperProvider;
    private final Provider<StoreBillingHelper> storeBillingHelperProvider;
    private final Provider<BillingAnalyticsHelper> billingAnalyticsHelperProvider;
    private final Provider<BillingViewModel.Factory> billingVmFactoryProvider;

    private PelsaTecTariffFragment_MembersInjector(
            Provider<BillingBoot> billingBootProvider,
            Provider<RustoreBillingHelper> rustoreBillingHelperProvider,
            Provider<GoogleBillingHelper> googleBillingHelperProvider,
            Provider<HuaweiBillingHelper> huaweiBillingHelperProvider,
            Provider<StoreBillingHelper> storeBillingHelperProvider,
            Provider<BillingAnalyticsHelper> billingAnalyticsHelperProvider,
            Provider<BillingViewModel.Factory> billingVmFactoryProvider
    ) {
        this.billingBootProvider = billingBootProvider;
        this.rustoreBillingHelperProvider = rustoreBillingHelperProvider;
        this.googleBillingHelperProvider = googleBillingHelperProvider;
        this.huaweiBillingHelperProvider = huaweiBillingHelperProvider;
        this.storeBillingHelperProvider = storeBillingHelperProvider;
        this.billingAnalyticsHelperProvider = billingAnalyticsHelperProvider;
        this.billingVmFactoryProvider = billingVmFactoryProvider;
    }

    @Override
    public void injectMembers(PelsaTecTariffFragment instance) {
        // Each get() may return a fresh or a shared instance depending on how that type is bound;
        // nothing here caches the results between injections.
        injectBillingBoot(instance, billingBootProvider.get());
        injectRustoreBillingHelper(instance, rustoreBillingHelperProvider.get());
        injectGoogleBillingHelper(instance, googleBillingHelperProvider.get());
        injectHuaweiBillingHelper(instance, huaweiBillingHelperProvider.get());
        injectStoreBillingHelper(instance, storeBillingHelperProvider.get());
        injectBillingAnalyticsHelper(instance, billingAnalyticsHelperProvider.get());
        injectBillingVmFactory(instance, billingVmFactoryProvider.get());
    }

    /**
     * Each setter writes the value as given, including null, so the field must be non-private and
     * visible within this package.
     */
    public static void injectBillingBoot(PelsaTecTariffFragment instance, BillingBoot billingBoot) {
        instance.billingBoot = billingBoot;
    }

    /**
     * injectMembers sets this unconditionally alongside the Google, Huawei and generic store
     * helpers, so all four fields are filled after injection.
     */
    public static void injectRustoreBillingHelper(PelsaTecTariffFragment instance, RustoreBillingHelper rustoreBillingHelper) {
        instance.rustoreBillingHelper = rustoreBillingHelper;
    }


    public static void injectGoogleBillingHelper(PelsaTecTariffFragment instance, GoogleBillingHelper googleBillingHelper) {
        instance.googleBillingHelper = googleBillingHelper;
    }


    public static void injectHuaweiBillingHelper(PelsaTecTariffFragment instance, HuaweiBillingHelper huaweiBillingHelper) {
        instance.huaweiBillingHelper = huaweiBillingHelper;
    }


    /**
     * The generic StoreBillingHelper gets its own field, separate from the three store-specific
     * helpers.
     */
    public static void injectStoreBillingHelper(PelsaTecTariffFragment instance, StoreBillingHelper storeBillingHelper) {
        instance.storeBillingHelper = storeBillingHelper;
    }

    public static void injectBillingAnalyticsHelper(PelsaTecTariffFragment instance, BillingAnalyticsHelper helper) {
        instance.billingAnalyticsHelper = helper;
    }

    /**
     * Takes a BillingViewModel.Factory, so the fragment receives a factory rather than a ready
     * view model.
     */
    public static void injectBillingVmFactory(PelsaTecTariffFragment instance, BillingViewModel.Factory factory) {
        instance.billingVmFactory = factory;
    }
}
