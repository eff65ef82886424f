package ru.pelraro.cloud.ui.billing.common_promo.tariffs;

/**
 * Entry point the activity component implements to inject PelsaTecTariffActivity.
 */
public interface PelsaTecTariffActivity_GeneratedInjector {

    void injectPelsaTecTariffActivity(PelsaTecTariffActivity activity);
}
