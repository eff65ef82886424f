package autoupload2

/** The name the upload session store and its callers use for the auto-upload tuning values. */
typealias AutoUploadParameters = AutoUploadInternalParameters
