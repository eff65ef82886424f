/*
 * View contract for the promo tariff screen. It shows validation errors, a loading state, a promo
 * message, and a tariff with its description text.
 */
package ru.pelraro.cloud.promocode;

import ru.pelraro.cloud.base.ActivityViewContract;
import ru.pelraro.cloud.billing.domains.CloudSkuDetails;

public interface PromoTariffView extends ActivityViewContract<PromoTariffPresenter> {
    void showErrors(PromocodeErrorsSet errors);

    void showLoading();

    void hideLoading();

    void showPromoMessage(String validityMessage);

    void showTariff(CloudSkuDetails skuDetails, String textDescription);

}
