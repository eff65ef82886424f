/*
 * Adapts a Huawei ProductInfo to the CloudSkuDetails shape, reading most values straight from the
 * product and deriving period and product type once at construction. The init block depends on
 * subscriptionPeriodString and on the special-price and free-trial fields of the product.
 * readExternal and writeExternal carry a fixed sequence of product fields plus the already derived
 * period and type, so both methods must keep the same order.
 */
package ru.pelraro.cloud.billing.domains.huawei

import com.huawei.hms.iap.entity.ProductInfo
import java.io.ObjectInput
import java.io.ObjectOutput
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.ProductType
import ru.pelraro.cloud.billing.domains.product.ProductPeriod

class CloudHuaweiSkuDetails(product: ProductInfo) : CloudSkuDetails {
    private var productInfo = product
    private var type: ProductType
    private var period: ProductPeriod
    override val currencyCode: String
        get() = productInfo.currency
    override val introPriceMicros: Long
        get() = if (productInfo.subSpecialPrice != null) {
            productInfo.subSpecialPriceMicros
        } else 0
    override val originalJson: String
        get() = "HUAWEI: no json"
    override val periodMonths: Int
        get() = period.value
    override val price: String
        get() = productInfo.price
    override val priceMicros: Long
        get() = productInfo.microsPrice
    override val productId: String
        get() = productInfo.productId
    override val productType: ProductType
        get() = type
    /**
     * Size is parsed from the product id by the shared parser rather than read from the product.
     */
    override val spaceSizeGb: Int
        get() = CloudSkuDetails.PARSER.parseSizeGb(productId)
    override val subscriptionPeriod: ProductPeriod
        get() = period
    override val subscriptionPeriodString: String
        get() = productInfo.subPeriod
    override val trialPeriod: ProductPeriod?
        get() = ProductPeriod.findByPeriodCode(productInfo.subFreeTrialPeriod)

    override val isCurrencyRub: Boolean
        get() = currencyCode.equals("RUB", ignoreCase = true)
    override val isCurrencyUSD: Boolean
        get() = currencyCode.equals("USD", ignoreCase = true)

    init {
        // Period codes are compared case-insensitively: "P1Y" gives YEARLY, "P3M" gives MONTH_3,
        // and any other code falls back to MONTHLY.
        period = if (subscriptionPeriodString.equals("p1y", ignoreCase = true)) {
            ProductPeriod.YEARLY
        } else if (subscriptionPeriodString.equals("p3m", ignoreCase = true)) {
            ProductPeriod.MONTH_3
        } else {
            ProductPeriod.MONTHLY
        }
        // A free trial takes precedence over a special price, so a product with both is TRIAL, not
        // DISCOUNT.
        type = if (productInfo.subFreeTrialPeriod != null) {
            ProductType.TRIAL
        } else if (productInfo.subSpecialPrice != null) {
            ProductType.DISCOUNT
        } else ProductType.NORMAL
    }

    @Throws(java.io.IOException::class)
    override fun readExternal(input: ObjectInput) {
        // Fields are read in exactly the order writeExternal writes them, and the two prices use
        // readLong to match writeLong.
        productInfo = ProductInfo()
        productInfo.productId = input.readObject() as String
        productInfo.price = input.readObject() as String
        productInfo.productName = input.readObject() as String
        productInfo.productDesc = input.readObject() as String
        productInfo.microsPrice = input.readLong()
        productInfo.originalMicroPrice = input.readLong()
        productInfo.currency = input.readObject() as String
        productInfo.subPeriod = input.readObject() as String
        // Period and type come from the stream here and are not recomputed as in init.
        period = input.readObject() as ProductPeriod
        type = input.readObject() as ProductType
    }

    @Throws(java.io.IOException::class)
    override fun writeExternal(output: ObjectOutput) {
        output.writeObject(productInfo.productId)
        output.writeObject(productInfo.price)
        output.writeObject(productInfo.productName)
        output.writeObject(productInfo.productDesc)
        output.writeLong(productInfo.microsPrice)
        output.writeLong(productInfo.originalMicroPrice)
        output.writeObject(productInfo.currency)
        output.writeObject(productInfo.subPeriod)
        output.writeObject(period)
        output.writeObject(type)
    }

    override val promoTariffName: String
        get() = productInfo.subSpecialPrice
}
