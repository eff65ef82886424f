package ru.pelraro.cloud.ui.views.billing;

import androidx.annotation.Nullable;

import ru.pelraro.cloud.billing.domains.product.Product;

/**
 * A billing host that can name the product currently selected for purchase (null when none).
 */
public interface ProductSelectionListener {
    @Nullable
    Product getSelectedProduct();
}
