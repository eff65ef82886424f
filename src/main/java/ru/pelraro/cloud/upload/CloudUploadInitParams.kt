/*
 * Holds the hosts, thread and retry counts, delays, chunk sizes and feature switches that
 * configure the upload SDK, with a second constructor that builds it from a pack of host URLs and
 * limits.
 */
package ru.pelraro.cloud.upload

/**
 * useNewRegex, useRegexDiffFlow, userAgentPrefix and uploadingPlatform have no defaults and must
 * be passed to the primary constructor; userAgentPrefix goes to the SDK component.
 * bigFileToIndexSize is 50 × 1024 × 1024 = 52,428,800. As a data class, equality and copy include
 * the private hosts and the function fields, which compare by reference, so two instances built
 * with separate lambdas are not equal. The secondary constructor leaves baseProfileHost,
 * waitNextFileToPrepareDelay, indexChunkSize, uploadChunkSize, isNeedAppSync and
 * didPlatformPostfix at these defaults.
 */
data class CloudUploadInitParams(
    val baseCloudHost: String = "https://storage.example",
    private val baseCloudO2Host: String = "https://token.storage.example",
    private val baseCloudAuthHost: String = "https://login.storage.example",
    val baseProfileHost: String = "https://account.storage.example",
    val baseCloudUploaderHost: String = "https://upload.storage.example",
    val baseAndroidApiHost: String = "https://mobile-api.storage.example",

    val uploadThreadsCount: Int = 4,
    val uploadRetryLimit: Int = 5,
    val waitNextFileToPrepareDelay: Long = 5000,
    val pauseAutoToWaitManualDelay: Long = 5000,

    val syncChunkSize: Int = 500,
    val indexChunkSize: Int = 100,
    val uploadChunkSize: Int = 4,
    val bigFileToIndexSize: Long = 50 * 1024 * 1024L,

    val needSkipGeoDiffFiles: Boolean = true,
    val isNeedAppSync: () -> Boolean = { false },
    val useNewRegex: () -> Boolean,
    val useRegexDiffFlow: () -> Boolean,

    val userAgentPrefix: String,
    val didPlatformPostfix: String = "",
    val uploadingPlatform: String
) {
    /**
     * Host-pack form: the hosts come from the URL pack. The three remote flags, the app name and
     * the client name have no parameter of that meaning here and are not kept: useNewRegex and
     * useRegexDiffFlow answer false, and the user agent prefix and uploading platform are empty.
     */
    constructor(
        cloudMailHost: String,
        oauthHost: String,
        authService: String,
        uploaderUrl: String,
        androidApiHost: String,
        uploadThreadsCount: Int,
        uploadRetryLimit: Int,
        needSkipGeoDiffFiles: Boolean,
        pauseAutoDelay: Long,
        bigFileToIndexSize: Long,
        syncChunkSize: Int,
        isFirstRemoteFlag: () -> Boolean,
        isSecondRemoteFlag: () -> Boolean,
        isThirdRemoteFlag: () -> Boolean,
        appName: String,
        clientName: String,
    ) : this(
        baseCloudHost = cloudMailHost,
        baseCloudO2Host = oauthHost,
        baseCloudAuthHost = authService,
        baseCloudUploaderHost = uploaderUrl,
        baseAndroidApiHost = androidApiHost,
        uploadThreadsCount = uploadThreadsCount,
        uploadRetryLimit = uploadRetryLimit,
        pauseAutoToWaitManualDelay = pauseAutoDelay,
        syncChunkSize = syncChunkSize,
        bigFileToIndexSize = bigFileToIndexSize,
        needSkipGeoDiffFiles = needSkipGeoDiffFiles,
        useNewRegex = { false },
        useRegexDiffFlow = { false },
        userAgentPrefix = "",
        uploadingPlatform = "",
    )
}
