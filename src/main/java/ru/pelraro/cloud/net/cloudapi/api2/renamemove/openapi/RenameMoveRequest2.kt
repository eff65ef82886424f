package ru.pelraro.cloud.net.cloudapi.api2.renamemove.openapi

/**
 * Rename/move over the newer API. [RenameMoveApi] declares no calls, so [execute]
 * fails and the task reports the error.
 */
class RenameMoveRequest2(private val api: RenameMoveApi) {

    private var source: String? = null
    private var target: String? = null
    private var overwrite: Boolean = false

    fun prepare(source: String, target: String, overwrite: Boolean): RenameMoveRequest2 {
        this.source = source
        this.target = target
        this.overwrite = overwrite
        return this
    }

    /** Returns the path the object ends up under. */
    fun execute(): String {
        throw UnsupportedOperationException("not available in this build")
    }
}
