/*
 * Models the billing user payload, which holds a base quota, per-platform paid info and a status
 * number, with equality written by hand.
 */
package ru.pelraro.cloud.billing.domains.info

import com.google.gson.annotations.SerializedName

class BillingUser(
    private val email: String,
    private val uid: Long,
    @SerializedName("basequota")
    val baseQuota: Long,
    @SerializedName("paid_info")
    val paidInfo: PaidInfo,
    // The account's billing status as the server sends it; BillingInfoUpdateTask stores it in Preferences.
    val status: Long = 0
) {

    /**
     * Compares only email, uid, baseQuota and paidInfo and leaves status out, so two users that
     * differ only in status are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingUser) return false

        if (email != other.email) return false
        if (uid != other.uid) return false
        if (baseQuota != other.baseQuota) return false
        if (paidInfo != other.paidInfo) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, using the usual 31 multiplier, so equal
     * users always get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = email.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + baseQuota.hashCode()
        result = 31 * result + paidInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "BillingUser(email=$email, uid=$uid, baseQuota=$baseQuota, paidInfo=$paidInfo)"
    }
}
