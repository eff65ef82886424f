/*
 * Upload error reasons, each paired with a lowercase string code.
 */
package ru.pelraro.cloud.service.network.workertasks.analytics

enum class FileUploadErrorReason(val code: String){
    EXCEPTION("exception"),
    CANCELLED("cancelled"),
    STOPPED("stopped"),
    NETWORK("network")
}
