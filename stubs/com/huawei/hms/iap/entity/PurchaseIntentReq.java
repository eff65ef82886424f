// Stand-in for Huawei Mobile Services (com.huawei.hms, served only by Huawei's own repository): there are no Huawei
// services on this device, so every check answers "missing" and billing answers unpaid.
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
    private String productId;
    private int priceType;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
