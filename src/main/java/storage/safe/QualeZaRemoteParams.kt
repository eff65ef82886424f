package storage.safe

/**
 * Remote switch for safe storage, with its configuration carried as a raw string.
 */
data class QualeZaRemoteParams(
    val isEnabled: Boolean,
    val qualeZaConfig: String,
) {
    constructor(
        isCameraUploadQualeZaAddUnavailable: Boolean,
        isEncryptionAtRestForOnPremAvailable: Boolean,
    ) : this(isEnabled = false, qualeZaConfig = "")
}
