/*
 * Pairs a store SKU's details with the server product it matches, plus availability, purchased and
 * store-purchase flags. All values are set once in the constructor and read through getters.
 */
package ru.pelraro.cloud.models.billing;

import ru.pelraro.cloud.billing.domains.CloudSkuDetails;
import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.net.billing.ProfileParser;

public class TariffFullInfo extends BaseInfo {
    private CloudSkuDetails mSkuDetails;
    private ProfileParser.Product mProduct;
    private boolean mPurchased;
    private boolean mAvailable;
    private boolean mGooglePurchase;

    /**
     * Argument order puts available before purchased, unlike the field order; swapped booleans
     * would still compile.
     */
    public TariffFullInfo(CloudSkuDetails skuDetails, ProfileParser.Product product, boolean available, boolean purchased, boolean googlePurchase) {
        mSkuDetails = skuDetails;
        mProduct = product;
        mPurchased = purchased;
        mAvailable = available;
        mGooglePurchase = googlePurchase;
    }

    public ProfileParser.Product getProduct() {
        return mProduct;
    }

    public CloudSkuDetails getSkuDetails() {
        return mSkuDetails;
    }

    public boolean isAvailable() {
        return mAvailable;
    }

    public boolean isGooglePurchase() {
        return mGooglePurchase;
    }

    public boolean isPurchased() {
        return mPurchased;
    }
}
