package user.subscription

interface PremiumStatus {
    fun isPremium(): Boolean
    /**
     * Returns whether the menu info block is shown for the given block flag.
     */
    fun isMenuInfoBlockShown(isMenuInfoBlock: Boolean): Boolean
    fun isBillingAvailable(): Boolean
    fun isUserPaid(): Boolean
}
