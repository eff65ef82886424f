package ru.pelraro.cloud.ui.billing.common_promo.tariffs;

/**
 * Entry point the fragment component implements to inject PelsaTecTariffFragment.
 */
public interface PelsaTecTariffFragment_GeneratedInjector {
    void injectPelsaTecTariffFragment(PelsaTecTariffFragment fragment);
}
