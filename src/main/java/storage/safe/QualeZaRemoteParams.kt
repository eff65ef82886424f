package storage.safe

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Remote switch for safe storage, with its configuration carried as a raw string.
 */
data class QualeZaRemoteParams(
    val isEnabled: Boolean,
    val qualeZaConfig: String,
) {
    /**
     * Takes the switch from the remote "is_quale_za_enabled" flag, read when built. No remote key
     * holds the configuration string, so it is empty; the two flags passed in are accepted and not
     * used.
     */
    constructor(
        isCameraUploadQualeZaAddUnavailable: Boolean,
        isEncryptionAtRestForOnPremAvailable: Boolean,
    ) : this(isEnabled = RemoteParams.getInstance().isQualeZaEnabled(), qualeZaConfig = "")
}
