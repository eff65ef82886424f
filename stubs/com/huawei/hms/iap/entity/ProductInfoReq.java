// Stand-in for Huawei Mobile Services (com.huawei.hms, served only by Huawei's own repository): there are no Huawei
// services on this device, so every check answers "missing" and billing answers unpaid.
package com.huawei.hms.iap.entity;

public class ProductInfoReq {
    private int priceType;
    private java.util.List<String> productIds;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public java.util.List<String> getProductIds() {
        return productIds;
    }

    public void setProductIds(java.util.List<String> productIds) {
        this.productIds = productIds;
    }
}
