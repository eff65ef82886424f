// Stand-in for Huawei Mobile Services (com.huawei.hms, served only by Huawei's own repository): there are no Huawei
// services on this device, so every check answers "missing" and billing answers unpaid.
package com.huawei.hms.iap.entity;

/** What a purchase screen answered: a return code from OrderStatusCode, the purchase JSON and a message. */
public class PurchaseResultInfo {
    private final int returnCode;
    private final String inAppPurchaseData;
    private final String errMsg;

    public PurchaseResultInfo(int returnCode, String inAppPurchaseData, String errMsg) {
        this.returnCode = returnCode;
        this.inAppPurchaseData = inAppPurchaseData;
        this.errMsg = errMsg;
    }

    public int getReturnCode() { return returnCode; }
    public String getInAppPurchaseData() { return inAppPurchaseData; }
    public String getErrMsg() { return errMsg; }
    /** The store's signature of the purchase JSON: none without Huawei services. */
    public String getInAppDataSignature() { return null; }
}
