/*
 * Bundles a product's sku, currency and recurring flag into one immutable value for use as a key
 * in hash-based collections.
 */
package app.purchase2;

import java.util.Objects;

/** Value key of a product, compared by all of its fields. */
public final class ProductKey {

    public final String sku;
    public final String currency;
    public final boolean recurring;

    public ProductKey(String sku, String currency, boolean recurring) {
        this.sku = sku;
        this.currency = currency;
        this.recurring = recurring;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The class is final, so this accepts only ProductKey instances and rejects null.
        if (!(obj instanceof ProductKey))
            return false;
        ProductKey productKey = (ProductKey) obj;
        return recurring == productKey.recurring
                && sku.equals(productKey.sku)
                && currency.equals(productKey.currency);
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields, in order, that equals compares.
        return Objects.hash(sku, currency, recurring);
    }
}
