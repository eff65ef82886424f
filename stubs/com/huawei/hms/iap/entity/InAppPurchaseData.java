// Stand-in for Huawei Mobile Services (com.huawei.hms, served only by Huawei's own repository): there are no Huawei
// services on this device, so every check answers "missing" and billing answers unpaid.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase, read from the JSON text the store signs. */
public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String purchaseJson) throws JSONException {
        json = new JSONObject(purchaseJson);
    }

    public String getProductId() { return json.optString("productId", null); }
    public String getPurchaseToken() { return json.optString("purchaseToken", null); }
    public String getOrderID() { return json.optString("orderId", null); }
    public String getSubscriptionId() { return json.optString("subscriptionId", null); }
    public long getPurchaseTime() { return json.optLong("purchaseTime"); }
    public boolean isSubValid() { return json.optBoolean("subIsvalid"); }
    public long getOriPurchaseTime() { return json.optLong("oriPurchaseTime"); }
    public long getExpirationDate() { return json.optLong("expirationDate"); }
}
