// Stand-in for Huawei Mobile Services (com.huawei.hms, served only by Huawei's own repository): there are no Huawei
// services on this device, so every check answers "missing" and billing answers unpaid.
package com.huawei.hms.iap.entity;

public final class OrderStatusCode {
    public static final int ORDER_STATE_SUCCESS = 0;
    public static final int ORDER_STATE_CANCEL = 1;
    public static final int ORDER_STATE_FAILED = 2;
    public static final int ORDER_PRODUCT_OWNED = 3;
    public static final int ORDER_HWID_NOT_LOGIN = 4;

    private OrderStatusCode() {
    }
}
