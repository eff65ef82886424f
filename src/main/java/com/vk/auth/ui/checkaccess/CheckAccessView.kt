package com.vk.auth.ui.checkaccess

import com.vk.auth.validation.internal.PhoneValidationBaseView
import com.vk.superapp.core.errors.SuperappError

/**
 * An interface defining the contract for the view component responsible for the access check process.
 * It provides methods to control the loading indicator and handle the access check outcome.
 */
interface CheckAccessView : PhoneValidationBaseView {

    /**
     * Displays the fields with user data.
     */
    fun showUserInfo(userName: String, maskedPhone: String, userAvatarLink: String?)

    /**
     * Hides the loading indicator.
     */
    fun hideLoading()

    /**
     * Shows a loading indicator, indicating that the check is in progress.
     */
    fun showLoading()

    /**
     * Called when the access check is successful.
     */
    fun onAccessGranted()

    /**
     * Displays an error message for a specific password check failure.
     *
     * @param text The error message to be displayed.
     */
    fun showPasswordError(text: String)

    /**
     * Displays the main content view, hiding loading or error states.
     */
    fun showContent()

    /**
     * Displays a common error message.
     * @param code The error code, if any.
     * @param commonError Details of the common error.
     */
    fun showCommonError(code: Int?, commonError: SuperappError)
}
