/*
 * Parcelable outcome that holds a key, as either a success or a failure case.
 */
package ru.pelraro.cloud.billing.webview.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Result(
    private val key: String
): Parcelable {

    @Parcelize data class Success(val key: String): Result(key)
    @Parcelize data class Failure(val key: String): Result(key)

}
