/*
 * Maps each billing flag to one bit of a Long mask, at positions 0 through 12, and decodes a mask
 * into the flags that are set in it.
 */
package ru.pelraro.synolio.services.billing.models.userShort

enum class UserBillingBitmaskOptions(private val bitPosition: Long) {
    HAS_ACTIVE_PAID_SUBSCRIPTIONS(1L shl 0),
    HAS_ACTIVE_PARTNERS_SUBSCRIPTIONS(1L shl 1),
    HAS_ACTIVE_PROMO_PERIODS(1L shl 2),
    AD_FREE(1L shl 3),
    HAS_EXTRA_CLOUD_QUOTA(1L shl 4),
    CLOUD_PAID_FLAG(1L shl 5),
    HAS_FAMILY(1L shl 6),
    IS_MICROBUSINESS_USER(1L shl 7),
    HAS_DOCUMENT_TEMPLATES(1L shl 8),
    HAS_EMAIL_LABELS(1L shl 9),
    HAS_AI_ASSISTANT(1L shl 10),
    PREVIOUSLY_HAD_SUBSCRIPTION(1L shl 11),
    CAN_USE_PRETTY_ADDRESS(1L shl 12);

    /**
     * True when this flag's bit is set. For mask 9 (bits 0 and 3), only
     * HAS_ACTIVE_PAID_SUBSCRIPTIONS and AD_FREE pass.
     */
    fun isSet(bitmask: Long): Boolean {
        return bitmask and this.bitPosition != 0L
    }

    companion object {

        /**
         * Results keep declaration order. Bits above 12 are ignored, and a mask of 0 yields an
         * empty array.
         */
        fun fromBitmask(bitmask: Long): Array<UserBillingBitmaskOptions> {
            return entries.filter { flag: UserBillingBitmaskOptions ->
                flag.isSet(
                    bitmask
                )
            }.toTypedArray()
        }
    }
}
