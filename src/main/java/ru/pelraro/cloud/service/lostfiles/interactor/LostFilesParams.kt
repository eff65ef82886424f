/*
 * Request options; errors are requested unless this is disabled.
 */
package ru.pelraro.cloud.service.lostfiles.interactor

data class LostFilesParams(val isReturnErrors: Boolean = true)
