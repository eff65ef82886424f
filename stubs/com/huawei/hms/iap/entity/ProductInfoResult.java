// Stand-in for Huawei Mobile Services (com.huawei.hms, served only by Huawei's own repository): there are no Huawei
// services on this device, so every check answers "missing" and billing answers unpaid.
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoResult {
    private final List<ProductInfo> productInfoList;

    public ProductInfoResult(List<ProductInfo> productInfoList) {
        this.productInfoList = productInfoList;
    }

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }
}
