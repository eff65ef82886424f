package ru.pelraro.synolio.services.userquota

/**
 * Fake implementation of [UserQuotaService] which provides to a miniapp an interface
 * as if a corresponding platform-holder service was not initialized
 */
internal object NoOpUserQuotaService : UserQuotaService {
    /**
     * Returning null signals that no listener was registered, as if the platform service did not
     * exist.
     */
    override fun addOverQuotaStateChangedListener(listener: (overQuotaState: OverQuotaState) -> Unit): String? =
        null

    override fun addUserQuotaChangedListener(listener: (quota: UserQuota) -> Unit): String? = null

    override val overQuotaState: OverQuotaState? = null

    override val quota: UserQuota? = null

    /**
     * Unknown ids are ignored because nothing is ever stored.
     */
    override fun removeOverQuotaStateChangedListener(id: String) {}

    override fun removeUserQuotaChangedListener(id: String) {}
}
