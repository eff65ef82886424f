package ru.pelraro.cloud.ui.views.billing;

import ru.pelraro.cloud.billing.domains.product.Product;

/**
 * A billing host that remembers the subscription the user last tapped to buy.
 */
public interface LastClickedSubscriptionHolder {
    void setLastClickedSubscription(Product product);
}
