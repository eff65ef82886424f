package billingfeature

/**
 * The remote flag and value billing reads.
 */
interface RemoteParamsSource {
    fun isRemoteFlagEnabled(): Boolean
    fun getRemoteFlagValue(): String
}
