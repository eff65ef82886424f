/*
 * Declares what a fast-login presenter can ask its screen to do: switch loading, input and error
 * states, show users, OAuth services and phone data, manage the keyboard and the bottom sheet. It
 * also extends PhoneValidationBaseView and PasskeyDialog, so any implementation serves those
 * contracts too. The observe methods go the other way, streaming enter-phone, result and
 * country-selection events from the view to a subscriber.
 */
package com.vk.auth.ui.fastlogin

import com.vk.auth.RegistrationTrackingElement
import com.vk.auth.validation.internal.PhoneValidationBaseView
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.passkey.PasskeyDialog
import com.vk.auth.ui.tertiarybutton.TertiaryButtonConfig
import com.vk.rx.RxEvent
import io.reactivex.rxjava3.core.Observable

/**
 * View interface of the fast login screen
 */
interface FastLoginView2 : PhoneValidationBaseView, PasskeyDialog {
    fun showLoadingState(loadingUiInfo: LoadingUiInfo)
    fun updateLoadingState(loadingUiInfo: LoadingUiInfo)

    fun showOAuthServices(services: List<VkOAuthService>)

    fun showInitialState()
    fun resetScreen()

    fun getTrackingElement(): List<RegistrationTrackingElement>?
    fun clearUsers()
    fun removeUserAt(index: Int)
    fun showAvatar(avatarUrl: String)
    fun onAccountSelected(position: Int)

    fun hideAccounts()
    fun showPhoneScreen()
    fun showAuthScreen()
    fun showLoginForm()
    fun setLoading(loading: Boolean)
    fun setContinueButtonEnabled(enabled: Boolean)
    fun setChooseCountryEnable(isEnabled: Boolean)
    fun setLogin(login: String)
    fun setAlternativeAuthButtonText(text: String)
    fun setSelectedCountry(country: Country)
    fun hideAlternativeAuth()
    /**
     * Both flags arrive together with the list, so one call sets the users and how they are
     * presented.
     */
    fun showJalsaVelUsers(users: List<VkJalsaVelUiInfo>, removePhotos: Boolean, hideAlternativeAuth: Boolean)
    fun showPhoneAndName(phone: String?, name: String?, phoneMask: String?)

    fun setPhoneWithoutCode(phoneWithoutCode: String)

    fun clearError()
    fun showErrorText(errorText: String?)
    fun showContinueButton()
    fun showProgress()
    fun hideProgress()
    fun hideBottomSheet()
    fun showSecondaryAuth(secondaryAuth: VkOAuthService?)
    /**
     * Unlike the other members, these return streams, so the view produces the events and the
     * caller decides when to subscribe.
     */
    fun observeEnterPhoneEvents(): Observable<RxEvent>
    fun observeJalsaVelResults(): Observable<RxEvent>
    fun observeCountrySelection(): Observable<Country>
    /**
     * A default declared on an interface method is used for every implementation, because Kotlin
     * does not allow overrides to restate it. Callers that omit the title pass null.
     */
    fun showErrorDialog(error: String, errorTitleResId: Int? = null)
    fun showError(error: String)
    fun showUiInfo(uiInfo: InputUiInfo)
    fun updateUiInfo(uiInfo: InputUiInfo)

    fun showKeyboard()
    fun hideKeyboard()

    fun setAlternativeAuthButton(config: TertiaryButtonConfig)
}
