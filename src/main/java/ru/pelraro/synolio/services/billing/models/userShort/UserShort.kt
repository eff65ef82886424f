/*
 * Holds a deserialized user summary: billing state arrives as one Long under "billing_bitmask",
 * and the time zone arrives as an optional string under "timezone_id". Each Boolean property of
 * UserShortModel checks whether its flag is in the array decoded from the mask, so a new flag
 * needs an enum entry and a getter here.
 */
package ru.pelraro.synolio.services.billing.models.userShort

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserShort(
    @SerialName("billing_bitmask") val billingBitmask: Long,
    @SerialName("timezone_id") val timezone: String? = null
) : UserShortModel {

    /**
     * Decoded on the first property read and then reused; since the mask is a val, the array never
     * goes stale. For 4128 (bits 5 and 12) it holds CLOUD_PAID_FLAG and CAN_USE_PRETTY_ADDRESS.
     */
    private val billingBitmaskOptions: Array<UserBillingBitmaskOptions> by lazy {
        UserBillingBitmaskOptions.fromBitmask(billingBitmask)
    } 

    override val canUsePrettyAddress: Boolean
        get() {
            return billingBitmaskOptions.contains(UserBillingBitmaskOptions.CAN_USE_PRETTY_ADDRESS)
        }

    override val hasActivePartnerSubscriptions: Boolean
        get() {
            return billingBitmaskOptions.contains(UserBillingBitmaskOptions.HAS_ACTIVE_PARTNERS_SUBSCRIPTIONS)
        }

    override val hasActivePromoPeriods: Boolean
        get() {
            return billingBitmaskOptions.contains(UserBillingBitmaskOptions.HAS_ACTIVE_PROMO_PERIODS)
        }

    override val hasActiveSubscriptions: Boolean
        get() {
            return billingBitmaskOptions.contains(UserBillingBitmaskOptions.HAS_ACTIVE_PAID_SUBSCRIPTIONS)
        }

    /**
     * Backed by HAS_EXTRA_CLOUD_QUOTA, bit 4.
     */
    override val hasAnyAdditioanalQuota: Boolean
        get() {
            return billingBitmaskOptions.contains(UserBillingBitmaskOptions.HAS_EXTRA_CLOUD_QUOTA)
        }

    override val hasFamily: Boolean
        get() {
            return billingBitmaskOptions.contains(UserBillingBitmaskOptions.HAS_FAMILY)
        }

    /**
     * Returns -1 when timezone_id was absent. A value of "3" gives 3, and a non-numeric string
     * makes toInt throw NumberFormatException on every read.
     */
    override val timeZoneId: Int
        get() {
            if (timezone != null) {
                return timezone.toInt()
            }
            return -1
        }

    override val isAIAsisstantAvailable: Boolean
        get() {
            return billingBitmaskOptions.contains(UserBillingBitmaskOptions.HAS_AI_ASSISTANT)
        }

    override val isAdDisabled: Boolean
        get() {
            return billingBitmaskOptions.contains(UserBillingBitmaskOptions.AD_FREE)
        }

    override val isDocumentTemplatesForMBAvailable: Boolean
        get() {
            return billingBitmaskOptions.contains(UserBillingBitmaskOptions.HAS_DOCUMENT_TEMPLATES)
        }

    override val isEmailTagsAvailable: Boolean
        get() {
            return billingBitmaskOptions.contains(UserBillingBitmaskOptions.HAS_EMAIL_LABELS)
        }

    override val isMicrobusinessUser: Boolean
        get() {
            return billingBitmaskOptions.contains(UserBillingBitmaskOptions.IS_MICROBUSINESS_USER)
        }

    /**
     * Reads CLOUD_PAID_FLAG (bit 5), not HAS_ACTIVE_PAID_SUBSCRIPTIONS, which backs
     * hasActiveSubscriptions instead.
     */
    override val isPaid: Boolean
        get() {
            return billingBitmaskOptions.contains(UserBillingBitmaskOptions.CLOUD_PAID_FLAG)
        }

    /**
     * Backed by PREVIOUSLY_HAD_SUBSCRIPTION, bit 11.
     */
    override val isWasPaidUser: Boolean
        get() {
            return billingBitmaskOptions.contains(UserBillingBitmaskOptions.PREVIOUSLY_HAD_SUBSCRIPTION)
        }
}
