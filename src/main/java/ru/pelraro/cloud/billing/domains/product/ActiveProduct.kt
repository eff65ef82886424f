/*
 * Holds one purchased product as a Gson-mapped billing entity; the JSON keys prodid and transid
 * fill sku and transId, and the other fields keep their own names.
 */
package ru.pelraro.cloud.billing.domains.product

import lib.cloud.billing.core.entity.BillingEntity
import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus

data class ActiveProduct(
    val email: String,
    val expires: Date,
    val pgroup: String,
    @SerializedName("prodid")
    val sku: String,
    val quota: Long,
    val status: PurchaseStatus,
    @SerializedName("transid")
    val transId: String,
    val type: String,
    val uid: String
) : BillingEntity
