/*
 * Contract for the screen that a phone validation flow drives: it shows errors, wraps Rx streams
 * in schedulers, and opens the validation, failure and phone-change screens, each built from
 * dialog meta info.
 */
package com.vk.auth.validation.internal

import android.content.Context
import com.vk.auth.utils.ErrorMessageMapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface PhoneValidationBaseView {
    fun handleError(error: ErrorMessageMapper.ErrorMessage) {
        // Errors flagged shouldSkip are dropped silently; otherwise isToast sends the text to
        // showMessage instead of showErrorMessage.
        if (error.shouldSkip) return

        if (error.isToast) {
            showMessage(error.text)
        } else {
            showErrorMessage(error.text)
        }
    }
    fun showMessage(message: String)
    fun showErrorMessage(message: String)
    /**
     * Callers pass their Rx streams through these, so the implementing view chooses the
     * schedulers.
     */
    fun <T : Any> applySingleSchedulers(single: Single<T>): Single<T>
    fun <T : Any> applyObservableSchedulers(observable: Observable<T>): Observable<T>
    fun showValidationScreen(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo)
    fun showValidationFailed(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo, errorMessage: String)
    fun showPhoneChangeScreen(metaInfo: PhoneValidationContract.ValidationDialogMetaInfo)
    /** The screen's context, where common errors are shown. */
    fun commonErrorHost(): Context
}
