/*
 * Presenter contract for the promo tariff screen. It reports whether the promocode is valid and
 * receives the outcome of a promocode check.
 */
package ru.pelraro.cloud.promocode;

import ru.pelraro.cloud.base.ActivityPresenterContract;

public interface PromoTariffPresenter extends ActivityPresenterContract<PromoTariffView> {
    boolean isPromocodeValid();

    /**
     * bool is a boxed Boolean, so implementations must be ready for null as well as true and
     * false.
     */
    void onPromocodeChecked(String promocode, Boolean bool);
}
