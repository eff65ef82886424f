/*
 * Sets TariffListBaseFragment's three view-model factory fields from their providers.
 * BillingThreeBtnFragment_MembersInjector uses these same public static setters for those fields,
 * so changing a setter's target field affects both injectors.
 */
package ru.pelraro.cloud.ui.billing.three_btn;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.presentation.BillingAuthViewModel;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import ru.pelraro.cloud.billing.presentation.PlansViewModel;

public final class TariffListBaseFragment_MembersInjector implements MembersInjector<TariffListBaseFragment> {
    private final Provider<BillingViewModel.Factory> billingVmFactoryProvider;
    private final Provider<PlansViewModel.Factory> storePlansVmFactoryProvider;
    private final Provider<BillingAuthViewModel.Factory> billingAuthVmFactoryProvider;

    private TariffListBaseFragment_MembersInjector(
            Provider<BillingViewModel.Factory> billingVmFactoryProvider,
            Provider<PlansViewModel.Factory> storePlansVmFactoryProvider,
            Provider<BillingAuthViewModel.Factory> billingAuthVmFactoryProvider
    ){
        this.billingVmFactoryProvider = billingVmFactoryProvider;
        this.storePlansVmFactoryProvider = storePlansVmFactoryProvider;
        this.billingAuthVmFactoryProvider = billingAuthVmFactoryProvider;
    }

    /**
     * Resolves each provider once per call, so a second injection fetches all three factories
     * again.
     */
    @Override
    public void injectMembers(TariffListBaseFragment instance) {
        injectBillingVmFactory(instance, billingVmFactoryProvider.get());
        injectStorePlansVmFactory(instance, storePlansVmFactoryProvider.get());
        injectBillingAuthVmFactory(instance, billingAuthVmFactoryProvider.get());
    }

    /**
     * Assigns directly with no null check; all three factory fields must be non-private and
     * visible within this package.
     */
    public static void injectBillingVmFactory(TariffListBaseFragment instance, BillingViewModel.Factory factory) {
        instance.billingVmFactory = factory;
    }

    public static void injectStorePlansVmFactory(TariffListBaseFragment instance, PlansViewModel.Factory factory) {
        instance.storePlansVmFactory = factory;
    }

    public static void injectBillingAuthVmFactory(TariffListBaseFragment instance, BillingAuthViewModel.Factory factory) {
        instance.billingAuthVmFactory = factory;
    }
}
