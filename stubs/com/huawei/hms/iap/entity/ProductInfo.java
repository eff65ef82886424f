// Stand-in for Huawei Mobile Services (com.huawei.hms, served only by Huawei's own repository): there are no Huawei
// services on this device, so every check answers "missing" and billing answers unpaid.
package com.huawei.hms.iap.entity;

/** A product as the store describes it. A field the store leaves out is null (or 0). */
public class ProductInfo {
    private String productId;
    private String productName;
    private String productDesc;
    private String price;
    private long microsPrice;
    private long originalMicroPrice;
    private String currency;
    private String subPeriod;
    private String subFreeTrialPeriod;
    private String subSpecialPrice;
    private long subSpecialPriceMicros;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductDesc() { return productDesc; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public long getMicrosPrice() { return microsPrice; }
    public void setMicrosPrice(long microsPrice) { this.microsPrice = microsPrice; }
    public long getOriginalMicroPrice() { return originalMicroPrice; }
    public void setOriginalMicroPrice(long originalMicroPrice) { this.originalMicroPrice = originalMicroPrice; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public String getSubPeriod() { return subPeriod; }
    public void setSubPeriod(String subPeriod) { this.subPeriod = subPeriod; }
    public String getSubFreeTrialPeriod() { return subFreeTrialPeriod; }
    public void setSubFreeTrialPeriod(String subFreeTrialPeriod) { this.subFreeTrialPeriod = subFreeTrialPeriod; }
    public String getSubSpecialPrice() { return subSpecialPrice; }
    public void setSubSpecialPrice(String subSpecialPrice) { this.subSpecialPrice = subSpecialPrice; }
    public long getSubSpecialPriceMicros() { return subSpecialPriceMicros; }
    public void setSubSpecialPriceMicros(long subSpecialPriceMicros) { this.subSpecialPriceMicros = subSpecialPriceMicros; }
}
