package user.subscription

interface PremiumStatus {
    fun getIsPremium(): Boolean
    /**
     * This setter also returns a Boolean, so callers can read a result from it.
     */
    fun setMenuInfoBlock(isMenuInfoBlock: Boolean): Boolean
    fun isPremium10MinTrialActivated(): Boolean
    fun isUserPaid(): Boolean
}
