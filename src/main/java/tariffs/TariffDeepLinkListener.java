package tariffs;

import ru.pelraro.cloud.billing.domains.CloudSkuDetails;

/**
 * Opens the promo tariff that a deep link or the menu points at.
 */
public interface TariffDeepLinkListener {
    void openPromoTariff(String uri, CloudSkuDetails skuDetails, String orderId);

    void openPromoTariffFromMenu(String uri, CloudSkuDetails skuDetails, String orderId);
}
