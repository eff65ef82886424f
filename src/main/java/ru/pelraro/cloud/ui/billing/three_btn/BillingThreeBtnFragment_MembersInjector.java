/*
 * Injects BillingThreeBtnFragment's eight dependencies. The three view-model factories go through
 * TariffListBaseFragment_MembersInjector's static setters, while the four store billing helpers
 * and the analytics helper go through this class's own setters. injectMembers resolves each
 * provider once per call in declaration order, so the factory fields are set before any helper.
 * Every setter assigns directly, without null checks.
 */
package ru.pelraro.cloud.ui.billing.three_btn;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.helpers.StoreBillingHelper;
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper;
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper;
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper;
import ru.pelraro.cloud.billing.presentation.BillingAuthViewModel;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import ru.pelraro.cloud.billing.presentation.PlansViewModel;
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper;

public final class BillingThreeBtnFragment_MembersInjector
        implements MembersInjector<BillingThreeBtnFragment> {
    /**
     * These three factory providers feed fields reached through TariffListBaseFragment's setters
     * rather than assigned in this class.
     */
    private final Provider<BillingViewModel.Factory> billingVmFactoryProvider;
    private final Provider<PlansViewModel.Factory> storePlansVmFactoryProvider;
    private final Provider<BillingAuthViewModel.Factory> billingAuthVmFactoryProvider;

    /**
     * Helper providers whose fields are set by this class's own static setters.
     */
    private final Provider<RustoreBillingHelper> rustoreBillingHelperProvider;
    private final Provider<GoogleBillingHelper> googleBillingHelperProvider;
    private final Provider<HuaweiBillingHelper> huaweiBillingHelperProvider;
    private final Provider<StoreBillingHelper> storeBillingHelperProvider;
    private final Provider<BillingAnalyticsHelper> billingAnalyticsHelperProvider;

    /**
     * Parameter order mirrors the field order: the three factories first, then the five helpers.
     */
    private BillingThreeBtnFragment_MembersInjector(
            Provider<BillingViewModel.Factory> billingVmFactoryProvider,
            Provider<PlansViewModel.Factory> storePlansVmFactoryProvider,
            Provider<BillingAuthViewModel.Factory> billingAuthVmFactoryProvider,

            Provider<RustoreBillingHelper> rustoreBillingHelperProvider,
            Provider<GoogleBillingHelper> googleBillingHelperProvider,
            Provider<HuaweiBillingHelper> huaweiBillingHelperProvider,
            Provider<StoreBillingHelper> storeBillingHelperProvider,
            Provider<BillingAnalyticsHelper> billingAnalyticsHelperProvider
    ) {
        this.billingVmFactoryProvider = billingVmFactoryProvider;
        this.storePlansVmFactoryProvider = storePlansVmFactoryProvider;
        this.billingAuthVmFactoryProvider = billingAuthVmFactoryProvider;

        this.rustoreBillingHelperProvider = rustoreBillingHelperProvider;
        this.googleBillingHelperProvider = googleBillingHelperProvider;
        this.huaweiBillingHelperProvider = huaweiBillingHelperProvider;
        this.storeBillingHelperProvider = storeBillingHelperProvider;
        this.billingAnalyticsHelperProvider = billingAnalyticsHelperProvider;
    }

    @Override
    public void injectMembers(BillingThreeBtnFragment instance) {
        // Passing a BillingThreeBtnFragment to setters that take TariffListBaseFragment compiles
        // because BillingThreeBtnFragment is a TariffListBaseFragment.
        TariffListBaseFragment_MembersInjector.injectBillingVmFactory(instance, billingVmFactoryProvider.get());
        TariffListBaseFragment_MembersInjector.injectStorePlansVmFactory(instance, storePlansVmFactoryProvider.get());
        TariffListBaseFragment_MembersInjector.injectBillingAuthVmFactory(instance, billingAuthVmFactoryProvider.get());
        // All four store helpers are set unconditionally. Each get() may give a new or a shared
        // instance depending on how the type is bound.
        injectRustoreBillingHelper(instance, rustoreBillingHelperProvider.get());
        injectGoogleBillingHelper(instance, googleBillingHelperProvider.get());
        injectHuaweiBillingHelper(instance, huaweiBillingHelperProvider.get());
        injectStoreBillingHelper(instance, storeBillingHelperProvider.get());
        injectBillingAnalyticsHelper(instance, billingAnalyticsHelperProvider.get());
    }


    /**
     * Assigns as given, even null; the field must be non-private and visible within this package
     * for this to compile.
     */
    public static void injectRustoreBillingHelper(BillingThreeBtnFragment instance, RustoreBillingHelper rustoreBillingHelper) {
        instance.rustoreBillingHelper = rustoreBillingHelper;
    }


    public static void injectGoogleBillingHelper(BillingThreeBtnFragment instance, GoogleBillingHelper googleBillingHelper) {
        instance.googleBillingHelper = googleBillingHelper;
    }


    public static void injectHuaweiBillingHelper(BillingThreeBtnFragment instance, HuaweiBillingHelper huaweiBillingHelper) {
        instance.huaweiBillingHelper = huaweiBillingHelper;
    }


    public static void injectStoreBillingHelper(BillingThreeBtnFragment instance, StoreBillingHelper storeBillingHelper) {
        instance.storeBillingHelper = storeBillingHelper;
    }

    /**
     * Like the other setters, this is static and so can be called without an injector instance.
     */
    public static void injectBillingAnalyticsHelper(BillingThreeBtnFragment instance, BillingAnalyticsHelper helper) {
        instance.billingAnalyticsHelper = helper;
    }
}
